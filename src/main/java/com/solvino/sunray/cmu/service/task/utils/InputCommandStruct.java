/*
 * Defines typed payload objects for commands that arrive as input. Each is a nested class that
 * passes its command code to InputCommandBase or ReplyInputCommandBase and adds the fields decoded
 * for that command. Most are plain holders: a constructor or setter fills them, getters read them
 * back, and toString builds log text, in the reply classes with the base text appended. A few
 * classes keep raw packed integers and decode them only when read, such as the tire, trip and
 * temperature words in GetLatestStatusReplyCommand, the meter flags and fuel nibbles in
 * RidingStatusReplyCommandV2, and the status ints of the notify classes.
 * NotifyRunningCreationCommand is also Parcelable, so its Parcel constructor and writeToParcel
 * must keep one field order, and the fromValue lookups declared here turn unknown codes into a
 * fallback constant instead of throwing.
 */
package com.solvino.sunray.cmu.service.task.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnetro.iv01.cmu.utils.Helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Acts only as a namespace. It has no fields or methods of its own, and every command type is a
 * public static nested class, so callers create them without an outer instance and nested classes
 * can reach each other's private members.
 */
public class InputCommandStruct {
    /**
     * Carries nothing but the command code. Like the other InputCommandBase subclasses here, its
     * toString does not append the base class text, unlike the reply classes.
     */
    public static class RequestNavigateToChargingSiteCommand extends InputCommandBase {
        public RequestNavigateToChargingSiteCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code){
            super(code);
        }

        @Override
        public String toString() {
            return "RequestNavigateToChargingSiteCommand{" +
                    '}';
        }
    }
    /**
     * A request with no payload, identified only by the code passed to the base class.
     */
    public static class GetChargingSitesCountNearByCommand extends InputCommandBase {
        public GetChargingSitesCountNearByCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code){
            super(code);
        }

        @Override
        public String toString() {
            return "GetChargingSitesCountNearByCommand{" +
                    '}';
        }
    }
    /**
     * The selected index is not a constructor argument; it stays at the int default of 0 until
     * setSelectedSiteIndex is called, so a reader cannot tell an unset index from index 0.
     */
    public static class NearByChargingSiteInfoReplyCommand extends ReplyInputCommandBase {
        private int mSelectedSiteIndex;

        public NearByChargingSiteInfoReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code){
            super(code);
        }

        public int getSelectedSiteIndex() {
            return mSelectedSiteIndex;
        }

        public void setSelectedSiteIndex(int selectedSiteIndex) {
            mSelectedSiteIndex = selectedSiteIndex;
        }

        @Override
        public String toString() {
            return "NearByChargingSiteInfoReplyCommand{" +
                    "mSelectedSiteIndex=" + mSelectedSiteIndex +
                    "super=" + super.toString() +
                    '}';
        }
    }

    /**
     * The diagnostic result is attached only through the setter after construction and is null
     * until then; toString checks for null before calling the result's own toString.
     */
    public static class DiagnosticResultReplyCommand extends ReplyInputCommandBase {
        private CommonStruct.DiagnosticResult mDiagnosticResult;

        public DiagnosticResultReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code){
            super(code);
        }

        public CommonStruct.DiagnosticResult getDiagnosticResult() {
            return mDiagnosticResult;
        }

        public void setDiagnosticResult(CommonStruct.DiagnosticResult diagnosticResult) {
            mDiagnosticResult = diagnosticResult;
        }

        @Override
        public String toString() {
            return "DiagnosticResultReplyCommand{" +
                    "mDiagnosticResult=" + (mDiagnosticResult==null?"null":(mDiagnosticResult.toString())) +
                    "super=" + super.toString() +
                    '}';
        }
    }

    /**
     * The extended OQC data is fixed at construction and there is no setter. toString relies on
     * string concatenation, which prints "null" for a missing value instead of throwing.
     */
    public static class OqcDataExtReplyCommand extends ReplyInputCommandBase {
        private CommonStruct.OqcDataExt mOqcDataExt;

        public OqcDataExtReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, CommonStruct.OqcDataExt oqcDataExt) {
            super(code);
            mOqcDataExt = oqcDataExt;
        }

        public CommonStruct.OqcDataExt getOqcDataExt() {
            return mOqcDataExt;
        }

        @Override
        public String toString() {
            return "OqcDataExtReplyCommand{" +
                    "mOqcDataExt=" + mOqcDataExt +
                    "super=" + super.toString() +
                    '}';
        }
    }

    /**
     * A plain input command, not a reply, whose settings object is fixed at construction. toString
     * prints only the settings and leaves out the base class text.
     */
    public static class DeviceChangeSettingsCommand extends InputCommandBase {
        private CommonStruct.DeviceChangableSettings mDeviceChangeableSettings;

        public DeviceChangeSettingsCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, CommonStruct.DeviceChangableSettings deviceChangeableSettings) {
            super(code);
            mDeviceChangeableSettings = deviceChangeableSettings;
        }

        public CommonStruct.DeviceChangableSettings getDeviceChangeableSettings() {
            return mDeviceChangeableSettings;
        }

        @Override
        public String toString() {
            return "DeviceChangeSettingsCommand{" +
                    "mDeviceChangeableSettings=" +  (mDeviceChangeableSettings==null?"null":mDeviceChangeableSettings.toString()) +
                    '}';
        }
    }

    /**
     * A request with no payload; the empty constructor body adds nothing to what the base class
     * stores.
     */
    public static class GetPlayerStatusCommand extends InputCommandBase {
        public GetPlayerStatusCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code) {
            super(code);

        }

        @Override
        public String toString() {
            return "GetPlayerStatusCommand{" +
                    '}';
        }
    }

    /**
     * The advanced-settings payload is filled by the setter after construction and is null until
     * then; toString guards that null case.
     */
    public static class SupportAdvanceSettingsReplyCommand extends ReplyInputCommandBase {
        private CommonStruct.SupportAdvancedSettings mSupportAdvancedSettings;

        public SupportAdvanceSettingsReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code) {
            super(code);
        }

        public CommonStruct.SupportAdvancedSettings getSupportAdvancedSettings() {
            return mSupportAdvancedSettings;
        }

        public void setSupportAdvancedSettings(CommonStruct.SupportAdvancedSettings supportAdvancedSettings) {
            mSupportAdvancedSettings = supportAdvancedSettings;
        }

        @Override
        public String toString() {
            return "SupportAdvanceSettingsReplyCommand{" +
                    "mSupportAdvancedSettings=" +  (mSupportAdvancedSettings==null?"null":mSupportAdvancedSettings.toString()) +
                    "super=" + super.toString() +
                    '}';
        }
    }

    /**
     * The settings can be given at construction and replaced later through the setter; getters
     * always return the latest reference stored.
     */
    public static class AacOnSettingsReplyCommand extends ReplyInputCommandBase {
        private CommonStruct.AacOnSettings mAacOnSettings;

        public AacOnSettingsReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, CommonStruct.AacOnSettings aacOnSettings) {
            super(code);
            mAacOnSettings = aacOnSettings;
        }

        public CommonStruct.AacOnSettings getAacOnSettings() {
            return mAacOnSettings;
        }

        public void setAacOnSettings(CommonStruct.AacOnSettings aacOnSettings) {
            mAacOnSettings = aacOnSettings;
        }

        @Override
        public String toString() {
            return "AacOnSettingsReplyCommand{" +
                    "mAacOnSettings=" +  (mAacOnSettings==null?"null":mAacOnSettings.toString()) +
                    "super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Same shape as the other settings replies: the constructor stores the extension, the setter
     * may replace it, and toString checks for null before formatting it.
     */
    public static class PreferenceExtSettingsReplyCommand extends ReplyInputCommandBase {
        private CommonStruct.PreferenceExtension mPreferenceExtension;

        public PreferenceExtSettingsReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, CommonStruct.PreferenceExtension preferenceExtension) {
            super(code);
            mPreferenceExtension = preferenceExtension;
        }

        public CommonStruct.PreferenceExtension getPreferenceExtension() {
            return mPreferenceExtension;
        }

        public void setPreferenceExtension(CommonStruct.PreferenceExtension preferenceExtension) {
            mPreferenceExtension = preferenceExtension;
        }

        @Override
        public String toString() {
            return "PreferenceExtSettingsReplyCommand{" +
                    "mPreferenceExtension=" +  (mPreferenceExtension==null?"null":mPreferenceExtension.toString()) +
                    "super=" + super.toString() +
                    '}';
        }
    }
    /**
     * Builds its payload one entry at a time through addMaintenanceDetail instead of taking a list
     * in the constructor.
     */
    public static class MaintenancePlanReplyCommand extends ReplyInputCommandBase {
        private List<CommonStruct.MaintenancePlanDetail> mMaintenanceDetails;

        public MaintenancePlanReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code){
            super(code);
            // The list is created here so that addMaintenanceDetail and toString never meet a null
            // field, even when no detail has been added yet.
            mMaintenanceDetails = new ArrayList<>();
        }

        /**
         * Appends in call order and keeps duplicates or null entries as given; ArrayList accepts
         * both.
         */
        public void addMaintenanceDetail(CommonStruct.MaintenancePlanDetail maintenanceDetail){
            mMaintenanceDetails.add(maintenanceDetail);
        }

        /**
         * Returns the internal list itself, not a copy, so a caller that changes it changes this
         * command's payload too.
         */
        public List<CommonStruct.MaintenancePlanDetail> getMaintenanceDetails() {
            return mMaintenanceDetails;

        }

        @Override
        public String toString() {
            return "MaintenancePlanReplyCommand{" +
                    "mMaintenanceDetails=" +  Arrays.toString(mMaintenanceDetails.toArray()) +
                    "super=" + super.toString() +
                    '}';
        }
    }

    /**
     * A reply with no fields of its own; all it carries is in the base class.
     */
    public static class UpdatePlayerStatusReplyCommand extends ReplyInputCommandBase {

        public UpdatePlayerStatusReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code){
            super(code);
        }

        @Override
        public String toString() {
            return "UpdatePlayerStatusReplyCommand{" +
                    "super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Carries one count-down choice decoded from a single code through the nested enum.
     */
    public static class SOSOperationCommand extends InputCommandBase {
        /**
         * Each constant holds its wire code: 0x00 skip, 0x01 start the count-down, 0xff for no
         * choice.
         */
        public enum SOS_COUNT_DOWN_OPERATION {
            SKIP_SOS(0x00),
            START_COUNT_DOWN(0x01),
            DO_NOT_CARE(0xff),
            ;
            private int mValue;

            SOS_COUNT_DOWN_OPERATION(int value) {
                mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Linear scan over all constants comparing codes. For example, 0x01 returns
             * START_COUNT_DOWN, while 0x05 matches nothing, is logged and returns DO_NOT_CARE.
             */
            public static SOS_COUNT_DOWN_OPERATION fromValue(int value) {
                for (SOS_COUNT_DOWN_OPERATION data : SOS_COUNT_DOWN_OPERATION.values()) {
                    if (data.getValue() == value) {
                        return data;
                    }
                }
                // Because the fallback is the same constant as a real 0xff code, callers cannot
                // tell a bad code from DO_NOT_CARE by the result; only this log line records it.
                Timber.e("not a supported value for SOS_COUNT_DOWN_OPERATION: %d, roll back to DO_NOT_CARE", value);
                return DO_NOT_CARE;
            }
        }

        private SOS_COUNT_DOWN_OPERATION mSOSCountDownOperation;

        /**
         * Stores whatever enum value is passed, null included; toString handles null and the
         * getter returns it unchanged.
         */
        public SOSOperationCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, SOS_COUNT_DOWN_OPERATION SOSCountDownstate) {
            super(commandCode);
            mSOSCountDownOperation = SOSCountDownstate;
        }

        public SOS_COUNT_DOWN_OPERATION getSOSCountDownOperation() {
            return mSOSCountDownOperation;
        }

        @Override
        public String toString() {
            return "SOSOperationCommand{" +
                    "mSOSCountDownOperation=" + (mSOSCountDownOperation==null?"null":mSOSCountDownOperation.toString()) +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Follows the same pattern as MaintenancePlanReplyCommand: an empty list made in the
     * constructor, filled by addMaintenanceSetting, and returned by reference from the getter.
     */
    public static class UpdateMaintenanceReplyCommand extends ReplyInputCommandBase {
        private List<CommonStruct.MaintenanceSetting> mMaintenanceSettings;

        public UpdateMaintenanceReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code){
            super(code);
            mMaintenanceSettings = new ArrayList<>();
        }

        public void addMaintenanceSetting(CommonStruct.MaintenanceSetting maintenanceSetting){
            mMaintenanceSettings.add(maintenanceSetting);
        }

        /**
         * The live internal list is returned, so additions made through it are seen by this object
         * and by its toString.
         */
        public List<CommonStruct.MaintenanceSetting> getMaintenanceSettings() {
            return mMaintenanceSettings;
        }

        @Override
        public String toString() {
            return "UpdateMaintenanceReplyCommand{" +
                    "mMaintenanceDetails=" +  Arrays.toString(mMaintenanceSettings.toArray()) +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Reuses the SOS_SENT_STATUS enum from the output-side SOSSentStatusCommand, so both
     * directions share one set of status values.
     */
    public static class SOSSentStatusReplyCommand extends ReplyInputCommandBase {
        private OutputCommandStruct.SOSSentStatusCommand.SOS_SENT_STATUS mIsSOSSent;

        public SOSSentStatusReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, OutputCommandStruct.SOSSentStatusCommand.SOS_SENT_STATUS isSOSSent){
            super(code);
            mIsSOSSent = isSOSSent;
        }

        public OutputCommandStruct.SOSSentStatusCommand.SOS_SENT_STATUS getIsSOSSent() {
            return mIsSOSSent;
        }

        @Override
        public String toString() {
            return "SOSSentStatusReplyCommand{" +
                    "mIsSOSSent=" + mIsSOSSent +
                    ", super=" + super.toString() +
                    '}';
        }
    }
    
    /**
     * The SOS settings come in with the constructor and can be swapped with setSOSSettings;
     * toString prints "null" when none is set.
     */
    public static class SetSOSReplyCommand extends ReplyInputCommandBase {
        private CommonStruct.SOSSettings mSOSSettings;

        public SetSOSReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, CommonStruct.SOSSettings sosSettings){
            super(code);
            mSOSSettings = sosSettings;
        }

        public CommonStruct.SOSSettings getSOSSettings() {
            return mSOSSettings;
        }

        public void setSOSSettings(CommonStruct.SOSSettings sosSettings) {
            mSOSSettings = sosSettings;
        }

        @Override
        public String toString() {
            return "SetSOSReplyCommand{" +
                    "mSOSSettings=" + (mSOSSettings==null?"null":mSOSSettings.toString()) +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * A music-control reply whose settings object is held by reference as given, with a null-safe
     * toString.
     */
    public static class MusicControlReplyCommand extends ReplyInputCommandBase {
        private CommonStruct.MusicControlSettings mControlSettings;

        public MusicControlReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, CommonStruct.MusicControlSettings controlSettings){
            super(code);
            mControlSettings = controlSettings;
        }

        public CommonStruct.MusicControlSettings getControlSettings() {
            return mControlSettings;
        }

        public void setControlSettings(CommonStruct.MusicControlSettings controlSettings) {
            mControlSettings = controlSettings;
        }

        @Override
        public String toString() {
            return "MusicControlReplyCommand{" +
                    "mControlSettings=" + (mControlSettings==null?"null":mControlSettings.toString()) +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * An input notification, not a reply, carrying OQC test data; its toString does not include
     * the base class text.
     */
    public static class OqcTestDataNotifyCommand extends InputCommandBase {
        private CommonStruct.OQCTestData mOQCTestData;

        public OqcTestDataNotifyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, CommonStruct.OQCTestData OQCTestData){
            super(code);
            mOQCTestData = OQCTestData;
        }

        public CommonStruct.OQCTestData getOQCTestData() {
            return mOQCTestData;
        }

        public void setOQCTestData(CommonStruct.OQCTestData OQCTestData) {
            mOQCTestData = OQCTestData;
        }

        @Override
        public String toString() {
            return "OqcTestDataNotifyCommand{" +
                    "mOQCTestData=" + (mOQCTestData==null?"null":mOQCTestData.toString()) +
                    '}';
        }
    }

    /**
     * Holds the OQC data that came with a write reply; the constructor sets it and the setter can
     * replace it.
     */
    public static class WriteOqcDataReplyCommand extends ReplyInputCommandBase {
        private CommonStruct.OqcData mOqcData;

        public WriteOqcDataReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, CommonStruct.OqcData oqcData){
            super(code);
            mOqcData = oqcData;
        }

        public CommonStruct.OqcData getOqcData() {
            return mOqcData;
        }

        public void setOqcData(CommonStruct.OqcData oqcData) {
            mOqcData = oqcData;
        }

        @Override
        public String toString() {
            return "WriteOqcDataReplyCommand{" +
                    "mOqcData=" + (mOqcData==null?"null":mOqcData.toString()) +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Same layout as WriteOqcDataReplyCommand; only the class, and so the command it stands for,
     * differs.
     */
    public static class ReadOqcDataReplyCommand extends ReplyInputCommandBase {
        private CommonStruct.OqcData mOqcData;

        public ReadOqcDataReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, CommonStruct.OqcData oqcData){
            super(code);
            mOqcData = oqcData;
        }

        public CommonStruct.OqcData getOqcData() {
            return mOqcData;
        }

        public void setOqcData(CommonStruct.OqcData oqcData) {
            mOqcData = oqcData;
        }

        @Override
        public String toString() {
            return "ReadOqcDataReplyCommand{" +
                    "mOqcData=" + (mOqcData==null?"null":mOqcData.toString()) +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * The test state is kept as the raw int received, with no enum conversion, so any value is
     * accepted and returned unchanged.
     */
    public static class SetOqcModeReplyCommand extends ReplyInputCommandBase {
        private int mOqcTestState;

        public SetOqcModeReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, int oqcTestState){
            super(code);
            mOqcTestState = oqcTestState;
        }

        public int getOqcTestState() {
            return mOqcTestState;
        }

        public void setOqcTestState(int oqcTestState) {
            mOqcTestState = oqcTestState;
        }

        @Override
        public String toString() {
            return "SetOqcModeReplyCommand{" +
                    "mOqcTestState=" + mOqcTestState +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * A reply with no payload of its own. Its toString starts the braces with ", super=" because
     * there are no fields before it.
     */
    public static class SendAppMessageCommand extends ReplyInputCommandBase {
        public SendAppMessageCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code){
            super(code);
        }

        @Override
        public String toString() {
            return "SendAppMessageCommand{" +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Payload-free reply; everything it carries lives in ReplyInputCommandBase.
     */
    public static class SendSMSCommand extends ReplyInputCommandBase {
        public SendSMSCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code){
            super(code);
        }

        @Override
        public String toString() {
            return "SendSMSCommand{" +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Payload-free reply, shaped the same as SendAppMessageCommand and SendSMSCommand.
     */
    public static class NotifyCallReplyCommand extends ReplyInputCommandBase {
        public NotifyCallReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code){
            super(code);
        }

        @Override
        public String toString() {
            return "NotifyCallReplyCommand{" +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Payload-free reply whose meaning comes only from the command code handed to the base class.
     */
    public static class FactoryResetReplyCommand extends ReplyInputCommandBase {
        public FactoryResetReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code){
            super(code);
        }

        @Override
        public String toString() {
            return "FactoryResetReplyCommand{" +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Describes which screens run in the foreground and background, an optional group id, six POI
     * flags, a navigation value and a fixed set of custom locations. It implements Parcelable, so
     * it can be written into an Android Parcel and rebuilt through CREATOR, which calls the Parcel
     * constructor.
     */
    public static class NotifyRunningCreationCommand extends ReplyInputCommandBase implements Parcelable {
        /**
         * Fixes how many locations are written to and read from a Parcel. writeToParcel indexes
         * entries 0 to 2 without checks, so the array must hold at least this many non-null
         * Locations before parceling.
         */
        public static final int CUSTOM_LOCATION_COUNT = 3;

        /**
         * Stores the given int without checking it against the NAV_* constants, so any value
         * passes through to the Parcel and the getter.
         */
        public void setNavigationView(int nav) {
            navigationView = nav;
        }

        public int getNavigationView() {
            return navigationView;
        }

        /**
         * A pair of float coordinates. The no-argument constructor leaves both at 0.0f.
         */
        public static class Location {
            private float mLongitude;
            private float mLatitude;

            public Location() {

            }

            /**
             * Takes latitude first and longitude second, the reverse of the order writeToParcel
             * writes them; the Parcel constructor swaps them back when it calls this.
             */
            public Location(float latitude, float longitude) {
                mLatitude = latitude;
                mLongitude = longitude;
            }

            public float getLongitude() {
                return mLongitude;
            }

            public float getLatitude() {
                return mLatitude;
            }

            @Override
            public String toString() {
                return "Location{" + "mLongitude=" + mLongitude +
                        ", mLatitude=" + mLatitude +
                        '}';
            }
        }

        /**
         * Each constant holds a code; apart from DEFAULT_DASHBOARD at 0, each code is a single
         * distinct bit, from 0x01 up to 0x100.
         */
        public enum RUNNING_TYPE {
            DEFAULT_DASHBOARD(0x00),
            GROUP(0x01),
            POI(0x02),
            NAVIGATION(0x04),
            WEATHER(0x08),
            CLOCK(0x10),
            SPEED_METER(0x20),
            NOTIFICATION(0x40),
            GALLERY(0x80),
            MUSIC(0x100),
            ;

            private int mValue;

            RUNNING_TYPE(int value) {
                mValue = value;

            }

            /**
             * Matches exact codes only, so a combination of bits is not split up. For example,
             * 0x08 returns WEATHER, but 0x09 matches no constant and falls through to the fallback
             * below.
             */
            public static RUNNING_TYPE fromValue(int value) {
                for (RUNNING_TYPE data : RUNNING_TYPE.values()) {
                    if (data.mValue == value) {
                        return data;
                    }
                }
                final String errorMessage = "unknown RUNNING_TYPE value:" + value;
                // The exception is only handed to the logger as the throwable to record; it is
                // never thrown, so decoding goes on with the default.
                Timber.e(errorMessage,
                        new IllegalArgumentException("Invalid RUNNING_TYPE value:" + value));
                return DEFAULT_DASHBOARD; // Not reply error, but roll back to default dashboard.
            }
        }

        /**
         * Codes are single bits from 0x01 to 0x20. Turning an int back into a constant is left to
         * Helpers.getEnum, so the matching and fallback rules are defined there and not in this
         * enum.
         */
        public enum POI_TYPE {
            Kymco(0x01),
            Convenience_Store(0x02),
            Gas_Station(0x04),
            Home(0x08),
            Office(0x10),
            Favorite(0x20),
            ;

            private int mValue;

            POI_TYPE(int value) {
                mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            public static POI_TYPE fromInt(int value) {
                return Helpers.getEnum(POI_TYPE.values(), value);
            }
        }

        /**
         * Four single-bit values, 0x01, 0x02, 0x04 and 0x08, that sit alongside the navigationView
         * field; nothing in this class combines or tests them.
         */
        public static final int NAV_MAIN = 0x01;
        public static final int NAV_STOP1 = 0x02;
        public static final int NAV_STOP2 = 0x04;
        public static final int NAV_STOP3 = 0x08;

        /**
         * Must be non-null before writeToParcel runs, because writing reads the enum's code field
         * directly and would throw a NullPointerException on null; the same holds for
         * mBackgroundType.
         */
        private RUNNING_TYPE mForegroundType;
        private RUNNING_TYPE mBackgroundType;
        /**
         * May be null; Parcel.writeString and readString carry null through unchanged.
         */
        private String mGroupUniqueId;
        /**
         * The six flags are written with writeValue, which boxes them to Boolean, and the Parcel
         * constructor casts them back with the same order and types.
         */
        private boolean mIsNeedKymco;
        private boolean mIsNeedConvenientStore;
        private boolean mIsNeedGasStation;
        private boolean mIsNeedHome;
        private boolean mIsNeedOffice;
        private boolean mIsNeedFriend;
        private int navigationView;
        /**
         * Null after the public constructor until setPOIData supplies an array. The Parcel
         * constructor always allocates exactly CUSTOM_LOCATION_COUNT entries.
         */
        private Location[] mCustomLocations;

        /**
         * Leaves both running types and the location array null, so setForegroundType,
         * setBackgroundType and setPOIData must all be called before writeToParcel, or it throws.
         */
        public NotifyRunningCreationCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code) {
            super(code);
        }

        /**
         * The command code is not part of the parceled data; every rebuilt object gets
         * NOTIFY_RUNNING_CREATION no matter which code the written object held. The reads below
         * must stay in the exact order writeToParcel uses.
         */
        protected NotifyRunningCreationCommand(Parcel in) {
            super(Sunray_1_5_Commands.COMMAND_CODE_1_5.NOTIFY_RUNNING_CREATION);
            // An int with no matching constant is logged and becomes DEFAULT_DASHBOARD, so a
            // damaged or newer code still gives a usable object.
            mForegroundType = RUNNING_TYPE.fromValue(in.readInt());
            mBackgroundType = RUNNING_TYPE.fromValue(in.readInt());
            mGroupUniqueId = in.readString();
            // readValue returns an Object that is cast to Boolean and unboxed. That works only
            // because writeValue wrote a Boolean here, so changing either side alone breaks
            // reading.
            mIsNeedKymco = (Boolean) in.readValue(null);
            mIsNeedConvenientStore = (Boolean) in.readValue(null);
            mIsNeedGasStation = (Boolean) in.readValue(null);
            mIsNeedHome = (Boolean) in.readValue(null);
            mIsNeedOffice = (Boolean) in.readValue(null);
            mIsNeedFriend = (Boolean) in.readValue(null);
            // Read as an Integer to match the autoboxed int that writeValue stored for
            // navigationView.
            navigationView = (Integer) in.readValue(null);

            // Always makes a fresh array of CUSTOM_LOCATION_COUNT entries, since the writer always
            // writes exactly that many pairs.
            mCustomLocations = new Location[CUSTOM_LOCATION_COUNT];
            for (int i = 0; i < CUSTOM_LOCATION_COUNT; i++) {
                // Longitude is read first to match the write order, then passed second to the
                // constructor. For example, written longitude 10.0 and latitude 20.0 become new
                // Location(20.0f, 10.0f), and getLongitude gives 10.0 again.
                float longitude = in.readFloat();
                float latitude = in.readFloat();
                mCustomLocations[i] = new Location(latitude, longitude);
            }
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the enum's code, not its ordinal, so the value lines up with
            // RUNNING_TYPE.fromValue on the reading side.
            dest.writeInt(mForegroundType.mValue);
            dest.writeInt(mBackgroundType.mValue);
            // Null is allowed here and is restored as null by readString.
            dest.writeString(mGroupUniqueId);
            // Each boolean is boxed and tagged by writeValue; the six flags follow in a fixed
            // order that the Parcel constructor repeats.
            dest.writeValue(mIsNeedKymco);
            dest.writeValue(mIsNeedConvenientStore);
            dest.writeValue(mIsNeedGasStation);
            dest.writeValue(mIsNeedHome);
            dest.writeValue(mIsNeedOffice);
            dest.writeValue(mIsNeedFriend);
            // Written after the flags and read back as an Integer in the same position.
            dest.writeValue(navigationView);

            // Writes exactly CUSTOM_LOCATION_COUNT pairs, longitude first. A shorter array throws
            // ArrayIndexOutOfBoundsException, and entries past the third are dropped silently.
            for (int i = 0; i < CUSTOM_LOCATION_COUNT; i++) {
                dest.writeFloat(mCustomLocations[i].getLongitude());
                dest.writeFloat(mCustomLocations[i].getLatitude());
            }
        }

        /**
         * Returns 0 because the parceled data holds only primitives, strings and boxed values,
         * with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Sets all six POI flags and the locations together. The array reference is stored as
         * given, so later changes to it by the caller show up in this object and in anything
         * parceled afterwards.
         */
        public void setPOIData(boolean isNeedKymco,
                               boolean isNeedConvenientStore,
                               boolean isNeedGasStation,
                               boolean isNeedHome,
                               boolean isNeedOffice,
                               boolean isNeedFriend, Location[] customLocations) {
            mIsNeedKymco = isNeedKymco;
            mIsNeedConvenientStore = isNeedConvenientStore;
            mIsNeedGasStation = isNeedGasStation;
            mIsNeedHome = isNeedHome;
            mIsNeedOffice = isNeedOffice;
            mIsNeedFriend = isNeedFriend;
            mCustomLocations = customLocations;
        }

        /**
         * Sets only the group id; the running types and POI data are set separately.
         */
        public void setRunningGroupData(String groupUniqueId) {
            mGroupUniqueId = groupUniqueId;
        }

        public void setBackgroundType(RUNNING_TYPE backgroundType) {
            mBackgroundType = backgroundType;
        }

        public void setForegroundType(RUNNING_TYPE foregroundType) {
            mForegroundType = foregroundType;
        }

        public RUNNING_TYPE getForegroundType() {
            return mForegroundType;
        }

        public RUNNING_TYPE getBackgroundType() {
            return mBackgroundType;
        }

        public String getGroupUniqueId() {
            return mGroupUniqueId;
        }

        public boolean isNeedKymco() {
            return mIsNeedKymco;
        }

        public boolean isNeedConvenientStore() {
            return mIsNeedConvenientStore;
        }

        public boolean isNeedGasStation() {
            return mIsNeedGasStation;
        }

        public boolean isNeedHome() {
            return mIsNeedHome;
        }

        public boolean isNeedOffice() {
            return mIsNeedOffice;
        }

        public boolean isNeedFriend() {
            return mIsNeedFriend;
        }

        /**
         * Returns the stored array itself, so a caller that writes into it changes this object's
         * locations.
         */
        public Location[] getCustomLocations() {
            return mCustomLocations;
        }

        /**
         * Guards only the location array against null. The other fields go through string
         * concatenation, which prints "null" for null references.
         */
        @Override
        public String toString() {
            return "NotifyRunningCreationCommand{" +
                    "mForegroundType=" + mForegroundType +
                    ", mBackgroundType=" + mBackgroundType +
                    ", mGroupUniqueId='" + mGroupUniqueId + '\'' +
                    ", mIsNeedKymco=" + mIsNeedKymco +
                    ", mIsNeedConvenientStore=" + mIsNeedConvenientStore +
                    ", mIsNeedGasStation=" + mIsNeedGasStation +
                    ", mIsNeedHome=" + mIsNeedHome +
                    ", mIsNeedOffice=" + mIsNeedOffice +
                    ", mIsNeedFriend=" + mIsNeedFriend +
                    ", mNavigationView= " + navigationView +
                    ", mCustomLocations=" + (mCustomLocations == null ? "null" : Arrays.toString(mCustomLocations)) +
                    ", super=" + super.toString() +
                    '}';
        }

        /**
         * The static CREATOR field Android's Parcelable mechanism looks for; createFromParcel
         * hands the Parcel to the protected constructor above.
         */
        public static final Creator<NotifyRunningCreationCommand> CREATOR = new Creator<NotifyRunningCreationCommand>() {
            @Override
            public NotifyRunningCreationCommand createFromParcel(Parcel in) {
                return new NotifyRunningCreationCommand(in);
            }

            @Override
            public NotifyRunningCreationCommand[] newArray(int size) {
                return new NotifyRunningCreationCommand[size];
            }
        };
    }

    /**
     * Keeps the breathing-light state as the raw int received; no range or enum check is applied.
     */
    public static class SetBreathingLightReplyCommand extends ReplyInputCommandBase {
        private int mBreathingLightState;

        public SetBreathingLightReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, int breathingLightState){
            super(code);
            mBreathingLightState = breathingLightState;
        }

        public int getBreathingLightState() {
            return mBreathingLightState;
        }

        public void setBreathingLightState(int breathingLightState) {
            mBreathingLightState = breathingLightState;
        }

        @Override
        public String toString() {
            return "SetBreathingLightReplyCommand{" +
                    "mBreathingLightState=" + mBreathingLightState +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Holds the preference settings given at construction; the setter may replace them and
     * toString checks for null.
     */
    public static class PreferenceSettingsReplyCommand extends ReplyInputCommandBase {
        private CommonStruct.PreferenceSettings mPreferenceSettings;

        public PreferenceSettingsReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, CommonStruct.PreferenceSettings preferenceSettings) {
            super(code);
            mPreferenceSettings = preferenceSettings;
        }

        public CommonStruct.PreferenceSettings getPreferenceSettings() {
            return mPreferenceSettings;
        }

        public void setPreferenceSettings(CommonStruct.PreferenceSettings preferenceSettings) {
            mPreferenceSettings = preferenceSettings;
        }

        @Override
        public String toString() {
            return "PreferenceSettingsReplyCommand{" +
                    "mPreferenceSettings=" + (mPreferenceSettings==null?"null":mPreferenceSettings.toString()) +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * A reply with no payload beyond the base class.
     */
    public static class SendMobileStatusReplyCommand extends ReplyInputCommandBase {
        public SendMobileStatusReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code) {
            super(code);
        }

        @Override
        public String toString() {
            return "SendMobileStatusReplyCommand{" +
                    "super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Carries the device info object as received; the getter and setter expose the same reference.
     */
    public static class DeviceInfoReplyCommand extends ReplyInputCommandBase {
        private CommonStruct.ScooterDeviceInfo mScooterDeviceInfo;

        public DeviceInfoReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, CommonStruct.ScooterDeviceInfo scooterDeviceInfo) {
            super(code);
            mScooterDeviceInfo = scooterDeviceInfo;
        }

        public CommonStruct.ScooterDeviceInfo getScooterDeviceInfo() {
            return mScooterDeviceInfo;
        }

        public void setScooterDeviceInfo(CommonStruct.ScooterDeviceInfo scooterDeviceInfo) {
            mScooterDeviceInfo = scooterDeviceInfo;
        }

        @Override
        public String toString() {
            return "DeviceInfoReplyCommand{" +
                    "mScooterDeviceInfo=" + (mScooterDeviceInfo==null?"null":mScooterDeviceInfo.toString()) +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Stores the raw charging code and decodes it again on every call to getChargingState, so the
     * stored int is never changed by decoding.
     */
    public static class NotifyChargingStateCommand extends InputCommandBase {
        private int mChargingState;

        public NotifyChargingStateCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, int chargingState) {
            super(code);
            mChargingState = chargingState;
        }

        /**
         * Delegates to CommonStruct.CHARGING_STATE.fromValue, so how unknown codes are handled
         * depends on that enum.
         */
        public CommonStruct.CHARGING_STATE getChargingState() {
            return CommonStruct.CHARGING_STATE.fromValue(mChargingState);
        }

        @Override
        public String toString() {
            // Logs both the raw code and its decoded form, which helps spot codes that do not map
            // cleanly.
            return "NotifyChargingStateCommand{" +
                    "mChargingState=" + mChargingState +
                    ", getChargingState=" + getChargingState() +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Receives a raw blocking code and exposes it only as a yes-or-no answer through isBlocking.
     */
    public static class NotifyBlockingStateCommand extends InputCommandBase {

        /**
         * Codes: 0x00 leave, 0x01 enter, and 0xff invalid, which is also what any other code maps
         * to.
         */
        public enum BLOCKING_STATE {
            EXIT_BLOCKING_STATE(0x00),
            ENTER_BLOCKING_STATE(0x01),
            INVALID(0xff),
            ;
            private int mValue;

            BLOCKING_STATE(int value) {
                mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * For example, 0x01 gives ENTER_BLOCKING_STATE, while 0x02 matches nothing and gives
             * INVALID, without logging.
             */
            public static BLOCKING_STATE fromValue(int value) {
                for (BLOCKING_STATE data : BLOCKING_STATE.values()) {
                    if (data.getValue() == value) {
                        return data;
                    }
                }
                return INVALID;
            }
        }
        private int mBlockingState;

        public NotifyBlockingStateCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, int blockingState) {
            super(code);
            mBlockingState = blockingState;
        }

        /**
         * True only for code 0x01; 0x00, 0xff and any unmapped code all give false.
         */
        public boolean isBlocking(){
            return BLOCKING_STATE.fromValue(mBlockingState) == BLOCKING_STATE.ENTER_BLOCKING_STATE;
        }

        @Override
        public String toString() {
            return "NotifyBlockingStateCommand{" +
                    "mBlockingState=" + mBlockingState +
                    ", isBlocking=" + isBlocking() +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Holds the raw key-on code; isKeyOn reads it directly instead of going through the enum
     * lookup.
     */
    public static class NotifyKeyOnCommand extends InputCommandBase {
        public enum KEY_ON_STATUS {
            OFF(0x00),
            ON(0x01),
            INVALID(0xff)
            ;
            private int mValue;

            KEY_ON_STATUS(int value) {
                mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Unknown codes give INVALID, so for example 0x02 and 0xff both come back as INVALID.
             */
            public static KEY_ON_STATUS fromValue(int value) {
                for (KEY_ON_STATUS data : KEY_ON_STATUS.values()) {
                    if (data.getValue() == value) {
                        return data;
                    }
                }
                return INVALID;
            }
        }
        private int mKeyOnStatus;

        public NotifyKeyOnCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, int keyOnStatus) {
            super(code);
            mKeyOnStatus = keyOnStatus;
        }

        /**
         * Compares the raw int with ON's code directly. The result is true only for 0x01, the same
         * answer as decoding with fromValue and comparing with ON.
         */
        public boolean isKeyOn(){
            return mKeyOnStatus == KEY_ON_STATUS.ON.mValue;
        }

        @Override
        public String toString() {
            return "NotifyKeyOnCommand{" +
                    "mKeyOnStatus=" + mKeyOnStatus +
                    ", isKeyOn=" + isKeyOn() +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Holds the raw moving code; only isMoving interprets it.
     */
    public static class NotifyRidingCommand extends InputCommandBase {
        public enum BIKE_MOVING_STATUS {
            MOVING(0x01),
            STOPPING(0x02),
            INVALID(0xff)
            ;
            private int mValue;

            BIKE_MOVING_STATUS(int value) {
                mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Maps 0x01 to MOVING and 0x02 to STOPPING; every other code, 0x00 included, gives
             * INVALID.
             */
            public static BIKE_MOVING_STATUS fromValue(int value) {
                for (BIKE_MOVING_STATUS data : BIKE_MOVING_STATUS.values()) {
                    if (data.getValue() == value) {
                        return data;
                    }
                }
                return INVALID;
            }
        }
        private int mBikingMovingStatus;

        public NotifyRidingCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, int bikingMovingStatus) {
            super(code);
            mBikingMovingStatus = bikingMovingStatus;
        }

        /**
         * True only for code 0x01. STOPPING, INVALID and unknown codes all count as not moving.
         */
        public boolean isMoving(){
            return mBikingMovingStatus == BIKE_MOVING_STATUS.MOVING.mValue;
        }

        @Override
        public String toString() {
            return "NotifyRidingCommand{" +
                    "mBikingMovingStatus=" + mBikingMovingStatus +
                    ", isMoving=" + isMoving() +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Keeps every status field exactly as received, and several are packed words. The getters
     * below split tire words into a value and a status, split trip words into a distance and a
     * show bit, and shift temperatures, each time on demand.
     */
    public static class GetLatestStatusReplyCommand extends ReplyInputCommandBase {
        /**
         * Chooses which stored raw temperature getRealTemperature reads.
         */
        public enum TEMPERATURE_TYPE {
            WATER,
            MAIN_BATTERY,
            POWER_PACK_1,
            POWER_PACK_2,
            MOTOR;
        }

        /**
         * Status codes held in bits 10 to 13 of a tire word. The mask can only yield 0 to 15, so
         * codes 8 to 15 and the 0xffff no-data word are what lead to INVALID.
         */
        public enum TIRE_PRESSURE_STATUS {
            NORMAL(0x00),
            PRESSURE_HIGH(0x01),
            PRESSURE_LOW(0x02),
            BATTERY_LOW(0x03),
            DEFLATE_FAST(0x04),
            DEFLATE_SLOW(0x05),
            NO_DATA(0x06),
            PAIRING_MODE(0x07),
            INVALID(0xff),
            ;
            private int mValue;

            TIRE_PRESSURE_STATUS(int value) {
                mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            public static TIRE_PRESSURE_STATUS fromValue(int value) {
                for (TIRE_PRESSURE_STATUS data : TIRE_PRESSURE_STATUS.values()) {
                    if (data.getValue() == value) {
                        return data;
                    }
                }
                return INVALID;
            }
        }

        /**
         * Chooses which of the four stored tire words getTirePressure returns, in the order
         * mTirePressure1 to mTirePressure4.
         */
        public enum TIRE {
            FRONT_LEFT,
            FRONT_RIGHT,
            REAR_LEFT,
            REAR_RIGHT,
            ;
        }

        private int mSOCMainBattery;
        private int mSOCPowerPack1;
        private int mSOCPowerPack2;
        /**
         * Each tire word packs a 10-bit pressure value in bits 0 to 9 and a 4-bit status in bits
         * 10 to 13. The whole word 0xffff means no data.
         */
        private int mTirePressure1;
        private int mTirePressure2;
        private int mTirePressure3;
        private int mTirePressure4;
        /**
         * Each trip word packs a 14-bit distance in bits 0 to 13 and a show flag in bit 15. No
         * getter reads bit 14.
         */
        private int mTripA;
        private int mTripB;
        private int mBatteryVoltage;
        /**
         * Temperatures are stored raw. getRealTemperature subtracts 40 from them, except for the
         * sentinel 0xff, which it returns unchanged.
         */
        private int mTemperatureWater;
        private int mTemperatureMainBattery;
        private int mTemperaturePowerPack1;
        private int mTemperaturePowerPack2;
        private int mTemperatureMotor;
        private int mAveOilConsumption;
        private int mAvePowerConsumption;
        /**
         * Sentinel raw values. The 1-byte one marks a missing temperature and the 2-byte one a
         * missing tire word.
         */
        private static int DONT_CARE_VALUE_1BYTES = 0xff;
        private static int DONT_CARE_VALUE_2BYTES = 0xffff;
        /**
         * Each MASK/START_INDEX pair is applied as (word & mask) >> start to pull out one bit
         * field.
         */
        private static int MASK_TIRE_PRESSURE_STATUS = 0x3C00;
        private static int START_INDEX_TIRE_PRESSURE_STATUS = 10;
        private static int MASK_TIRE_PRESSURE_VALUE = 0x3FF;
        private static int START_INDEX_TIRE_PRESSURE_VALUE = 0;
        private static int MASK_TRIP_A_B_IS_SHOW = 0x8000;
        private static int START_INDEX_TRIP_A_B_IS_SHOW = 15;
        private static int MASK_TRIP_A_B_DISTANCE = 0x3FFF;
        private static int START_INDEX_TRIP_A_B_DISTANCE = 0;

        /**
         * Leaves all fields at 0, so on such an object the tire getters give value 0 with status
         * NORMAL, and every temperature reads as -40.
         */
        public GetLatestStatusReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code) {
            super(code);
        }

        /**
         * Stores all raw words unchanged; no field is decoded or checked until a getter runs.
         */
        public GetLatestStatusReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code,
                                         int SOCMainBattery,
                                         int SOCPowerPack1,
                                         int SOCPowerPack2,
                                         int tirePressure1,
                                         int tirePressure2,
                                         int tirePressure3,
                                         int tirePressure4,
                                         int tripA,
                                         int tripB,
                                         int batteryVoltage,
                                         int temperatureWater,
                                         int temperatureMainBattery,
                                         int temperaturePowerPack1,
                                         int temperaturePowerPack2,
                                         int temperatureMotor,
                                         int averageOilConsumption,
                                         int averagePowerConsumption) {
            super(code);
            mSOCMainBattery = SOCMainBattery;
            mSOCPowerPack1 = SOCPowerPack1;
            mSOCPowerPack2 = SOCPowerPack2;
            mTirePressure1 = tirePressure1;
            mTirePressure2 = tirePressure2;
            mTirePressure3 = tirePressure3;
            mTirePressure4 = tirePressure4;
            mTripA = tripA;
            mTripB = tripB;
            mBatteryVoltage = batteryVoltage;
            mTemperatureWater= temperatureWater;
            mTemperatureMainBattery = temperatureMainBattery;
            mTemperaturePowerPack1 = temperaturePowerPack1;
            mTemperaturePowerPack2 = temperaturePowerPack2;
            mTemperatureMotor = temperatureMotor;
            mAveOilConsumption = averageOilConsumption;
            mAvePowerConsumption = averagePowerConsumption;
        }

        public int getSOCMainBattery() {
            return mSOCMainBattery;
        }

        public int getSOCPowerPack1() {
            return mSOCPowerPack1;
        }

        public int getSOCPowerPack2() {
            return mSOCPowerPack2;
        }

        /**
         * Example: word 0x08C8 masked with 0x3FF gives 0xC8, so the value is 200. The no-data word
         * 0xffff is returned whole as 65535, so callers must check for that before treating the
         * result as a 10-bit value.
         */
        public int getTirePressureValue(TIRE tire) {
            int tirePressure = getTirePressure(tire);
            if(DONT_CARE_VALUE_2BYTES == tirePressure){
                return tirePressure;
            }
            return (tirePressure & MASK_TIRE_PRESSURE_VALUE)>>START_INDEX_TIRE_PRESSURE_VALUE;
        }

        /**
         * Example: word 0x08C8 masked with 0x3C00 gives 0x0800, and shifting right by 10 gives 2,
         * which is PRESSURE_LOW. A no-data word gives INVALID directly.
         */
        public TIRE_PRESSURE_STATUS getTirePressureStatus(TIRE tire) {
            int tirePressure = getTirePressure(tire);
            if(DONT_CARE_VALUE_2BYTES == tirePressure){
                return TIRE_PRESSURE_STATUS.INVALID;
            }
            return TIRE_PRESSURE_STATUS.fromValue((tirePressure & MASK_TIRE_PRESSURE_STATUS)>>START_INDEX_TIRE_PRESSURE_STATUS);
        }

        /**
         * Example: mTripA = 0x8064 keeps 0x0064, giving a distance of 100; the show bit and bit 14
         * are removed by the mask.
         */
        public int getTripADistance() {
            return (mTripA & MASK_TRIP_A_B_DISTANCE)>>START_INDEX_TRIP_A_B_DISTANCE;
        }

        /**
         * Returns the show bit as the int 0 or 1, not a boolean. For 0x8064 the masked 0x8000
         * shifted by 15 gives 1.
         */
        public int getIsShowTripA() {
            return (mTripA & MASK_TRIP_A_B_IS_SHOW)>>START_INDEX_TRIP_A_B_IS_SHOW;
        }

        /**
         * Same decoding as trip A, applied to mTripB.
         */
        public int getTripBDistance() {
            return (mTripB & MASK_TRIP_A_B_DISTANCE)>>START_INDEX_TRIP_A_B_DISTANCE;
        }

        /**
         * Same show-bit extraction as getIsShowTripA, on the trip B word.
         */
        public int getIsShowTripB() {
            return (mTripB & MASK_TRIP_A_B_IS_SHOW)>>START_INDEX_TRIP_A_B_IS_SHOW;
        }

        public int getBatteryVoltage() {
            return mBatteryVoltage;
        }

        /**
         * Picks the raw field for the requested type and applies a fixed offset. A null type
         * throws a NullPointerException at the switch.
         */
        public int getRealTemperature(TEMPERATURE_TYPE temperatureType) {
            int realTemperatureRawValue = 0;
            switch (temperatureType) {
                case WATER:
                    realTemperatureRawValue = mTemperatureWater;
                    break;
                case MAIN_BATTERY:
                    realTemperatureRawValue = mTemperatureMainBattery;
                    break;
                case POWER_PACK_1:
                    realTemperatureRawValue = mTemperaturePowerPack1;
                    break;
                case POWER_PACK_2:
                    realTemperatureRawValue = mTemperaturePowerPack2;
                    break;
                case MOTOR:
                    realTemperatureRawValue = mTemperatureMotor;
                    break;
                default:
                    // No current constant reaches this branch. It sets the 1-byte sentinel so that
                    // a constant added without a case returns 255 instead of a shifted number.
                    realTemperatureRawValue = 0xff;
            }
            // Only the exact sentinel 0xff skips the offset. For example, raw 65 gives 25, raw 0
            // gives -40 and raw 255 gives 255.
            return realTemperatureRawValue == DONT_CARE_VALUE_1BYTES?realTemperatureRawValue:(realTemperatureRawValue - 40);
        }

        public int getAveOilConsumption() {
            return mAveOilConsumption;
        }

        public int getAvePowerConsumption() {
            return mAvePowerConsumption;
        }

        /**
         * Starts from the 2-byte sentinel, so a TIRE constant without a case reads as no data. A
         * null tire throws a NullPointerException at the switch.
         */
        private int getTirePressure(TIRE tire) {
            int tirePressure = 0xffff;
            switch (tire) {
                case FRONT_LEFT:
                    tirePressure = mTirePressure1;
                    break;
                case FRONT_RIGHT:
                    tirePressure = mTirePressure2;
                    break;
                case REAR_LEFT:
                    tirePressure = mTirePressure3;
                    break;
                case REAR_RIGHT:
                    tirePressure = mTirePressure4;
                    break;
            }
            return tirePressure;
        }

        /**
         * Prints the raw packed words, not the decoded values, so log output shows the stored
         * bits.
         */
        @Override
        public String toString() {
            return "GetLatestStatusReplyCommand{" +
                    "mSOCMainBattery=" + mSOCMainBattery +
                    ", mSOCPowerPack1=" + mSOCPowerPack1 +
                    ", mSOCPowerPack2=" + mSOCPowerPack2 +
                    ", mTirePressure1=" + mTirePressure1 +
                    ", mTirePressure2=" + mTirePressure2 +
                    ", mTirePressure3=" + mTirePressure3 +
                    ", mTirePressure4=" + mTirePressure4 +
                    ", mTripA=" + mTripA +
                    ", mTripB=" + mTripB +
                    ", mBatteryVoltage=" + mBatteryVoltage +
                    ", mTemperatureWater=" + mTemperatureWater +
                    ", mTemperatureMainBattery=" + mTemperatureMainBattery +
                    ", mTemperaturePowerPack1=" + mTemperaturePowerPack1 +
                    ", mTemperaturePowerPack2=" + mTemperaturePowerPack2 +
                    ", mTemperatureMotor=" + mTemperatureMotor +
                    ", mAveOilConsumption=" + mAveOilConsumption +
                    ", mAvePowerConsumption=" + mAvePowerConsumption +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Extends RidingStatusReplyCommand with duration, meter, range, fuel, RPM, torsion and
     * charging fields. It chains to the parent's private constructor, which is reachable because
     * both classes are nested in the same outer class.
     */
    public static class RidingStatusReplyCommandV2 extends RidingStatusReplyCommand {
        /**
         * Each constant holds a bit position in mMeterStatus: bit 0 for blocking and bit 1 for
         * motor on.
         */
        public enum METER_STATUS {
            BLOCKING_STATE(0),
            IS_MOTOR_ON(1),
            ;
            private int mBitIndex;

            METER_STATUS(int value) {
                mBitIndex = value;
            }
        }
        /**
         * Held as a long, unlike the parent's int stop duration, which this class never sets.
         */
        private long mDrivingDuration;
        private int mIsMeterReady;
        private int mMeterStatus;
        private int mRidingRange;
        /**
         * Packs two 4-bit counts: the maximum in the high nibble and the current level in the low
         * nibble.
         */
        private int mFuelGauge;
        private int mMaxRPM;
        private int mMaxRPMSpeed;
        private int mMaxTorsion;
        private int mChargingState;
        private int mChargeTimeEstimateHour;
        private int mChargeTimeEstimateMinute;

        public RidingStatusReplyCommandV2(Sunray_1_5_Commands.COMMAND_CODE_1_5 code) {
            super(code);
        }

        public RidingStatusReplyCommandV2(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, int keyOnStatus,
                                          int odo, long drivingDuration, int maxSpeed,
                                          int currentSpeed, int isMeterReady, int meterStatus, int ridingRange,
                                          int fuelGauge, int maxRPM, int maxRPMSpeed, int maxTorsion, int chargingState,
                                          int chargeTimeEstimateHour, int chargeTimeEstimateMinute) {
            // The private parent constructor does not take ODO, so it is set right after through
            // the protected setter. The parent's stop duration stays 0.
            super(code,keyOnStatus, maxSpeed, currentSpeed);
            setODO(odo);
            mDrivingDuration = drivingDuration;
            mIsMeterReady = isMeterReady;
            mMeterStatus = meterStatus;
            mRidingRange = ridingRange;
            mFuelGauge = fuelGauge;
            mMaxRPM = maxRPM;
            mMaxRPMSpeed = maxRPMSpeed;
            mMaxTorsion = maxTorsion;
            mChargingState = chargingState;
            mChargeTimeEstimateHour = chargeTimeEstimateHour;
            mChargeTimeEstimateMinute = chargeTimeEstimateMinute;

        }

        public long getDrivingDuration() {
            return mDrivingDuration;
        }

        public int getIsMeterReady() {
            return mIsMeterReady;
        }

        /**
         * Tests bit 0 of the meter status. For example, 0x03 gives true here and for the motor
         * check, while 0x02 gives false here and true for the motor.
         */
        public boolean getIsMeterBlocking(){
            return getMeterStatus(METER_STATUS.BLOCKING_STATE) > 0;
        }

        public boolean getIsMotorOn(){
            return getMeterStatus(METER_STATUS.IS_MOTOR_ON) > 0;
        }

        public int getRidingRange() {
            return mRidingRange;
        }

        /**
         * Example: 0x85 gives a maximum of 8 here and a current level of 5 from
         * getCurrentFuelGauge. Bits above bit 7 are ignored.
         */
        public int getMaxFuelGauge() {
            return (mFuelGauge & 0xF0) >> 4;
        }

        public int getCurrentFuelGauge() {
            return (mFuelGauge & 0xF);
        }

        public int getMaxRPM() {
            return mMaxRPM;
        }

        public int getMaxRPMSpeed() {
            return mMaxRPMSpeed;
        }

        public int getMaxTorsion() {
            return mMaxTorsion;
        }

        /**
         * Decodes the stored raw code on each call through CommonStruct.CHARGING_STATE.fromValue.
         */
        public CommonStruct.CHARGING_STATE getChargingState() {
            return CommonStruct.CHARGING_STATE.fromValue(mChargingState);
        }

        public int getChargeTimeEstimateHour() {
            return mChargeTimeEstimateHour;
        }

        public int getChargeTimeEstimateMinute() {
            return mChargeTimeEstimateMinute;
        }

        /**
         * Builds one line per METER_STATUS constant, each ending in a newline, for toString to
         * embed. Repeated string concatenation is enough for two constants.
         */
        private String getMeterStatusString() {
            String ret = "";
            for (METER_STATUS meterStatus : METER_STATUS.values()) {
                ret += String.format("MeterStatus %s: %b\n", meterStatus, isMeterStatus(meterStatus));
            }
            return ret;
        }

        private boolean isMeterStatus(METER_STATUS meterStatus) {
            return getMeterStatus(meterStatus) > 0;
        }

        /**
         * Returns the masked bit itself, not 0 or 1. With bit 1 set the result is 2, which is why
         * callers test for greater than zero.
         */
        private int getMeterStatus(METER_STATUS meterStatus) {
            return (1 << meterStatus.mBitIndex) & mMeterStatus;
        }

        /**
         * Adds the decoded meter flags and charging state to the raw fields, then appends the
         * parent's text, which adds the parent fields and the base class text.
         */
        @Override
        public String toString() {
            return "RidingStatusReplyCommandV2{" +
                    "mDrivingDuration=" + mDrivingDuration +
                    ", mIsMeterReady=" + mIsMeterReady +
                    ", mMeterStatus=" + mMeterStatus +
                    ", mRidingRange=" + mRidingRange +
                    ", mFuelGauge=" + mFuelGauge +
                    ", mMaxRPM=" + mMaxRPM +
                    ", mMaxRPMSpeed=" + mMaxRPMSpeed +
                    ", mMaxTorsion=" + mMaxTorsion +
                    ", mChargeTimeEstimateHour=" + mChargeTimeEstimateHour +
                    ", mChargeTimeEstimateMinute=" + mChargeTimeEstimateMinute +
                    ", mChargingState=" + mChargingState +
                    ", MeterStatusString=" + getMeterStatusString() +
                    ", CHARGING_STATE=" + getChargingState() +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Holds the key-on code, odometer, speeds and a stop duration that V2 objects leave at 0.
     */
    public static class RidingStatusReplyCommand extends ReplyInputCommandBase {
        private int mKeyOnStatus;
        private int mODO;
        /**
         * Set only by the deprecated public constructor; the other constructors leave it at 0.
         */
        @Deprecated
        private int mStopDuration;
        private int mMaxSpeed;
        private int mCurrentSpeed;

        /**
         * Leaves every field at 0, so isKeyOn is false and all readings are 0.
         */
        public RidingStatusReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code) {
            super(code);
        }

        // The stop duration is replaced by the getDrivingDuration interface in RidingStatusReplyCommandV2.
        @Deprecated
        public RidingStatusReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, int keyOnStatus, int ODO, int stopDuration, int maxSpeed, int currentSpeed) {
            super(code);
            mKeyOnStatus = keyOnStatus;
            mODO = ODO;
            mStopDuration = stopDuration;
            mMaxSpeed = maxSpeed;
            mCurrentSpeed = currentSpeed;
        }

        /**
         * Used by RidingStatusReplyCommandV2. It leaves mODO for the subclass to set through
         * setODO and leaves mStopDuration at 0.
         */
        private RidingStatusReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, int keyOnStatus, int maxSpeed, int currentSpeed) {
            super(code);
            mKeyOnStatus = keyOnStatus;
            mMaxSpeed = maxSpeed;
            mCurrentSpeed = currentSpeed;
        }

        /**
         * Uses the ON code from NotifyKeyOnCommand, so both classes read key-on codes the same
         * way: true only for 0x01.
         */
        public boolean isKeyOn(){
            return mKeyOnStatus == NotifyKeyOnCommand.KEY_ON_STATUS.ON.mValue;
        }

        public int getODO() {
            return mODO;
        }

        /**
         * Protected so that RidingStatusReplyCommandV2 can fill ODO after using the constructor
         * that does not take it.
         */
        protected void setODO(int ODO) {
            mODO = ODO;
        }

        @Deprecated
        public int getStopDuration() {
            return mStopDuration;
        }

        public int getMaxSpeed() {
            return mMaxSpeed;
        }

        public int getCurrentSpeed() {
            return mCurrentSpeed;
        }

        @Override
        public String toString() {
            return "RidingStatusReplyCommand{" +
                    "mKeyOnStatus=" + mKeyOnStatus +
                    ", mODO=" + mODO +
                    ", mStopDuration=" + mStopDuration +
                    ", mMaxSpeed=" + mMaxSpeed +
                    ", mCurrentSpeed=" + mCurrentSpeed +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Fixed at construction with no setters. The three int arguments come in the order task id,
     * transfer id, received length, which the compiler cannot check against each other.
     */
    public static class FileTransferControlReplyCommand extends ReplyInputCommandBase {
        private int mTaskId;
        private int mFileTransferId;
        private int mReceivedLength;

        public FileTransferControlReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, int taskID, int fileTransferId, int receivedLength) {
            super(code);
            mTaskId = taskID;
            mFileTransferId = fileTransferId;
            mReceivedLength = receivedLength;
        }

        public int getReceivedLength() {
            return mReceivedLength;
        }

        public int getFileTransferId() {
            return mFileTransferId;
        }

        public int getTaskId() {
            return mTaskId;
        }

        @Override
        public String toString() {
            return "FileTransferControlReplyCommand{" +
                    "mTaskId=" + mTaskId +
                    ", mFileTransferId=" + mFileTransferId +
                    ", mReceivedLength=" + mReceivedLength +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Both values are plain ints fixed at construction. The constructor takes task id before task
     * status, so swapped arguments would compile without complaint.
     */
    public static class FileNegotiateReplyCommand extends ReplyInputCommandBase {
        private int mTaskStatus;
        private int mTaskId;
        public FileNegotiateReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code, int taskId, int taskStatus){
            super(code);
            mTaskStatus = taskStatus;
            mTaskId = taskId;
        }

        public int getTaskStatus() {
            return mTaskStatus;
        }

        public int getTaskId() {
            return mTaskId;
        }

        @Override
        public String toString() {
            return "FileNegotiateReplyCommand{" +
                    "mTaskId=" + mTaskId +
                    ", mTaskStatus=" + mTaskStatus +
                    ", super=" + super.toString() +
                    '}';
        }
    }
}
