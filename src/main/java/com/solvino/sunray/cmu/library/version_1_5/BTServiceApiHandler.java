/*
 * Group, POI and weather API that checks caller input before handing it to the transfer task
 * manager or the control command handler. In the checked methods, bad input never reaches those
 * managers: the listener gets INVALID, or ENDED for a group timeout that is too long, right away
 * on the caller's thread. Member ids are limited to 0 through MemberPositionInfo.MAX_MEMBER_ID,
 * while POI and weather data check themselves through their own isValid. Removing a member is sent
 * as an ordinary group update whose coordinates are both -1. The nested classes are plain value
 * holders that carry this data.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;

import java.util.Arrays;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * it provides some basic service control/operate API
 */
public class BTServiceApiHandler {

    @Inject
    SunrayTransferTaskManager mTransferTaskManager;
    @Inject
    SunrayControlCommandHandler mControlCommandHandler;

    /**
     * 0xFF cast to short is 255, not -1, because 255 fits in a short's positive range.
     */
    public final static short WEATHER_NO_DATA_VALUE = (short) 0xFF;

    /**
     * WeatherData.isValid accepts condition types 0 through 8 inclusive.
     */
    private static final int WEATHER_CONDITION_MAX_VALUE = 8;
    /**
     * (1 << 24) - 1 is 16777215, the largest value that fits in 24 bits. It is boxed, so the
     * comparison below unboxes it.
     */
    private static final Integer MAX_GROUP_TIME_OUT_DURATION_IN_SECOND = (1 << 24) - 1;
    /**
     * Sent as both coordinates by sendRemoveMemberUpdate to mark a removal.
     */
    private static final int OUT_OF_RANGE_POSITION = -1;

    public BTServiceApiHandler(BTServiceComponent component) {
        component.inject(this);
    }

    public void createGroupTransferTask(int timeOutInSecond, IFileTransferTaskListener listener) {
        Timber.i("createGroupTransferTask");
        // Only the upper bound is checked. For example, 16777216 is refused, while 0 or a negative
        // value is passed to the manager unchanged.
        if (timeOutInSecond > MAX_GROUP_TIME_OUT_DURATION_IN_SECOND) {
            Timber.w("invalid timeOutSeconds: %d, max support: %d", timeOutInSecond,
                    MAX_GROUP_TIME_OUT_DURATION_IN_SECOND);
            // No task is started; the listener, which must not be null here, is told the GROUP
            // task has ENDED.
            listener.onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.ENDED,
                    OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.GROUP);
        } else {
            mTransferTaskManager.startGroupTask(timeOutInSecond, listener);
        }
    }

    public void stopGroupTransferTask() {
        Timber.i("stopGroupTransferTask");
        mTransferTaskManager.stopGroupTask();
    }

    public static boolean isValidGroupMemberId(int memberId) {
        // Both ends are inclusive, so 65 ids are valid: 64 passes and 65 fails.
        if (memberId >= 0 && memberId <= MemberPositionInfo.MAX_MEMBER_ID) {
            return true;
        }

        Timber.w("invalid memberId:" + memberId);
        return false;
    }

    public void sendGroupMemberUpdate(int commandId, MemberPositionInfo
            positionInfo, IOutputCommandListener commandListener) {
        // positionInfo must not be null, because it is printed before the id check.
        Timber.i("sendGroupMemberUpdate: " + positionInfo.toString());
        if (!isValidGroupMemberId(positionInfo.getMemberId())) {
            Timber.i("it is not a valid id for group member files: %d", positionInfo.getMemberId());
            // commandListener must not be null on this path.
            commandListener.onOutputCommandResult(commandId, IOutputCommandListener.OUTPUT_RESULT.INVALID);
            return;
        }

        mTransferTaskManager.sendGroupUpdate(commandId, positionInfo, commandListener);
    }

    public void sendRemoveMemberUpdate(int commandId, int memberId, IOutputCommandListener commandListener) {
        Timber.i("sendRemoveMemberUpdate, memberId: "+memberId);
        if (!isValidGroupMemberId(memberId)) {
            Timber.i("it is not a valid id for group member files: %d", memberId);
            commandListener.onOutputCommandResult(commandId, IOutputCommandListener.OUTPUT_RESULT.INVALID);
            return;
        }

        // The removal reuses sendGroupUpdate, with both positions set to OUT_OF_RANGE_POSITION.
        mTransferTaskManager.sendGroupUpdate(commandId, new MemberPositionInfo(memberId, OUT_OF_RANGE_POSITION, OUT_OF_RANGE_POSITION), commandListener);
    }

    public void addGroupMemberFile(int commandId, BTTaskStructure
            .TransferringFileInfo fileInfo, IOutputFileListener outputFileListener) {
        Timber.i("addGroupMemberFile: %s", fileInfo.toString());
        // The file id is checked against the member id range, so a file id of 65 is refused.
        if (!isValidGroupMemberId(fileInfo.mFileId)) {
            Timber.i("it is not a valid id for group member files: %d", fileInfo.mFileId);
            // This is the only check path in the class that allows a null listener; the result is
            // then simply dropped.
            if (outputFileListener != null) {
                outputFileListener.onOutputFileResult(commandId, IOutputFileListener.OUTPUT_RESULT.INVALID);
            }
            return;
        }

        mTransferTaskManager.addGroupFile(commandId, fileInfo, outputFileListener);
    }

    public void deleteGroupMemberFile(int commandId, short fileId, IOutputFileListener outputFileListener) {
        Timber.i("deleteGroupMemberFile: %d", fileId);
        // No range check here; the short fileId is passed straight to the manager.
        mTransferTaskManager.deleteGroupFile(commandId, fileId, outputFileListener);
    }

    public void sendPOIUpdate(int commandId, POIPositionInfo poiPositionInfo, IOutputCommandListener outputCommandListener) {
        // poiPositionInfo must not be null. Whether it is valid depends on its type and place id.
        if (!poiPositionInfo.isValid()) {
            Timber.i("invalid positionInfo: %s", poiPositionInfo.toString());
            outputCommandListener.onOutputCommandResult(commandId, IOutputCommandListener.OUTPUT_RESULT.INVALID);
            return;
        }

        // The command id, the POI data and the listener are wrapped together in a status object
        // for the handler.
        mControlCommandHandler.updatePoiInfo(
                new SunrayControlCommandHandler.PoiUpdateInfoStatus(commandId, poiPositionInfo, outputCommandListener));
    }

    public void sendWeatherUpdate(int commandId, WeatherWidgetData widgetData, IOutputCommandListener outputCommandListener) {
        // widgetData must not be null. A failure here is logged at error level, unlike the POI
        // path.
        if (!widgetData.isValid()) {
            Timber.e("invalid widgetData: %s", widgetData.toString());
            outputCommandListener.onOutputCommandResult(commandId, IOutputCommandListener.OUTPUT_RESULT.INVALID);
            return;
        }

        mControlCommandHandler.updateWeatherInfo(
                new SunrayControlCommandHandler.WeatherUpdateInfoStatus(commandId, widgetData, outputCommandListener));
    }

    /**
     * Holds a location name, an air quality value, the current weather and an optional forecast
     * array.
     */
    public static class WeatherWidgetData {
        public static final int FORECAST_COUNT = 3;

        private String mLocationName;
        private int mAirQuality;

        private WeatherData mCurrentData;
        private WeatherData[] mForecastData;

        public WeatherWidgetData(String locationName,
                                 int airQuality,
                                 WeatherData currentData,
                                 WeatherData[] forecastData) {
            mLocationName = locationName;
            mAirQuality = airQuality;
            mCurrentData = currentData;
            mForecastData = forecastData;
        }

        public String getLocationName() {
            return mLocationName;
        }

        public int getAirQuality() {
            return mAirQuality;
        }

        public WeatherData getCurrentData() {
            return mCurrentData;
        }

        public WeatherData[] getForecastData() {
            return mForecastData;
        }

        public boolean isValid() {
            // Only values above 32767, the largest short, fail. For example, 40000 fails, while 0,
            // negative values and Integer.MIN_VALUE pass.
            if ((mAirQuality != Integer.MIN_VALUE)
                    && (mAirQuality > 32767)) {
                Timber.d("invalid mAirQuality:" + mAirQuality);
                return false;
            }

            // Current data is required; a widget with no current data is always invalid.
            if (mCurrentData == null) {
                Timber.d("mCurrentData null");
                return false;
            } else {
                if (!mCurrentData.isValid()) {
                    Timber.d("invalid mCurrentData:" + mCurrentData);
                    return false;
                }
            }

            // A null forecast array is allowed and skips the forecast checks.
            if (mForecastData == null) {
                Timber.d("no forecast data needs to check");
                return true;
            } else {
                // At most the first FORECAST_COUNT entries are checked, and null entries are
                // skipped. For an array of length 5, entries 3 and 4 are not checked; for length
                // 2, the loop stops after index 1.
                for (int i = 0; i < FORECAST_COUNT; i++) {
                    if (i >= mForecastData.length) {
                        break;
                    } else if (mForecastData[i] == null) {
                        continue;
                    }

                    if (!mForecastData[i].isValid()) {
                        Timber.d("invalid mForecastData[%d]: %s", i,
                                mForecastData[i]);
                        return false;
                    }
                }
            }

            return true;
        }

        @Override
        public String toString() {
            return "WeatherWidgetData{" +
                    "mLocationName='" + mLocationName + '\'' +
                    ", mAirQuality=" + mAirQuality +
                    ", mCurrentData=" + (mCurrentData == null ? "null" : mCurrentData.toString()) +
                    ", mForecastData=" + Arrays.toString(mForecastData) +
                    '}';
        }
    }

    public static class WeatherData {
        private int mTemperature;
        private int mConditionType;

        public WeatherData(int temperature, int conditionType) {
            mTemperature = temperature;
            mConditionType = conditionType;
        }

        public boolean isValid() {
            // Only the upper bound is checked, so any negative temperature passes.
            if (mTemperature > 32767) {
                Timber.d("invalid mTemperature:" + mTemperature);
                return false;
            }

            // Both bounds are checked: -1 and 9 fail, while 0 and 8 pass.
            if (mConditionType > WEATHER_CONDITION_MAX_VALUE || mConditionType < 0) {
                Timber.d("invalid mConditionType:" + mConditionType);
                return false;
            }

            return true;
        }

        public int getTemperature() {
            return mTemperature;
        }

        public int getConditionType() {
            return mConditionType;
        }

        @Override
        public String toString() {
            return "WeatherData{" +
                    "mTemperature=" + mTemperature +
                    ", mConditionType=" + mConditionType +
                    '}';
        }
    }

    /**
     * Each type carries a byte code, and the codes run from 0x01 to 0x09 in declaration order.
     */
    public enum POI_TYPE {
        KYMCO(0x01),
        CONVENIENT_STORE(0x02),
        GAS_STATION(0x03),
        HOME(0x04),
        OFFICE(0x05),
        FRIEND(0x06),
        SPECIAL_1ST(0x07),
        SPECIAL_2ND(0x08),
        SPECIAL_3RD(0x09);

        private int mPOITypeByteCode;

        POI_TYPE(int value) {
            mPOITypeByteCode = value;
        }

        public int getPOITypeByteCode() {
            return mPOITypeByteCode;
        }
    }

    public static class MemberPositionInfo {
        /**
         * The top of the inclusive member id range used by isValidGroupMemberId.
         */
        public static final int MAX_MEMBER_ID = 64;
        private int mMemberId;
        private int mPositionX;
        private int mPositionY;

        public MemberPositionInfo(int memberId, int positionX, int positionY) {
            this.mMemberId = memberId;
            this.mPositionX = positionX;
            this.mPositionY = positionY;
        }

        public int getMemberId() {
            return mMemberId;
        }

        public int getPositionX() {
            return mPositionX;
        }

        public int getPositionY() {
            return mPositionY;
        }

        @Override
        public String toString() {
            return "MemberPositionInfo{" +
                    "mMemberId=" + mMemberId +
                    ", mPositionX=" + mPositionX +
                    ", mPositionY=" + mPositionY +
                    '}';
        }
    }

    /**
     * if the type will trans to byte code
     * add the code on POI_TYPE
     */
    public static class POIPositionInfo {

        //if the type doesn't need a POIPlaceId info, just assign -1 as default
        private int mPOIPlaceId = -1;

        /**
         * The constructor arguments come in X, Y order, while the fields are declared Y first.
         */
        private int mPositionY;
        private int mPositionX;

        private POI_TYPE mType;

        /**
         * Leaves mPOIPlaceId at -1, so a KYMCO, CONVENIENT_STORE or GAS_STATION built this way
         * fails isValid.
         */
        public POIPositionInfo(int positionX, int positionY, POI_TYPE type) {
            this.mPositionY = positionY;
            this.mPositionX = positionX;
            this.mType = type;
        }

        public POIPositionInfo(int positionX, int positionY, POI_TYPE type, int POIPlaceId) {
            this.mType = type;
            this.mPOIPlaceId = POIPlaceId;
            this.mPositionX = positionX;
            this.mPositionY = positionY;
        }

        public boolean isValid() {
            // A null mType throws NullPointerException at this switch.
            switch (mType) {
                case KYMCO:
                case CONVENIENT_STORE:
                case GAS_STATION:
                    // These three types need a place id other than -1; every other type is valid
                    // whatever its place id.
                    return mPOIPlaceId != -1;
                default:
                    return true;
            }
        }

        public int getPOIPlaceId() {
            // Other types always report -1, even if a place id was given to the four-argument
            // constructor.
            switch (mType) {
                case KYMCO:
                case CONVENIENT_STORE:
                case GAS_STATION:
                    return mPOIPlaceId;
                default:
                    return -1;
            }
        }

        public int getPositionY() {
            return mPositionY;
        }

        public int getPositionX() {
            return mPositionX;
        }

        public POI_TYPE getType() {
            return mType;
        }
    }
}
