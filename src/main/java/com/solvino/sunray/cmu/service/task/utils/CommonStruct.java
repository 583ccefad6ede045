/*
 * Defines the value types and code tables that carry device data between the connection layer and
 * the rest of the program. Most enums store a small integer code and turn an incoming integer back
 * into a constant by scanning values() in declaration order, falling back to a designated constant
 * when nothing matches. Each holder class is either immutable, with everything set in its
 * constructor, or a mutable bag filled through setters. A few types hold real logic: bit-flag
 * decoding in SupportAdvancedSettings, ScooterDeviceInfo.isSupportLanguage and
 * OQCTestData.parseOQCValues, and device classification in ScooterDeviceInfo.getDeviceType.
 * SHUT_DOWN_TIME.getSupportValues takes a device type like the one getDeviceType returns and uses
 * it to pick which shutdown options to offer. The only state shared between instances lives in the
 * public static, non-final defaults and in the enum constants themselves.
 */
package com.solvino.sunray.cmu.service.task.utils;

import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.utils.DataUtils;
import com.solvino.sunray.cmu.utils.events.ScooterInfoEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * Serves only as a namespace: it has no fields or methods of its own, and every nested type is a
 * static class or an enum, so each one can be created without a CommonStruct instance.
 */
public class CommonStruct {

    /**
     * Maps a charging status code to a constant; getValue gives the integer back for sending, and
     * fromValue turns a received integer into a constant.
     */
    public enum CHARGING_STATE {
        NOT_CHARGING(0),
        CHARGING(1),
        FULL_CHARGING(2),
        INVALID(255);

        private int mValue;

        CHARGING_STATE(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals the
         * argument. Any code other than 0, 1 or 2 ends up as INVALID, either by matching INVALID's
         * own 255 or by falling out of the loop; for example, 7 gives INVALID. Unlike the lookups
         * in PreferenceExtension, this one logs nothing on a miss.
         */
        public static CHARGING_STATE fromValue(int value) {
            for (CHARGING_STATE chargingState : CHARGING_STATE.values()) {
                if (chargingState.getValue() == value) {
                    return chargingState;
                }
            }
            return INVALID;
        }
    }

    /**
     * Immutable once built: there are no setters, so changing a site means building a new
     * instance.
     */
    public static class NearByChargingSiteInfo {

        // limit of the site name string length
        public static final int MAX_LENGTH_SITE_NAME = 20;

        // use this value as a length that is not cared
        public static final int DO_NOT_CARE_LENGTH = 255;

        /**
         * Site kinds numbered from 1, with no constant for 0 and no lookup from an integer; the
         * code leaves this type only through getSiteTypeValue and toString.
         */
        public enum SITE_TYPE {
            FAST_CHARGER(1),
            STANDARD_CHARGER(2),
            STATION(3),
            ;

            private int mValue;

            SITE_TYPE(int value) {
                this.mValue = value;
            }
        }

        private int mSiteIndex;
        private SITE_TYPE mSiteType;
        private int mDistance;
        private int mAvailableExchangeSlots;
        private int mAvailableChargingSlots;
        private String mSiteName;

        /**
         * Leaves mAvailableChargingSlots at Java's default of 0, so a site built here reports 0
         * charging slots, the same as a site that really has none.
         */
        public NearByChargingSiteInfo(int SiteIndex, SITE_TYPE SiteType,
                                      int distance, int availableExchangeSlots,
                                      String SiteName
        ) {
            this.mSiteIndex = SiteIndex;
            this.mSiteType = SiteType;
            this.mDistance = distance;
            this.mAvailableExchangeSlots = availableExchangeSlots;
            this.mSiteName = SiteName;
        }

        /**
         * Delegates to the five-argument constructor so the shared assignments live in one place,
         * then sets the one extra field.
         */
        public NearByChargingSiteInfo(int SiteIndex, SITE_TYPE SiteType,
                                      int distance, int availableExchangeSlots,
                                      int availableChargingSlots,
                                      String SiteName
        ) {
            this(SiteIndex, SiteType, distance,
                    availableExchangeSlots,
                    SiteName);
            this.mAvailableChargingSlots = availableChargingSlots;
        }

        public int getSiteIndex() {
            return mSiteIndex;
        }

        /**
         * Reads the enum's private mValue directly, which Java allows because both types sit
         * inside the same top-level class. A null SiteType passed to the constructor surfaces
         * here, and in toString, as a NullPointerException.
         */
        public int getSiteTypeValue() {
            return mSiteType.mValue;
        }

        public int getDistance() {
            return mDistance;
        }

        public int getavailableExchangeSlots() {
            return mAvailableExchangeSlots;
        }

        public int getAvailableChargingSlots() {
            return mAvailableChargingSlots;
        }

        public String getSiteName() {
            return mSiteName;
        }

        @Override
        public String toString() {
            return "NearByChargingSiteInfo{" +
                    "mSiteIndex=" + mSiteIndex +
                    ", mSiteType=" + mSiteType.mValue +
                    ", mDistance=" + mDistance +
                    ", mAvailableExchangeSlots=" + mAvailableExchangeSlots +
                    ", mAvailableChargingSlots=" + mAvailableChargingSlots +
                    ", mSiteName=" + mSiteName + "}";
        }
    }

    /**
     * Keeps the seven subsystem codes exactly as received and interprets them only when they are
     * read, so toString shows the original numbers even where a getter reports DONT_CARE.
     */
    public static class DiagnosticResult {

        public static final int OVERALL_PAYLOAD_LENGTH_FOR_RESERVE = 16;

        public enum DIAGNOSTIC_RESULT {
            OK(0),
            FAIL(1),
            DONT_CARE(255);

            private int mValue;

            DIAGNOSTIC_RESULT(int value) {
                this.mValue = value;
            }

            /**
             * Linear scan over the three constants. Any unmatched code, for example 7, becomes
             * DONT_CARE, and so does 255, which is DONT_CARE's own code; no log is written.
             */
            public static DIAGNOSTIC_RESULT fromValue(int value) {
                for (DIAGNOSTIC_RESULT result : values()) {
                    if (result.mValue == value) {
                        return result;
                    }
                }
                return DONT_CARE;
            }
        }

        private int mPowerSystem;
        private int mECU;
        private int mKeyless;
        private int mMotorSystem;
        private int mBMS;
        private int mVCU;
        private int mEngineSystem;

        public DiagnosticResult(int powerSystem, int ecu, int keyless, int motorSystem, int bms, int vcu, int engineSystem) {
            mPowerSystem = powerSystem;
            mECU = ecu;
            mKeyless = keyless;
            mMotorSystem = motorSystem;
            mBMS = bms;
            mVCU = vcu;
            mEngineSystem = engineSystem;
        }

        /**
         * Each result getter runs the lookup again on every call rather than caching it. A stored
         * 1 yields FAIL, a stored 0 yields OK, and a stored 9 yields DONT_CARE.
         */
        public DIAGNOSTIC_RESULT getPowerSystemResult() {
            return DIAGNOSTIC_RESULT.fromValue(mPowerSystem);
        }

        public DIAGNOSTIC_RESULT getECUResult() {
            return DIAGNOSTIC_RESULT.fromValue(mECU);
        }

        public DIAGNOSTIC_RESULT getKeylessResult() {
            return DIAGNOSTIC_RESULT.fromValue(mKeyless);
        }

        public DIAGNOSTIC_RESULT getMotorSystemResult() {
            return DIAGNOSTIC_RESULT.fromValue(mMotorSystem);
        }

        public DIAGNOSTIC_RESULT getBMSResult() {
            return DIAGNOSTIC_RESULT.fromValue(mBMS);
        }

        public DIAGNOSTIC_RESULT getVCUResult() {
            return DIAGNOSTIC_RESULT.fromValue(mVCU);
        }

        public DIAGNOSTIC_RESULT getEngineSystemResult() {
            return DIAGNOSTIC_RESULT.fromValue(mEngineSystem);
        }

        @Override
        public String toString() {
            return "DiagnosticResultReplyCommand{" +
                    "mPowerSystem=" + mPowerSystem + "mECU=" + mECU + "mKeyless=" + mKeyless + "mMotorSystem=" + mMotorSystem
                    + "mBMS=" + mBMS + "mVCU=" + mVCU + "mEngineSystem=" + mEngineSystem + "}";
        }
    }

    /**
     * A mutable holder that starts with every int at 0 and is filled field by field through
     * setters after construction.
     */
    public static class OqcDataExt {

        public static final int MAX_SERVICE_COUNT = 50;

        private int mShutdownThreshold;
        private int mOffsetAccX;
        private int mOffsetAccY;
        private int mOffsetAccZ;
        private int mSOSThresholdMaxH;
        private int mSOSThresholdMinH;
        private int mSOSThresholdMaxV;
        private int mSOSThresholdMinV;
        /**
         * Created empty with the object and never replaced, because there is no setter. Callers
         * add entries through the list that getMaintenanceServiceInfoList returns. Nothing in this
         * class checks the list against MAX_SERVICE_COUNT.
         */
        private List<MaintenanceServiceInfo> mMaintenanceServiceInfoList = new ArrayList<>();
        private int mThresholdWaterTemp;

        public int getShutdownThreshold() {
            return mShutdownThreshold;
        }

        public void setShutdownThreshold(int mShutdownThreshold) {
            this.mShutdownThreshold = mShutdownThreshold;
        }

        public int getOffsetAccX() {
            return mOffsetAccX;
        }

        public void setOffsetAccX(int mOffsetAccX) {
            this.mOffsetAccX = mOffsetAccX;
        }

        public int getOffsetAccY() {
            return mOffsetAccY;
        }

        public void setOffsetAccY(int mOffsetAccY) {
            this.mOffsetAccY = mOffsetAccY;
        }

        public int getOffsetAccZ() {
            return mOffsetAccZ;
        }

        public void setOffsetAccZ(int mOffsetAccZ) {
            this.mOffsetAccZ = mOffsetAccZ;
        }

        public int getSOSThresholdMaxH() {
            return mSOSThresholdMaxH;
        }

        public void setSOSThresholdMaxH(int mSOSThresholdMaxH) {
            this.mSOSThresholdMaxH = mSOSThresholdMaxH;
        }

        public int getSOSThresholdMinH() {
            return mSOSThresholdMinH;
        }

        public void setSOSThresholdMinH(int mSOSThresholdMinH) {
            this.mSOSThresholdMinH = mSOSThresholdMinH;
        }

        public int getSOSThresholdMaxV() {
            return mSOSThresholdMaxV;
        }

        public void setSOSThresholdMaxV(int mSOSThresholdMaxV) {
            this.mSOSThresholdMaxV = mSOSThresholdMaxV;
        }

        public int getSOSThresholdMinV() {
            return mSOSThresholdMinV;
        }

        public void setSOSThresholdMinV(int mSOSThresholdMinV) {
            this.mSOSThresholdMinV = mSOSThresholdMinV;
        }

        /**
         * Returns the internal list itself, not a copy, so anything a caller adds or removes
         * changes this object's state and what toString prints.
         */
        public List<MaintenanceServiceInfo> getMaintenanceServiceInfoList() {
            return mMaintenanceServiceInfoList;
        }

        public int getThresholdWaterTemp() {
            return mThresholdWaterTemp;
        }

        public void setThresholdWaterTemp(int mThresholdWaterTemp) {
            this.mThresholdWaterTemp = mThresholdWaterTemp;
        }

        @Override
        public String toString() {
            // Prints the list through Arrays.toString on its array form, so each entry appears
            // through MaintenanceServiceInfo.toString.
            return "OqcDataExt{" +
                    "mShutdownThreshold=" + mShutdownThreshold +
                    ", mOffsetAccX=" + mOffsetAccX +
                    ", mOffsetAccY=" + mOffsetAccY +
                    ", mOffsetAccZ=" + mOffsetAccZ +
                    ", mSOSThresholdMaxH=" + mSOSThresholdMaxH +
                    ", mSOSThresholdMinH=" + mSOSThresholdMinH +
                    ", mSOSThresholdMaxV=" + mSOSThresholdMaxV +
                    ", mSOSThresholdMinV=" + mSOSThresholdMinV +
                    ", mMaintenanceServiceInfoList=" + (mMaintenanceServiceInfoList == null ? "null" : Arrays.toString(mMaintenanceServiceInfoList.toArray())) +
                    ", mThresholdWaterTemp=" + mThresholdWaterTemp +
                    '}';
        }
    }

    /**
     * An immutable unit, action and odometer triple built from MaintenanceSetting's enums. Unlike
     * MaintenanceSetting it has no remind value and no unit conversion, so getCheckODO returns
     * exactly the number it was given.
     */
    public static class MaintenanceServiceInfo {
        private MaintenanceSetting.MAINTENANCE_UNIT mUnit;
        private MaintenanceSetting.MAINTENANCE_ACTION mAction;
        private int mCheckODO;

        public MaintenanceServiceInfo(MaintenanceSetting.MAINTENANCE_UNIT unit, MaintenanceSetting.MAINTENANCE_ACTION action, int checkODO) {
            this.mUnit = unit;
            this.mAction = action;
            this.mCheckODO = checkODO;
        }

        public MaintenanceSetting.MAINTENANCE_UNIT getUnit() {
            return mUnit;
        }

        public MaintenanceSetting.MAINTENANCE_ACTION getAction() {
            return mAction;
        }

        public int getCheckODO() {
            return mCheckODO;
        }

        @Override
        public String toString() {
            return "MaintenanceServiceInfo{" +
                    "mUnit=" + mUnit +
                    ", mAction=" + mAction +
                    ", mCheckODO=" + mCheckODO +
                    '}';
        }
    }

    /**
     * An immutable snapshot: every field is final and set once by the constructor.
     */
    public static class DeviceChangableSettings {

        public static final int OVERALL_PAYLOAD_LENGTH_FOR_RESERVE = 32;

        private final int mDisplayBrightness;
        private final int mAAMLevel;
        private final int mTCS;
        private final int mBlindSpot;
        private final int mQS;
        private final int mLiftControl;
        private final int mChargeSpeed;
        private final int mChargeLimit;
        private final int mAAMMode;
        private final int mIsChargeNow;

        /**
         * All ten parameters are ints, so the compiler cannot catch two arguments passed in the
         * wrong order. The last parameter, IsChargingRightNow, is stored in mIsChargeNow and read
         * back through getIsChargeNow.
         */
        public DeviceChangableSettings(int displayBrightness, int AAMLevel, int TCS, int blindSpot, int QS, int liftControl,
                                       int ChargeSpeed, int ChargeLimit, int AAMMode, int IsChargingRightNow) {
            mDisplayBrightness = displayBrightness;
            mAAMLevel = AAMLevel;
            mTCS = TCS;
            mBlindSpot = blindSpot;
            mQS = QS;
            mLiftControl = liftControl;
            mChargeSpeed = ChargeSpeed;
            mChargeLimit = ChargeLimit;
            mAAMMode = AAMMode;
            mIsChargeNow = IsChargingRightNow;
        }

        public int getDisplayBrightness() {
            return mDisplayBrightness;
        }

        public int getAAMLevel() {
            return mAAMLevel;
        }

        public int getTCS() {
            return mTCS;
        }

        public int getBlindSpot() {
            return mBlindSpot;
        }

        public int getQS() {
            return mQS;
        }

        public int getLiftControl() {
            return mLiftControl;
        }

        public int getChargeSpeed() {
            return mChargeSpeed;
        }

        public int getChargeLimit() {
            return mChargeLimit;
        }

        public int getAAMMode() {
            return mAAMMode;
        }

        public int getIsChargeNow() {
            return mIsChargeNow;
        }

        @Override
        public String toString() {
            return "DeviceChangableSettings{" +
                    "mDisplayBrightness=" + mDisplayBrightness +
                    ", mAAMLevel=" + mAAMLevel +
                    ", mTCS=" + mTCS +
                    ", mBlindSpot=" + mBlindSpot +
                    ", mQS=" + mQS +
                    ", mLiftControl=" + mLiftControl +
                    ", mChargeSpeed=" + mChargeSpeed +
                    ", mChargeLimit=" + mChargeLimit +
                    ", mAAMMode=" + mAAMMode +
                    ", mIsChargeNow=" + mIsChargeNow +
                    '}';
        }
    }

    /**
     * Carries a code per playback state but has no lookup from an integer. mValue is
     * package-visible and not final, so code in this package can change a constant's code.
     */
    public enum PLAYER_STATUS {
        PAUSE(0),
        PLAY(1),
        UNKNOWN(2),
        ;

        int mValue;

        PLAYER_STATUS(int mValue) {
            this.mValue = mValue;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Pairs a bit-flag word of supported features with the maximum level of several tunable
     * settings; all fields are final.
     */
    public static class SupportAdvancedSettings {

        public static final int OVERALL_PAYLOAD_LENGTH_FOR_RESERVE = 16;

        /**
         * Each constant's number is a bit position in mSupportFunctionFlagsValue, not a value sent
         * on its own. TCS is marked deprecated but is still returned by values(), so
         * getSupportSettingsString still reports it.
         */
        public enum ADVANCE_SETTING_TYPE {
            OIL_CONSUMPTION(0),
            TIRE_PRESSURE(1),
            @Deprecated
            TCS(2),
            BLIND_SPOT(3),
            QS(4),
            LIFT_CONTROL(5),
            KM_H(6),
            MPH(7),
            ;
            private final int mBitIndex;

            ADVANCE_SETTING_TYPE(int index) {
                this.mBitIndex = index;
            }
        }

        private final long mSupportFunctionFlagsValue;
        private final int mMaxSupportAAMLevel;
        private final int mMaxEnergyRecycleLevel;
        private final int mMaxTCSLevel;
        private final int mMaxChargeSpeed;
        private final int mMaxChargeLimit;
        private final int mMaxAAMMode;

        public SupportAdvancedSettings(long mSupportFunctionFlagsValue, int maxSupportAAMLevel,
                                       int maxEnergyRecycleLevel,
                                       int maxTCSLevel,
                                       int mMaxChargeSpeed, int mMaxChargeLimit, int mMaxAAMMode) {
            this.mSupportFunctionFlagsValue = mSupportFunctionFlagsValue;
            this.mMaxSupportAAMLevel = maxSupportAAMLevel;
            this.mMaxEnergyRecycleLevel = maxEnergyRecycleLevel;
            this.mMaxTCSLevel = maxTCSLevel;
            this.mMaxChargeSpeed = mMaxChargeSpeed;
            this.mMaxChargeLimit = mMaxChargeLimit;
            this.mMaxAAMMode = mMaxAAMMode;
        }

        /**
         * Builds a one-bit int mask from the bit position and tests it against the long flag word,
         * which Java widens the mask to. For flags 40 (binary 101000), bit 3 and bit 5 are set, so
         * BLIND_SPOT and LIFT_CONTROL report true and every other type reports false. The
         * positions used are 0 to 7, so the int mask never reaches the sign bit.
         */
        public boolean isSupportAdvancedSetting(ADVANCE_SETTING_TYPE type) {
            int bitOffset = 1 << type.mBitIndex;
            return (mSupportFunctionFlagsValue & bitOffset) > 0;
        }

        public int getMaxSupportAAMLevel() {
            return mMaxSupportAAMLevel;
        }

        public int getMaxEnergyRecycleLevel() {
            return mMaxEnergyRecycleLevel;
        }

        public int getMaxTCSLevel() {
            return mMaxTCSLevel;
        }

        public int getMaxChargeSpeed() {
            return mMaxChargeSpeed;
        }

        public int getMaxChargeLimit() {
            return mMaxChargeLimit;
        }

        public int getMaxAAMMode() {
            return mMaxAAMMode;
        }

        /**
         * Produces one line per constant, eight lines with a trailing newline, by repeated string
         * concatenation. Each line comes from String.format with %b over isSupportAdvancedSetting.
         */
        public String getSupportSettingsString() {
            ADVANCE_SETTING_TYPE[] types = ADVANCE_SETTING_TYPE.values();
            String supportedSettings = "";
            for (ADVANCE_SETTING_TYPE currentType : types) {
                supportedSettings += String.format("support %s: %b\n", currentType, isSupportAdvancedSetting(currentType));
            }
            return supportedSettings;
        }

        @Override
        public String toString() {
            // Embeds the multi-line string from getSupportSettingsString, so a log line of this
            // object spans several lines.
            return "SupportAdvancedSettings{" +
                    "mSupportFunctionFlagsValue=" + mSupportFunctionFlagsValue +
                    ", mMaxSupportAAMLevel=" + mMaxSupportAAMLevel +
                    ", mMaxEnergyRecycleLevel=" + mMaxEnergyRecycleLevel +
                    ", mMaxTCSLevel=" + mMaxTCSLevel +
                    ", mMaxChargeSpeed=" + mMaxChargeSpeed +
                    ", mMaxChargeLimit=" + mMaxChargeLimit +
                    ", mMaxAAMMode=" + mMaxAAMMode +
                    ", supportedString=" + getSupportSettingsString() +
                    '}';
        }
    }

    /**
     * An immutable set of audio notification settings; the audio theme id is a long while every
     * other field is an int.
     */
    public static class AacOnSettings {

        public static final int OVERALL_PAYLOAD_LENGTH_FOR_RESERVE = 16;

        private int mLowSpeedNotification;
        private int mOverSpeedNotification;
        private long mCustomAudioThemeId;
        private int mSelectedAudioIndex;
        private int mAudioThemeEnabled;

        public AacOnSettings(int lowSpeedNotification, int overSpeedNotification, long customAudioThemeId, int selectedAudioIndex, int audioThemeEnabled) {
            this.mLowSpeedNotification = lowSpeedNotification;
            this.mOverSpeedNotification = overSpeedNotification;
            this.mCustomAudioThemeId = customAudioThemeId;
            this.mSelectedAudioIndex = selectedAudioIndex;
            this.mAudioThemeEnabled = audioThemeEnabled;
        }

        /**
         * Overloads equals rather than overriding equals(Object), so it is chosen only when the
         * argument's static type is AacOnSettings, and hash-based collections still compare by
         * identity. A same-instance argument returns true at once. A null argument reaches the
         * field reads and throws NullPointerException.
         */
        public boolean equals(final AacOnSettings settings) {
            if (this == settings) {
                return true;
            }

            return mLowSpeedNotification == settings.mLowSpeedNotification &&
                    mOverSpeedNotification == settings.mOverSpeedNotification &&
                    mCustomAudioThemeId == settings.mCustomAudioThemeId &&
                    mSelectedAudioIndex == settings.mSelectedAudioIndex &&
                    mAudioThemeEnabled == settings.mAudioThemeEnabled;
        }

        public int getLowSpeedNotification() {
            return mLowSpeedNotification;
        }

        public int getOverSpeedNotification() {
            return mOverSpeedNotification;
        }

        public long getCustomAudioThemeId() {
            return mCustomAudioThemeId;
        }

        public int getSelectedAudioIndex() {
            return mSelectedAudioIndex;
        }

        public int getAudioThemeEnabled() {
            return mAudioThemeEnabled;
        }

        @Override
        public String toString() {
            return "AacOnSettings{" +
                    "mLowSpeedNotification=" + mLowSpeedNotification +
                    ", mOverSpeedNotification=" + mOverSpeedNotification +
                    ", mCustomAudioThemeId=" + mCustomAudioThemeId +
                    ", mSelectedAudioIndex=" + mSelectedAudioIndex +
                    ", mAudioThemeEnabled=" + mAudioThemeEnabled +
                    '}';
        }
    }

    /**
     * An immutable set of rider preferences: units and charge settings are held as enums, and the
     * remaining switches and times as raw ints.
     */
    public static class PreferenceExtension {

        public static final int OVERALL_PAYLOAD_LENGTH_FOR_RESERVE = 32;

        // do not care for all function below
        public static final int DO_NOT_CARE_VALUE = 255;

        /**
         * Unit codes for fuel consumption. This enum and the three after it share one pattern: a
         * final int code, getValue for sending, and a fromValue that logs and falls back to
         * DO_NOT_CARE.
         */
        public enum OIL_CONSUMPTION_UNIT {
            KM_PER_L(0),
            L_PER_100KM(1),
            MPG(2),
            DO_NOT_CARE(255),
            ;

            private final int mValue;

            OIL_CONSUMPTION_UNIT(int value) {
                mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Returns the first constant whose code matches. A received 255 matches DO_NOT_CARE
             * directly and logs nothing, while any other unknown code, for example 5, logs an
             * error through Timber and then also returns DO_NOT_CARE, so callers cannot tell the
             * two cases apart from the result.
             */
            public static OIL_CONSUMPTION_UNIT fromValue(int value) {
                for (OIL_CONSUMPTION_UNIT oilConsumptionUnit : OIL_CONSUMPTION_UNIT.values()) {
                    if (oilConsumptionUnit.getValue() == value) {
                        return oilConsumptionUnit;
                    }
                }
                Timber.e("not a supported value for OIL_CONSUMPTION_UNIT: %d, roll back to DO_NOT_CARE", value);
                return DO_NOT_CARE;
            }
        }

        public enum TIRE_PRESSURE_UNIT {
            KG_CM2(0),
            BAR(1),
            PSI(2),
            KPA(3),
            DO_NOT_CARE(255),
            ;

            private final int mValue;

            TIRE_PRESSURE_UNIT(int value) {
                mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Same scan-and-fallback as the oil unit lookup; for example, 3 returns KPA and 9 logs
             * and returns DO_NOT_CARE.
             */
            public static TIRE_PRESSURE_UNIT fromValue(int value) {
                for (TIRE_PRESSURE_UNIT tirePressureUnit : TIRE_PRESSURE_UNIT.values()) {
                    if (tirePressureUnit.getValue() == value) {
                        return tirePressureUnit;
                    }
                }
                Timber.e("not a supported value for TIRE_PRESSURE_UNIT: %d, roll back to DO_NOT_CARE", value);
                return DO_NOT_CARE;
            }
        }

        public enum CHARGE_SPEED_LEVEL {
            SLOW(0),
            MEDIUM(1),
            FAST(2),
            DO_NOT_CARE(255),
            ;

            private final int mValue;

            CHARGE_SPEED_LEVEL(int value) {
                mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Same scan-and-fallback; for example, 2 returns FAST and 4 logs and returns
             * DO_NOT_CARE.
             */
            public static CHARGE_SPEED_LEVEL fromValue(int value) {
                for (CHARGE_SPEED_LEVEL chargeSpeedLevel : CHARGE_SPEED_LEVEL.values()) {
                    if (chargeSpeedLevel.getValue() == value) {
                        return chargeSpeedLevel;
                    }
                }
                Timber.e("not a supported value for CHARGE_SPEED_LEVEL: %d, roll back to DO_NOT_CARE", value);
                return DO_NOT_CARE;
            }
        }

        /**
         * The code is a step index from 0 to 10, not the percentage itself: FIFTY is sent as 5 and
         * HUNDRED as 10. Only 255 lies outside that range, as DO_NOT_CARE.
         */
        public enum CHARGE_LIMIT_PERCENT {
            ZERO(0),
            TEN(1),
            TWENTY(2),
            THIRTY(3),
            FORTY(4),
            FIFTY(5),
            SIXTY(6),
            SEVENTY(7),
            EIGHTY(8),
            NINETY(9),
            HUNDRED(10),
            DO_NOT_CARE(255),
            ;

            private final int mValue;

            CHARGE_LIMIT_PERCENT(int value) {
                mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * For example, 8 returns EIGHTY, while 80 is not a step index, so it logs and returns
             * DO_NOT_CARE.
             */
            public static CHARGE_LIMIT_PERCENT fromValue(int value) {
                for (CHARGE_LIMIT_PERCENT chargeLimitPercent : CHARGE_LIMIT_PERCENT.values()) {
                    if (chargeLimitPercent.getValue() == value) {
                        return chargeLimitPercent;
                    }
                }
                Timber.e("not a supported value for CHARGE_LIMIT_PERCENT: %d, roll back to DO_NOT_CARE", value);
                return DO_NOT_CARE;
            }
        }

        private final OIL_CONSUMPTION_UNIT mOilConsumptionUnit;
        private final TIRE_PRESSURE_UNIT mTirePressureUnit;
        private final int mAAMLevel;
        private final int mTCS;
        private final int mBlindSpot;
        private final int mQS;
        private final int mLiftControl;
        private final int mEnergyRecycle;
        private final int mNaviToNearbyChargingStation;
        private final int mBatteryThreshold;
        private final int mSAM;
        private final CHARGE_SPEED_LEVEL mChargeSpeed;
        private final CHARGE_LIMIT_PERCENT mChargeLimit;
        private final int mIsChargingRightNow;
        private final int mChargeStartHour;
        private final int mChargeStartMinute;
        private final int mChargeStopHour;
        private final int mChargeStopMinute;
        private final int mAAMMode;
        private final int mRPMNotify;

        /**
         * Takes twenty arguments in a fixed order; apart from the four enum-typed ones they are
         * all ints, so a swapped pair of int arguments compiles without complaint.
         */
        public PreferenceExtension(OIL_CONSUMPTION_UNIT oilConsumptionUnit,
                                   TIRE_PRESSURE_UNIT tirePressureUnit, int AAMLevel, int TCS, int blindSpot, int QS, int liftControl, int energyRecycle,
                                   int naviToNearbyChargingStation, int batteryThreshold, int SAM,
                                   CHARGE_SPEED_LEVEL ChargeSpeed, CHARGE_LIMIT_PERCENT ChargeLimit, int isChargingRightNow,
                                   int chargeStartHour, int chargeStartMinute,
                                   int chargeStopHour, int chargeStopMinute,
                                   int AAMMode, int RPMNotify) {
            mOilConsumptionUnit = oilConsumptionUnit;
            mTirePressureUnit = tirePressureUnit;
            mAAMLevel = AAMLevel;
            mTCS = TCS;
            mBlindSpot = blindSpot;
            mQS = QS;
            mLiftControl = liftControl;
            mEnergyRecycle = energyRecycle;
            mNaviToNearbyChargingStation = naviToNearbyChargingStation;
            mBatteryThreshold = batteryThreshold;
            mSAM = SAM;
            mChargeSpeed = ChargeSpeed;
            mChargeLimit = ChargeLimit;
            mIsChargingRightNow = isChargingRightNow;
            mChargeStartHour = chargeStartHour;
            mChargeStartMinute = chargeStartMinute;
            mChargeStopHour = chargeStopHour;
            mChargeStopMinute = chargeStopMinute;
            mAAMMode = AAMMode;
            mRPMNotify = RPMNotify;
        }

        /**
         * Like AacOnSettings.equals, this is an overload that is only chosen for a
         * PreferenceExtension-typed argument, and a null argument throws. All twenty fields take
         * part; the enum fields are compared with ==, which is exact because each enum constant is
         * a single instance.
         */
        public boolean equals(final PreferenceExtension preferenceExtension) {
            if (this == preferenceExtension) {
                return true;
            }

            return mAAMLevel == preferenceExtension.mAAMLevel &&
                    mTCS == preferenceExtension.mTCS &&
                    mBlindSpot == preferenceExtension.mBlindSpot &&
                    mQS == preferenceExtension.mQS &&
                    mLiftControl == preferenceExtension.mLiftControl &&
                    mOilConsumptionUnit == preferenceExtension.mOilConsumptionUnit &&
                    mTirePressureUnit == preferenceExtension.mTirePressureUnit &&
                    mEnergyRecycle == preferenceExtension.mEnergyRecycle &&
                    mNaviToNearbyChargingStation == preferenceExtension.mNaviToNearbyChargingStation &&
                    mBatteryThreshold == preferenceExtension.mBatteryThreshold &&
                    mSAM == preferenceExtension.mSAM &&
                    mChargeSpeed == preferenceExtension.mChargeSpeed &&
                    mChargeLimit == preferenceExtension.mChargeLimit &&
                    mIsChargingRightNow == preferenceExtension.mIsChargingRightNow &&
                    mChargeStartHour == preferenceExtension.mChargeStartHour &&
                    mChargeStartMinute == preferenceExtension.mChargeStartMinute &&
                    mChargeStopHour == preferenceExtension.mChargeStopHour &&
                    mChargeStopMinute == preferenceExtension.mChargeStopMinute &&
                    mAAMMode == preferenceExtension.mAAMMode &&
                    mRPMNotify == preferenceExtension.mRPMNotify;
        }

        public OIL_CONSUMPTION_UNIT getOilConsumptionUnit() {
            return mOilConsumptionUnit;
        }

        public TIRE_PRESSURE_UNIT getTirePressureUnit() {
            return mTirePressureUnit;
        }

        public int getAAMLevel() {
            return mAAMLevel;
        }

        public int getTCS() {
            return mTCS;
        }

        public int getBlindSpot() {
            return mBlindSpot;
        }

        public int getQS() {
            return mQS;
        }

        public int getLiftControl() {
            return mLiftControl;
        }

        public int getEnergyRecycle() {
            return mEnergyRecycle;
        }

        public int getNaviToNearbyChargingStation() {
            return mNaviToNearbyChargingStation;
        }

        public int getBatteryThreshold() {
            return mBatteryThreshold;
        }

        public int getSAM() {
            return mSAM;
        }

        public CHARGE_SPEED_LEVEL getChargeSpeed() {
            return mChargeSpeed;
        }

        public CHARGE_LIMIT_PERCENT getChargeLimit() {
            return mChargeLimit;
        }

        /**
         * Returns the raw int flag as stored, not a boolean, despite the is prefix.
         */
        public int isChargingRightNow() {
            return mIsChargingRightNow;
        }

        public int getChargeStartHour() {
            return mChargeStartHour;
        }

        public int getChargeStartMinute() {
            return mChargeStartMinute;
        }

        public int getChargeStopHour() {
            return mChargeStopHour;
        }

        public int getChargeStopMinute() {
            return mChargeStopMinute;
        }

        public int getAAMMode() {
            return mAAMMode;
        }

        public int getRPMNotify() {
            return mRPMNotify;
        }

        @Override
        public String toString() {
            return "PreferenceExtension{" +
                    "mOilConsumptionUnit=" + mOilConsumptionUnit +
                    ", mTirePressureUnit=" + mTirePressureUnit +
                    ", mAAMLevel=" + mAAMLevel +
                    ", mTCS=" + mTCS +
                    ", mBlindSpot=" + mBlindSpot +
                    ", mQS=" + mQS +
                    ", mLiftControl=" + mLiftControl +
                    ", mEnergyRecycle=" + mEnergyRecycle +
                    ", mNaviToNearbyChargingStation=" + mNaviToNearbyChargingStation +
                    ", mBatteryThreshold=" + mBatteryThreshold +
                    ", mSAM=" + mSAM +
                    ", mChargeSpeed=" + mChargeSpeed +
                    ", mChargeLimit=" + mChargeLimit +
                    ", mIsChargingRightNow=" + mIsChargingRightNow +
                    ", mChargeStartHour=" + mChargeStartHour +
                    ", mChargeStartMinute=" + mChargeStartMinute +
                    ", mChargeStopHour=" + mChargeStopHour +
                    ", mChargeStopMinute=" + mChargeStopMinute +
                    ", mAAMMode=" + mAAMMode +
                    ", mRPMNotify=" + mRPMNotify +
                    '}';
        }
    }

    /**
     * A mutable pair of a maintenance setting and a timestamp-like long. Two sentinel values give
     * special meaning to mUpdatedDate.
     */
    public static class MaintenancePlanDetail {
        /**
         * Public sentinel meaning the item has not been maintained; notBeenMaintained compares
         * mUpdatedDate with it exactly.
         */
        public static final long NOT_MAINTAINED_DATE_VALUE = 255;
        /**
         * Sentinel meaning no date has arrived. A freshly constructed instance has mUpdatedDate 0,
         * so isDateNotSynced is true until setUpdatedDate stores something else.
         */
        private static final long DATE_NOT_SYNCED_VALUE = 0;

        private MaintenanceSetting mMaintenanceSetting;
        private long mUpdatedDate;

        public MaintenanceSetting getMaintenanceSetting() {
            return mMaintenanceSetting;
        }

        public void setMaintenanceSetting(MaintenanceSetting mMaintenanceSetting) {
            this.mMaintenanceSetting = mMaintenanceSetting;
        }

        public long getUpdatedDate() {
            return mUpdatedDate;
        }

        public void setUpdatedDate(long mUpdatedDate) {
            this.mUpdatedDate = mUpdatedDate;
        }

        /**
         * True only for the exact value 255; any other value, including 0, returns false.
         */
        public boolean notBeenMaintained() {
            return mUpdatedDate == NOT_MAINTAINED_DATE_VALUE;
        }

        public boolean isDateNotSynced() {
            return mUpdatedDate == DATE_NOT_SYNCED_VALUE;
        }

        @Override
        public String toString() {
            return "MaintenancePlanDetail{" +
                    "mMaintenanceSetting=" + mMaintenanceSetting +
                    ", mUpdatedDate=" + mUpdatedDate +
                    '}';
        }
    }

    /**
     * One maintenance item with a check interval and a remind value. The unit and action are fixed
     * by the constructor, while both odometer numbers start at 0 and are changed through setters.
     */
    public static class MaintenanceSetting {
        /**
         * Item kinds keyed by index; INVALID owns index 0 and is also the fallback for unknown
         * indexes.
         */
        public enum MAINTENANCE_UNIT {
            INVALID(0),
            ENGINE_OIL(1),
            GEAR_OIL(2),
            AIR_FILTER(3),
            OIL_FILTER(4),
            CVT_BELT(5),
            COOLING_WATER(6),
            BRAKE_OIL(7),
            ;

            private int mIndex;

            MAINTENANCE_UNIT(int index) {
                this.mIndex = index;
            }

            public int getIndex() {
                return mIndex;
            }

            /**
             * An index of 0 matches INVALID directly without logging. Any index with no constant,
             * for example 12, logs an error and also returns INVALID.
             */
            public static MAINTENANCE_UNIT fromValue(int unitIndex) {
                for (MAINTENANCE_UNIT currentUnit : MAINTENANCE_UNIT.values()) {
                    if (currentUnit.getIndex() == unitIndex) {
                        return currentUnit;
                    }
                }

                Timber.e("not a supported value for MAINTENANCE_UNIT: %d, roll back to INVALID", unitIndex);
                return INVALID;
            }
        }

        /**
         * Actions keyed by a single character code. INVALID uses the no-argument constructor and
         * so gets a code of 0.
         */
        public enum MAINTENANCE_ACTION {
            INVALID,
            // other action as unknown, too
            INSPECTION('I'),
            REPLACE('R'),
            ADJUST('A'),
            CLEAN('C'),
            TIGHTEN('T');

            private byte mValue;

            /**
             * Narrows the char to a byte, so each constant's code is the character's low eight
             * bits, which for these uppercase letters is the letter's full code.
             */
            MAINTENANCE_ACTION(char value) {
                this.mValue = (byte) value;
            }

            MAINTENANCE_ACTION() {
                this.mValue = 0;
            }

            public byte getValue() {
                return mValue;
            }

            /**
             * Compares byte against byte, so a received (byte) 'R' returns REPLACE. A 0 byte
             * matches INVALID directly, while any unknown byte logs in hex and returns INVALID.
             */
            public static MAINTENANCE_ACTION fromValue(byte value) {
                for (MAINTENANCE_ACTION currentAction : MAINTENANCE_ACTION.values()) {
                    if (currentAction.getValue() == value) {
                        return currentAction;
                    }
                }

                Timber.e("not a supported value for MAINTENANCE_ACTION: %x, roll back to INVALID", value);
                return INVALID;
            }

            /**
             * Looks the constant up by position through Helpers.getEnum rather than by character
             * code. Any RuntimeException that getEnum throws is turned into INVALID, so this
             * method never lets one escape.
             */
            public static MAINTENANCE_ACTION fromInt(int maintenanceActionIndex) {
                try {
                    return Helpers.getEnum(MAINTENANCE_ACTION.values(), maintenanceActionIndex);
                } catch (RuntimeException e) {
                    return INVALID;
                }
            }
        }

        /**
         * Divisor for the InUnit accessors. It is public, static and not final, so reassigning it
         * changes the conversion for every instance at once.
         */
        public static int ODO_UNIT = 1000;

        private MAINTENANCE_UNIT mUnit;
        private MAINTENANCE_ACTION mAction;
        /**
         * Read and written as given, with no unit conversion.
         */
        private int mRemindODO;
        /**
         * Stored as the raw value that the InKm accessors read and write directly; the InUnit
         * accessors scale it by ODO_UNIT.
         */
        private int mCheckODO;

        public MAINTENANCE_UNIT getUnit() {
            return mUnit;
        }

        public MAINTENANCE_ACTION getAction() {
            return mAction;
        }

        public int getCheckODO() {
            return mCheckODO;
        }

        public int getRemindODO() {
            return mRemindODO;
        }

        public void setRemindODO(int remindODO) {
            mRemindODO = remindODO;
        }

        /**
         * Integer division truncates toward zero, so a stored 2500 reads back as 2, and anything
         * under 1000 reads as 0.
         */
        public int getCheckODOInUnit() {
            return mCheckODO / ODO_UNIT;
        }

        public int getCheckODOInKm() {
            return mCheckODO;
        }

        public void setCheckODOInKm(int checkODO) {
            mCheckODO = checkODO;
        }

        /**
         * Multiplies by ODO_UNIT with int arithmetic, so 3 stores 3000, and an argument above
         * 2147483 overflows past the int range when ODO_UNIT is 1000.
         */
        public void setCheckODOInUnit(int unitCheckODO) {
            mCheckODO = unitCheckODO * ODO_UNIT;
        }

        /**
         * Only unit and action are set; mRemindODO and mCheckODO start at 0 until their setters
         * run.
         */
        public MaintenanceSetting(MAINTENANCE_UNIT unit, MAINTENANCE_ACTION action) {
            this.mUnit = unit;
            this.mAction = action;
        }

        @Override
        public String toString() {
            return "MaintenanceSetting{" +
                    "mUnit=" + mUnit +
                    ", mAction=" + mAction +
                    ", mRemindODO=" + mRemindODO +
                    ", mCheckODO=" + mCheckODO +
                    '}';
        }
    }

    /**
     * A mutable pair of an on/off option and a wait time. The option stays null until
     * setIsOnOption is called, and toString prints it as null in that case.
     */
    public static class SOSSettings {
        public enum IS_ON_OPTION {
            DISABLE(0),
            ENABLE(1),
            DO_NOT_CARE(255);

            private int mOptionValue;

            IS_ON_OPTION(int optionValue) {
                this.mOptionValue = optionValue;
            }

            public int getOptionValue() {
                return mOptionValue;
            }

            /**
             * A scan with a logged fallback: 0 gives DISABLE, 1 gives ENABLE, 255 gives
             * DO_NOT_CARE silently, and anything else logs and gives DO_NOT_CARE.
             */
            public static IS_ON_OPTION fromValue(int optionValue) {
                for (IS_ON_OPTION isOnOptionValue : IS_ON_OPTION.values()) {
                    if (isOnOptionValue.getOptionValue() == optionValue) {
                        return isOnOptionValue;
                    }
                }

                Timber.e("not a supported value for IS_ON_OPTION: %d, roll back to DO_NOT_CARE", optionValue);
                return DO_NOT_CARE;
            }
        }

        /**
         * Public and non-final, and copied into each instance when it is constructed, so changing
         * it later affects only instances created afterward.
         */
        public static int DEFAULT_WAIT_DURATION_IN_SECOND = 90;

        private IS_ON_OPTION mIsOnOption;
        private int mWaitDurationInSecond = DEFAULT_WAIT_DURATION_IN_SECOND;

        public IS_ON_OPTION getIsOnOption() {
            return mIsOnOption;
        }

        public void setIsOnOption(IS_ON_OPTION mIsOnOption) {
            this.mIsOnOption = mIsOnOption;
        }

        public int getWaitDurationInSecond() {
            return mWaitDurationInSecond;
        }

        public void setWaitDurationInSecond(int mWaitDurationInSecond) {
            this.mWaitDurationInSecond = mWaitDurationInSecond;
        }

        @Override
        public String toString() {
            return "SOSSettings{" +
                    "mIsOnOption=" + (mIsOnOption == null ? "null" : mIsOnOption.toString()) +
                    ", mWaitDurationInSecond=" + mWaitDurationInSecond +
                    '}';
        }
    }

    /**
     * A mutable pair of a button operation and a speed limit. The operation stays null until set,
     * and toString handles that case.
     */
    public static class MusicControlSettings {
        public enum MUSIC_OPERATION {
            PLAY_PAUSE,
            NEXT_SONG;

            /**
             * Delegates entirely to Helpers.getEnum by position and, unlike
             * MAINTENANCE_ACTION.fromInt, catches nothing, so any exception it throws reaches the
             * caller.
             */
            public static MUSIC_OPERATION fromInt(int musicOperationIndex) {
                return Helpers.getEnum(MUSIC_OPERATION.values(), musicOperationIndex);
            }
        }

        /**
         * Public and non-final; each new instance copies the value current at construction into
         * mSpeedLimit.
         */
        public static int DEFAULT_SPEED_LIMIT = 70;

        private MUSIC_OPERATION mOrangeButtonOperation;
        private int mSpeedLimit = DEFAULT_SPEED_LIMIT;

        public MUSIC_OPERATION getOrangeButtonOperation() {
            return mOrangeButtonOperation;
        }

        public void setOrangeButtonOperation(MUSIC_OPERATION mOrangeButtonOperation) {
            this.mOrangeButtonOperation = mOrangeButtonOperation;
        }

        public int getSpeedLimit() {
            return mSpeedLimit;
        }

        public void setSpeedLimit(int mSpeedLimit) {
            this.mSpeedLimit = mSpeedLimit;
        }

        @Override
        public String toString() {
            return "MusicControlSettings{" +
                    "mOrangeButtonOperation=" + (mOrangeButtonOperation == null ? "null" : mOrangeButtonOperation.toString()) +
                    ", mSpeedLimit=" + mSpeedLimit +
                    '}';
        }
    }

    /**
     * A test result decoded from a raw byte array. Eight flags come from single bits of the first
     * byte and one value is read through GattUtils; parseOQCValues is the decoder and the
     * constructor simply stores the results.
     */
    public static class OQCTestData {

        /**
         * for oqc test data
         * <p>
         * Pin on
         * Pin off
         * button up,
         * button down
         * button enter
         * MFI chip enabled
         * LightSensor value
         * GSensor enabled
         * MenuMode enabled
         */

        private static final int BUTTONS_PRESS_VALUE_INDEX = 0;
        private static final int LIGHT_SENSOR_VALUE_INDEX = 1;

        // bit positions inside the button press byte
        private static final int POWER_ON_VALUE_BIT = 0;
        private static final int POWER_OFF_VALUE_BIT = 1;
        private static final int BUTTON_UP_PRESS_VALUE_BIT = 2;
        private static final int BUTTON_ENTER_PRESS_VALUE_BIT = 3;
        private static final int BUTTON_DOWN_PRESS_VALUE_BIT = 4;
        private static final int MFI_CHIP_ENABLED_VALUE_BIT = 5;
        private static final int IS_GSENSOR_ENABLED_VALUE_BIT = 6;
        private static final int MENU_MODE_VALUE_BIT = 7;

        private boolean mIsPowerOnPressed;
        private boolean mIsPowerOffPressed;
        private boolean mIsButtonUpPressed;
        private boolean mIsButtonEnterPressed;
        private boolean mIsButtonDownPressed;
        private int mLightSensorValue;
        private boolean mIsMFIChipEnabled;
        private boolean mIsGSensorEnabled;
        private boolean mIsMenuModeEnabled;

        /**
         * Requires at least five bytes. It then reads each flag from its own bit of byte 0 and
         * reads the light sensor value at a fixed offset. A null array throws NullPointerException
         * at the length check; a short array logs and returns null, so callers must check for
         * null.
         */
        public static OQCTestData parseOQCValues(byte[] oqcDataArray) {

            final int EXPECTED_VARIABLE_COUNT = 5;
            if (oqcDataArray.length < EXPECTED_VARIABLE_COUNT) {
                Timber.e("didn't get correct values for oqc data, get length: %d, expected: %d", oqcDataArray.length, EXPECTED_VARIABLE_COUNT);
                return null;
            }

            // Every flag is taken from this single byte; other bytes are used only by the light
            // sensor read.
            final byte buttonPressByte = oqcDataArray[BUTTONS_PRESS_VALUE_INDEX];
            // Each test masks one bit, so byte 0x25 (binary 00100101) sets power on from bit 0,
            // button up from bit 2 and MFi chip from bit 5, and leaves the other flags false.
            boolean isPowerOnPressed = (buttonPressByte & (1 << POWER_ON_VALUE_BIT)) > 0;
            boolean isPowerOffPressed = (buttonPressByte & (1 << POWER_OFF_VALUE_BIT)) > 0;
            boolean isButtonUpPressed = (buttonPressByte & (1 << BUTTON_UP_PRESS_VALUE_BIT)) > 0;
            boolean isButtonEnterPressed = (buttonPressByte & (1 << BUTTON_ENTER_PRESS_VALUE_BIT)) > 0;
            boolean isButtonDownPressed = (buttonPressByte & (1 << BUTTON_DOWN_PRESS_VALUE_BIT)) > 0;
            boolean isMFIChipEnabled = (buttonPressByte & (1 << MFI_CHIP_ENABLED_VALUE_BIT)) > 0;
            boolean isGSensorEnabled = (buttonPressByte & (1 << IS_GSENSOR_ENABLED_VALUE_BIT)) > 0;
            // Bit 7 is the byte's sign bit. Java sign-extends the byte to an int before the mask
            // is applied, but masking with 1 << 7 still keeps exactly that bit, so a negative byte
            // yields true here as intended.
            boolean isMenuModeEnabled = (buttonPressByte & (1 << MENU_MODE_VALUE_BIT)) > 0;

            final int LIGHT_SENSOR_VALUE_LENGTH = 1;
            final int LIGHT_SENSOR_BIT_OFFSET = 4 * 9;
            // Reads one value through GattUtils.getIntValue, using the offset and length constants
            // above in little-endian order; the units of that offset are defined by GattUtils.
            final int lightSensorValue = GattUtils.getIntValue(oqcDataArray, LIGHT_SENSOR_BIT_OFFSET, LIGHT_SENSOR_VALUE_LENGTH, GattUtils.LITTLE_ENDIAN);

            // The light sensor value goes between the button flags and the MFi flag, matching the
            // constructor's parameter order rather than the order in which the fields are
            // declared.
            return new OQCTestData(isPowerOnPressed, isPowerOffPressed,
                    isButtonUpPressed,
                    isButtonEnterPressed,
                    isButtonDownPressed,
                    lightSensorValue,
                    isMFIChipEnabled, isGSensorEnabled, isMenuModeEnabled
            );
        }

        /**
         * Stores the arguments as given with no validation. Since eight of the nine parameters are
         * booleans, the parameter order is the only guard against misplacing a flag.
         */
        public OQCTestData(boolean isPowerOnPressed, boolean isPowerOffPressed,
                           boolean isButtonUpPressed,
                           boolean isButtonEnterPressed,
                           boolean isButtonDownPressed,
                           int lightSensorValue,
                           boolean isMFIChipEnabled,
                           boolean isGSensorEnabled,
                           boolean isMenuModeEnabled) {
            this.mIsPowerOnPressed = isPowerOnPressed;
            this.mIsPowerOffPressed = isPowerOffPressed;
            this.mIsButtonUpPressed = isButtonUpPressed;
            this.mIsButtonEnterPressed = isButtonEnterPressed;
            this.mIsButtonDownPressed = isButtonDownPressed;
            this.mIsMFIChipEnabled = isMFIChipEnabled;
            this.mLightSensorValue = lightSensorValue;
            this.mIsGSensorEnabled = isGSensorEnabled;
            this.mIsMenuModeEnabled = isMenuModeEnabled;
        }

        public boolean isPowerOnPressed() {
            return mIsPowerOnPressed;
        }

        public boolean isPowerOffPressed() {
            return mIsPowerOffPressed;
        }

        public boolean isButtonUpPressed() {
            return mIsButtonUpPressed;
        }

        public boolean isButtonEnterPressed() {
            return mIsButtonEnterPressed;
        }

        public boolean isButtonDownPressed() {
            return mIsButtonDownPressed;
        }

        public int getLightSensorValue() {
            return mLightSensorValue;
        }

        public boolean isMFIChipEnabled() {
            return mIsMFIChipEnabled;
        }

        public boolean isGSensorEnabled() {
            return mIsGSensorEnabled;
        }

        public boolean isMenuModeEnabled() {
            return mIsMenuModeEnabled;
        }

        @Override
        public String toString() {
            return "OQCTestData{" +
                    "mIsPowerOnPressed=" + mIsPowerOnPressed +
                    ", mIsPowerOffPressed=" + mIsPowerOffPressed +
                    ", mIsButtonUpPressed=" + mIsButtonUpPressed +
                    ", mIsButtonEnterPressed=" + mIsButtonEnterPressed +
                    ", mIsButtonDownPressed=" + mIsButtonDownPressed +
                    ", mIsMFIChipEnabled=" + mIsMFIChipEnabled +
                    ", mLightSensorValue=" + mLightSensorValue +
                    ", mIsGSensorEnabled=" + mIsGSensorEnabled +
                    ", mIsMenuModeEnabled=" + mIsMenuModeEnabled +
                    '}';
        }
    }

    /**
     * A mutable holder filled through setters. Strings and the backlight array are stored as the
     * references passed in, so the caller's array and this object share contents.
     */
    public static class OqcData {
        private String mPartialNo;
        private String mSerialNo;
        private String mPCBAVer;
        private String mMac;
        private String mModel;
        private int mPin;
        /**
         * The setter stores the array reference itself, so later writes to the caller's array show
         * through getBackLightThreshold and toString.
         */
        private long[] mBackLightThreshold;
        private int mMaxSpeed;
        private int mLanguage;
        private int mFwVer_MJ;
        private int mFwVer_MN;
        private String mAssyNo;
        private int mPanelVer;
        private int mUnit;
        private int mType;
        private int mLangPack;
        private int mMotorSeries;
        private int mResourceID;
        private int mDashboardID;

        public String getPartialNo() {
            return mPartialNo;
        }

        public void setPartialNo(String boardNo) {
            this.mPartialNo = boardNo;
        }

        public String getSerialNo() {
            return mSerialNo;
        }

        public void setSerialNo(String bikeSerial) {
            this.mSerialNo = bikeSerial;
        }

        public String getPCBAVer() {
            return mPCBAVer;
        }

        public void setPCBAVer(String PCBAVer) {
            this.mPCBAVer = PCBAVer;
        }

        public String getMac() {
            return mMac;
        }

        public void setMac(String mac) {
            this.mMac = mac;
        }

        public String getModel() {
            return mModel;
        }

        public void setModel(String tag) {
            this.mModel = tag;
        }

        public int getPin() {
            return mPin;
        }

        public void setPin(int pinCode) {
            this.mPin = pinCode;
        }

        public long[] getBackLightThreshold() {
            return mBackLightThreshold;
        }

        public void setBackLightThreshold(long[] backLightThreshold) {
            this.mBackLightThreshold = backLightThreshold;
        }

        public int getMaxSpeed() {
            return mMaxSpeed;
        }

        public void setMaxSpeed(int speed) {
            this.mMaxSpeed = speed;
        }

        public int getLanguage() {
            return mLanguage;
        }

        public void setLanguage(int language) {
            this.mLanguage = language;
        }

        public int getFwVer_MJ() {
            return mFwVer_MJ;
        }

        public void setFwVer_MJ(int version) {
            this.mFwVer_MJ = version;
        }

        public int getFwVer_MN() {
            return mFwVer_MN;
        }

        public void setFwVer_MN(int version) {
            this.mFwVer_MN = version;
        }

        public String getAssyNo() {
            return mAssyNo;
        }

        public void setAssyNo(String assyNo) {
            this.mAssyNo = assyNo;
        }

        public int getPanelVer() {
            return mPanelVer;
        }

        public void setPanelVer(int panelVer) {
            this.mPanelVer = panelVer;
        }

        public int getUnit() {
            return mUnit;
        }

        public void setUnit(int unit) {
            this.mUnit = unit;
        }

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            this.mType = type;
        }

        public int getLangPack() {
            return mLangPack;
        }

        public void setLangPack(int langPack) {
            this.mLangPack = langPack;
        }

        public int getMotorSeries() {
            return mMotorSeries;
        }

        public void setMotorSeries(int motorSeries) {
            this.mMotorSeries = motorSeries;
        }

        public int getResourceID() {
            return mResourceID;
        }

        public void setResourceID(int resourceID) {
            this.mResourceID = resourceID;
        }

        public int getDashboardID() {
            return mDashboardID;
        }

        public void setDashboardID(int dashboardID) {
            this.mDashboardID = dashboardID;
        }

        @Override
        public String toString() {
            // Prints the integer fields in hexadecimal with a 0x prefix, so 255 appears as 0xFF
            // and -1 as 0xFFFFFFFF. Arrays.toString prints a null threshold array as null.
            return String.format("OqcData{ mPartialNo=%s, mSerialNo=%s, mPCBAVer=%s, mMac=%s, mModel=%s, mPin=0x%X, " +
                            "mBackLightThreshold=%s, mMaxSpeed=0x%X, mLanguage=0x%X, " +
                            "mFwVer_MJ=0x%X, mFwVer_MN=0x%X, mAssyNo=%s, mPanelVer=0x%X, " +
                            "mUnit=0x%X, mType=0x%X, mLangPack=0x%X, mMotorSeries=0x%X, " +
                            "mResourceID=0x%X, mDashboardID=0x%X}",
                    mPartialNo, mSerialNo, mPCBAVer, mMac, mModel, mPin, Arrays.toString(mBackLightThreshold), mMaxSpeed,
                    mLanguage, mFwVer_MJ, mFwVer_MN, mAssyNo, mPanelVer, mUnit, mType, mLangPack, mMotorSeries, mResourceID,
                    mDashboardID);
        }
    }


    /**
     * Device identity and version data, filled through setters. It classifies the device from its
     * protocol, hardware and firmware codes and decodes the language support bitmap.
     */
    public static class ScooterDeviceInfo {

        /**
         * The most languages the bitmap can describe. At eight bits per array element it needs 16
         * elements, and isSupportLanguage checks for that length.
         */
        private static final int MAX_SUPPORT_LANGUAGE_COUNT = 128;

        /**
         * The language code equals the constant's ordinal only because the constants are declared
         * in order from 0 to 17. isSupportLanguage uses ordinal(), so inserting or reordering
         * constants moves each language to a different bit.
         */
        public enum SUPPORT_LANGUAGE {
            DO_NOT_CARE(0),
            ENGLISH(1),
            CHINESE_TRADITIONAL(2),
            CHINESE_SIMPLY(3),
            GERMAN(4),
            SPANISH(5),
            FRENCH(6),
            ITALIAN(7),
            GREEK(8),
            JAPANESE(9),
            PORTUGUESE(10),
            DUTCH(11),
            KOREAN(12),
            VIETNAMESE(13),
            TURKISH(14),
            POLISH(15),
            HEBREW(16),
            INDONESIA(17),
            ;

            private int mValue;

            SUPPORT_LANGUAGE(int value) {
                this.mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Overloads the built-in valueOf(String) with an int lookup. On a miss it logs an
             * error with an IllegalArgumentException attached for the stack trace, but returns
             * DO_NOT_CARE instead of throwing.
             */
            public static SUPPORT_LANGUAGE valueOf(int value) {
                for (SUPPORT_LANGUAGE item : values()) {
                    if (item.mValue == value) {
                        return item;
                    }
                }
                Timber.e("unknown SUPPORT_LANGUAGE id:" + value, new IllegalArgumentException("Invalid id:" + value));
                return DO_NOT_CARE;
            }

            /**
             * Looks the constant up by position through Helpers.getEnum, unlike valueOf(int),
             * which matches on the stored code.
             */
            public static SUPPORT_LANGUAGE fromInt(int supportLanguageValue) {
                return Helpers.getEnum(SUPPORT_LANGUAGE.values(), supportLanguageValue);
            }
        }

        private int mFirmwareMajorCode;
        private int mFirmwareMinorCode;
        private int mProtocolVersionMajorCode;
        private int mProtocolVersionMinorCode;
        private int mHWVersion;
        private String mMacAddress;
        private int mBootloaderMajorCode;
        private int mBootloaderMinorCode;
        private int mResourceMajorCode;
        private int mResourceMinorCode;
        /**
         * Null until setSupportLanguageBitValues runs; isSupportLanguage treats null as nothing
         * supported.
         */
        private int[] mSupportLanguageBitValues = null;
        private int mResourceId;
        private int mLanguagePackId;
        private String mModelName;
        private int mBikeMaxSpeed;
        private String mBikeSeriesNumber;
        private int mBikeType;
        private int mPinCode;
        private int mMotorSeries;
        private String mPCBAHardwareVer;
        private int mDefaultDashboardID;

        @Override
        public ScooterDeviceInfo clone() {
            ScooterDeviceInfo newInfo = new ScooterDeviceInfo();
            newInfo.mFirmwareMajorCode = mFirmwareMajorCode;
            newInfo.mFirmwareMinorCode = mFirmwareMinorCode;
            newInfo.mProtocolVersionMajorCode = mProtocolVersionMajorCode;
            newInfo.mProtocolVersionMinorCode = mProtocolVersionMinorCode;
            newInfo.mHWVersion = mHWVersion;
            newInfo.mMacAddress = mMacAddress;
            newInfo.mBootloaderMajorCode = mBootloaderMajorCode;
            newInfo.mBootloaderMinorCode = mBootloaderMinorCode;
            newInfo.mResourceMajorCode = mResourceMajorCode;
            newInfo.mResourceMinorCode = mResourceMinorCode;
            // Copies the language array so that writing to the clone's bitmap does not change the
            // original, and keeps null as null.
            newInfo.mSupportLanguageBitValues = mSupportLanguageBitValues == null ? null : mSupportLanguageBitValues.clone();
            newInfo.mResourceId = mResourceId;
            newInfo.mLanguagePackId = mLanguagePackId;
            newInfo.mModelName = mModelName;
            newInfo.mBikeMaxSpeed = mBikeMaxSpeed;
            newInfo.mBikeSeriesNumber = mBikeSeriesNumber;
            newInfo.mBikeType = mBikeType;
            newInfo.mPinCode = mPinCode;
            newInfo.mMotorSeries = mMotorSeries;
            newInfo.mPCBAHardwareVer = mPCBAHardwareVer;
            newInfo.mDefaultDashboardID = mDefaultDashboardID;
            return newInfo;
        }

        public static int getMaxSupportLanguageCount() {
            return MAX_SUPPORT_LANGUAGE_COUNT;
        }

        /**
         * Finds the language's bit in the bitmap from its ordinal: array element ordinal / 8, bit
         * ordinal % 8. The bitmap must be non-null and hold at least 16 elements; otherwise the
         * method logs the bitmap and returns false.
         */
        public boolean isSupportLanguage(SUPPORT_LANGUAGE supportLanguage) {

            // currently 128 is the max

            boolean isSupported = false;

            // Rejects ordinals above 128 with a RuntimeException; with the 18 declared constants
            // this check never fires.
            if (supportLanguage.ordinal() > MAX_SUPPORT_LANGUAGE_COUNT) {
                throw new RuntimeException("not supported for the language: " + supportLanguage.toString());
            }

            // one bit per language, eight languages per array element
            if (mSupportLanguageBitValues != null && mSupportLanguageBitValues.length >= (MAX_SUPPORT_LANGUAGE_COUNT / 8)) {
                // The modulo binds tighter than the shift, so this is 1 << (ordinal % 8). KOREAN
                // has ordinal 12, so the mask is 1 << 4, which is 16, and the test reads array
                // element 1.
                int bitIndex = (1 << supportLanguage.ordinal() % 8);
                isSupported = (mSupportLanguageBitValues[supportLanguage.ordinal() / 8] & bitIndex) > 0;
            } else {
                // Reached for a null bitmap or one shorter than 16 elements; the method still
                // returns false rather than throwing.
                Timber.e("mSupportLanguageBitValues is not supported correctly, mSupportLanguageBitValues: " + (mSupportLanguageBitValues == null ? "null" : Arrays.toString(mSupportLanguageBitValues)));
            }

            return isSupported;
        }

        /**
         * Requires protocol 0.0, a hardware code of 0, and either a firmware major below 4 or
         * major 4 with a negative minor. For example, protocol 0.0, hardware 0 and firmware 3.9
         * give true, while firmware 4.2 gives false.
         */
        public boolean isDeprecatedDevice() {
            return isProtocolVersion_0_0() && isHWVersion_1_0() && (getFirmwareMajorCode() < 4 || (getFirmwareMajorCode() == 4 && getFirmwareMinorCode() < 0));
        }

        public boolean isProtocolVersion_0_0() {
            return getProtocolVersionMajorCode() == 0 && getProtocolVersionMinorCode() == 0;
        }

        /**
         * True only when the hardware version code is exactly 0.
         */
        public boolean isHWVersion_1_0() {
            return getHWVersion() == 0;
        }

        /**
         * The tests run in a fixed order: a deprecated device counts as VERSION_1_0; any other
         * protocol 0.0 counts as VERSION_1_5; a protocol major of 2 or more counts as VERSION_2_0.
         * The deprecated test must come first, because every deprecated device is also protocol
         * 0.0.
         */
        public ISunrayBTConnectionManager.DEVICE_TYPE getDeviceType() {
            if (isDeprecatedDevice()) {
                return ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_1_0;
            } else if (getProtocolVersionMinorCode() == 0 && getProtocolVersionMajorCode() == 0) {
                return ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_1_5;
            } else if ((getProtocolVersionMinorCode() >= 0 && getProtocolVersionMajorCode() == 2) || getProtocolVersionMajorCode() > 2) {
                // Enum constants are single shared instances, so this writes the codes onto the
                // one VERSION_2_0 object that every caller sees, rather than onto a fresh object
                // for this device.
                ISunrayBTConnectionManager.DEVICE_TYPE v2 = ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0;
                v2.setProtocolVersionMajorCode(getProtocolVersionMajorCode());
                v2.setProtocolVersionMinorCode(getProtocolVersionMinorCode());
                return v2;
            } else {
                // Reached for protocol major 1, or for major 0 with a non-zero minor. For example,
                // 0.1 and 1.3 both give INVALID, while 2.0 and 3.4 both give VERSION_2_0.
                return ISunrayBTConnectionManager.DEVICE_TYPE.INVALID;
            }
        }

        public int getFirmwareMajorCode() {
            return mFirmwareMajorCode;
        }

        public void setFirmwareMajorCode(int firmwareMajorCode) {
            this.mFirmwareMajorCode = firmwareMajorCode;
        }

        public int getFirmwareMinorCode() {
            return mFirmwareMinorCode;
        }

        public void setFirmwareMinorCode(int firmwareMinorCode) {
            this.mFirmwareMinorCode = firmwareMinorCode;
        }

        public int getProtocolVersionMajorCode() {
            return mProtocolVersionMajorCode;
        }

        public void setProtocolVersionMajorCode(int protocolVersionMajor) {
            this.mProtocolVersionMajorCode = protocolVersionMajor;
        }

        public int getProtocolVersionMinorCode() {
            return mProtocolVersionMinorCode;
        }

        public void setProtocolVersionMinorCode(int protocolVersionMinor) {
            this.mProtocolVersionMinorCode = protocolVersionMinor;
        }

        public int getHWVersion() {
            return mHWVersion;
        }

        public void setHWVersion(int hwVersion) {
            this.mHWVersion = hwVersion;
        }

        public String getMacAddress() {
            return mMacAddress;
        }

        public void setMacAddress(String macAddress) {
            this.mMacAddress = macAddress;
        }

        public int getBootloaderMajorCode() {
            return mBootloaderMajorCode;
        }

        public void setBootloaderMajorCode(int bootloaderMajorCode) {
            this.mBootloaderMajorCode = bootloaderMajorCode;
        }

        public int getBootloaderMinorCode() {
            return mBootloaderMinorCode;
        }

        public void setBootloaderMinorCode(int bootloaderMinorCode) {
            this.mBootloaderMinorCode = bootloaderMinorCode;
        }

        public int getResourceMajorCode() {
            return mResourceMajorCode;
        }

        public void setResourceMajorCode(int resourceMajorCode) {
            this.mResourceMajorCode = resourceMajorCode;
        }

        public int getResourceMinorCode() {
            return mResourceMinorCode;
        }

        public void setResourceMinorCode(int resourceMinorCode) {
            this.mResourceMinorCode = resourceMinorCode;
        }

        public int[] getSupportLanguageBitValues() {
            return mSupportLanguageBitValues;
        }

        public void setSupportLanguageBitValues(int[] supportLanguageBitValues) {
            this.mSupportLanguageBitValues = supportLanguageBitValues;
        }

        public int getResourceId() {
            return mResourceId;
        }

        public void setResourceId(int resourceId) {
            this.mResourceId = resourceId;
        }

        public int getLanguagePackId() {
            return mLanguagePackId;
        }

        public void setLanguagePackId(int languagePackId) {
            this.mLanguagePackId = languagePackId;
        }

        public String getModelName() {
            return mModelName;
        }

        public void setModelName(String modelName) {
            this.mModelName = modelName;
        }

        public int getBikeMaxSpeed() {
            return mBikeMaxSpeed;
        }

        public void setBikeMaxSpeed(int bikeMaxSpeed) {
            this.mBikeMaxSpeed = bikeMaxSpeed;
        }

        public String getBikeSeriesNumber() {
            return mBikeSeriesNumber;
        }

        public void setBikeSeriesNumber(String bikeSeriesNumber) {
            this.mBikeSeriesNumber = bikeSeriesNumber;
        }

        public int getBikeType() {
            return mBikeType;
        }

        public void setBikeType(int bikeType) {
            this.mBikeType = bikeType;
        }

        public int getPinCode() {
            return mPinCode;
        }

        public void setPinCode(int mPinCode) {
            this.mPinCode = mPinCode;
        }

        public int getMotorSeries() {
            return mMotorSeries;
        }

        public void setMotorSeries(int motorSeries) {
            this.mMotorSeries = motorSeries;
        }

        public String getPCBAHardwareVer() {
            return mPCBAHardwareVer;
        }

        public void setPCBAHardwareVer(String PCBAHardwareVer) {
            this.mPCBAHardwareVer = PCBAHardwareVer;
        }

        public int getDefaultDashboardID() {
            return mDefaultDashboardID;
        }

        public void setDefaultDashboardID(int defaultDashboardID) {
            this.mDefaultDashboardID = defaultDashboardID;
        }

        /**
         * Copies eleven identity fields from the event. Firmware, protocol, hardware, bootloader
         * and resource versions and the language bitmap are left unchanged, so a device type
         * worked out earlier still stands.
         */
        public void setDataFromScooterInfoEvent(ScooterInfoEvent scooterInfoEvent) {

            setBikeSeriesNumber(scooterInfoEvent.getSerialNo());
            setPCBAHardwareVer(scooterInfoEvent.getPCBAVer());
            setMacAddress(scooterInfoEvent.getMac());
            setModelName(scooterInfoEvent.getModel());
            setPinCode(scooterInfoEvent.getPin());
            setBikeMaxSpeed(scooterInfoEvent.getMaxSpeed());
            setBikeType(scooterInfoEvent.getType());
            setLanguagePackId(scooterInfoEvent.getLangPack());
            setMotorSeries(scooterInfoEvent.getMotorSeries());
            setResourceId(scooterInfoEvent.getResourceID());
            setDefaultDashboardID(scooterInfoEvent.getDashboardID());
        }

        @Override
        public String toString() {
            // Only the MAC address is wrapped in single quotes; the other strings print bare, and
            // the language bitmap prints as null when absent.
            return "ScooterDeviceInfo{" +
                    "mFirmwareMajorCode=" + mFirmwareMajorCode +
                    ", mFirmwareMinorCode=" + mFirmwareMinorCode +
                    ", mProtocolVersionMajorCode=" + mProtocolVersionMajorCode +
                    ", mProtocolVersionMinorCode=" + mProtocolVersionMinorCode +
                    ", mHWVersion=" + mHWVersion +
                    ", mMacAddress='" + mMacAddress + '\'' +
                    ", mBootloaderMajorCode=" + mBootloaderMajorCode +
                    ", mBootloaderMinorCode=" + mBootloaderMinorCode +
                    ", mResourceMajorCode=" + mResourceMajorCode +
                    ", mResourceMinorCode=" + mResourceMinorCode +
                    ", mSupportLanguageBitValues=" + (mSupportLanguageBitValues == null ? "null" : Arrays.toString(mSupportLanguageBitValues)) +
                    ", mResourceId=" + mResourceId +
                    ", mLanguagePackId=" + mLanguagePackId +
                    ", mModelName=" + mModelName +
                    ", mBikeMaxSpeed=" + mBikeMaxSpeed +
                    ", mBikeSeriesNumber=" + mBikeSeriesNumber +
                    ", mBikeType=" + mBikeType +
                    ", mPinCode=" + mPinCode +
                    ", mMotorSeries=" + mMotorSeries +
                    ", mPCBAHardwareVer=" + mPCBAHardwareVer +
                    ", mDefaultDashboardID=" + mDefaultDashboardID +
                    '}';
        }
    }

    /**
     * Display and locale preferences. The eight constructor fields are plain values; the
     * navigation-notify and shutdown options start at fixed defaults and are changed only through
     * their setters.
     */
    public static class PreferenceSettings {

        /**
         * Three-way dashboard switch with a code per state but no lookup from an integer.
         */
        public enum DEFAULT_DASHBOARD_STATE {
            DISABLE(0),
            ENABLE(1),
            DO_NOT_CARE(255),
            ;

            private int mValue;

            DEFAULT_DASHBOARD_STATE(int mValue) {
                this.mValue = mValue;
            }

            public int getValue() {
                return mValue;
            }
        }

        /**
         * Limits for the display name. setUserName does not check its argument against these, so
         * any length is stored as given.
         */
        public static final int DISPLAY_NAME_MAX_LENGTH = 58;
        public static final int DO_NOT_CARE_DISPLAY_NAME_LENGTH = 255;
        public static final int DO_NOT_CARE_VALUE = 255;

        public enum PUSH_NOTIFY_ON_NAV {
            DISABLE_PUSH(0),
            ENABLE_PUSH(1),
            DO_NOT_CARE(255);

            private int mValue;

            PUSH_NOTIFY_ON_NAV(int value) {
                this.mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Int lookup next to the built-in valueOf(String). An unmatched code logs with an
             * attached IllegalArgumentException and returns DO_NOT_CARE, so 0 gives DISABLE_PUSH
             * and 7 gives DO_NOT_CARE.
             */
            public static PUSH_NOTIFY_ON_NAV valueOf(int value) {
                for (PUSH_NOTIFY_ON_NAV pushNotifyOnNav : PUSH_NOTIFY_ON_NAV.values()) {
                    if (pushNotifyOnNav.mValue == value) {
                        return pushNotifyOnNav;
                    }
                }

                Timber.e("unknown PUSH_NOTIFY_ON_NAV value:" + value, new IllegalArgumentException("Invalid value:" + value));
                return DO_NOT_CARE;
            }
        }

        /**
         * The declaration order is part of the contract: getSupportValues trims the front of
         * values() by position, so DO_NOT_CARE must stay first and SHUTDOWN_IMMEDIATELY second.
         */
        public enum SHUT_DOWN_TIME {
            DO_NOT_CARE(0),
            SHUTDOWN_IMMEDIATELY(252),
            AFTER_KEY_OFF_1_DAY(1),
            AFTER_KEY_OFF_2_DAY(2),
            AFTER_KEY_OFF_3_DAY(3),
            ;

            /**
             * The lowest firmware, major 4 and minor 78, that getSupportValues offers
             * SHUTDOWN_IMMEDIATELY to on VERSION_1_5 devices.
             */
            private static int FW_MAJOR_VERSION_FOR_SHUTDOWN_IMMEDIATELY = 4;
            private static int FW_MINOR_VERSION_FOR_SHUTDOWN_IMMEDIATELY = 78;
            /**
             * Public and non-final; nothing in this enum reads it.
             */
            public static int SHUT_DOWN_IMMEDIATELY_MINUTES = 10;

            private int mValue;

            SHUT_DOWN_TIME(int value) {
                this.mValue = value;
            }

            public int getValue() {
                return mValue;
            }

            /**
             * Matches on the stored code, so 0 gives DO_NOT_CARE, 252 gives SHUTDOWN_IMMEDIATELY,
             * and an unknown code logs and gives DO_NOT_CARE.
             */
            public static SHUT_DOWN_TIME valueOf(int value) {
                for (SHUT_DOWN_TIME shutDownDate : SHUT_DOWN_TIME.values()) {
                    if (shutDownDate.mValue == value) {
                        return shutDownDate;
                    }
                }

                Timber.e("unknown SHUT_DOWN_TIME value:" + value, new IllegalArgumentException("Invalid value:" + value));
                return DO_NOT_CARE;
            }

            /**
             * Returns a new array of the options a device can offer, taken from values() by
             * position. INVALID and VERSION_1_0 get none. VERSION_1_5 below firmware 4.78 gets the
             * three day options. Every other case drops only DO_NOT_CARE and keeps four options.
             * For example, firmware 4.77 gives three and 4.78 gives four.
             */
            public static SHUT_DOWN_TIME[] getSupportValues(ISunrayBTConnectionManager.DEVICE_TYPE device_type, int firmwareMajor, int firmwareMinor) {
                SHUT_DOWN_TIME[] shutdownValues = SHUT_DOWN_TIME.values();
                // A switch on a null enum throws NullPointerException, so device_type must not be
                // null.
                switch (device_type) {

                    case INVALID:
                    case VERSION_1_0:
                        shutdownValues = new SHUT_DOWN_TIME[0];
                        break;
                    case VERSION_1_5:
                        // older firmware does not support shutting down immediately
                        if (firmwareMajor < SHUT_DOWN_TIME.FW_MAJOR_VERSION_FOR_SHUTDOWN_IMMEDIATELY
                                || firmwareMajor == SHUT_DOWN_TIME.FW_MAJOR_VERSION_FOR_SHUTDOWN_IMMEDIATELY
                                && firmwareMinor < SHUT_DOWN_TIME.FW_MINOR_VERSION_FOR_SHUTDOWN_IMMEDIATELY) {
                            // With && binding tighter than ||, this branch runs for a major below
                            // 4, or major 4 with a minor below 78. It skips indexes 0 and 1, then
                            // breaks out of the switch.
                            shutdownValues = Arrays.copyOfRange(shutdownValues, 2, shutdownValues.length);
                            break;
                        }
                    // A VERSION_1_5 device with new enough firmware falls through from the case
                    // above into this shared branch on purpose.
                    case VERSION_2_0:
                    default:
                        // Drops index 0, DO_NOT_CARE, and keeps the remaining four constants,
                        // starting with SHUTDOWN_IMMEDIATELY.
                        shutdownValues = Arrays.copyOfRange(shutdownValues, 1, shutdownValues.length);
                        break;
                }
                return shutdownValues;
            }
        }

        private int mDistanceUnit;
        private int mTemperatureUnit;
        private int mTimeFormat;
        private int mBreathingLightExperience;
        private int mDisplayBrightness;
        private int mEnableDefaultDashboard;
        private int mLanguage;
        private String mUserName;
        /**
         * Set before the constructor body runs; the constructor never touches it, so callers
         * change it only through setNotifyOnNav.
         */
        private PUSH_NOTIFY_ON_NAV mNotifyOnNav = PUSH_NOTIFY_ON_NAV.DISABLE_PUSH;
        /**
         * Starts as DO_NOT_CARE, which getSupportValues never offers, until setShutDownTime stores
         * a real choice.
         */
        private SHUT_DOWN_TIME mShutDownTime = SHUT_DOWN_TIME.DO_NOT_CARE;

        /**
         * The parameter enableDashBoard fills mEnableDefaultDashboard and bikeDisplayName fills
         * mUserName.
         */
        public PreferenceSettings(int distanceUnit, int temperatureUnit, int timeFormat,
                                  int breathingLightExperience, int displayBrightness, int enableDashBoard,
                                  int language, String bikeDisplayName) {
            this.mDistanceUnit = distanceUnit;
            this.mTemperatureUnit = temperatureUnit;
            this.mTimeFormat = timeFormat;
            this.mBreathingLightExperience = breathingLightExperience;
            this.mDisplayBrightness = displayBrightness;
            this.mEnableDefaultDashboard = enableDashBoard;
            this.mLanguage = language;
            this.mUserName = bikeDisplayName;
        }

        /**
         * An overload, not an override, of equals(Object), with no identity shortcut, so a null
         * argument throws. Ints and enums are compared with ==, while the user name goes through
         * DataUtils.areEquals.
         */
        public boolean equals(PreferenceSettings preferenceSettings) {
            return mDistanceUnit == preferenceSettings.mDistanceUnit &&
                    mTemperatureUnit == preferenceSettings.mTemperatureUnit &&
                    mTimeFormat == preferenceSettings.mTimeFormat &&
                    mBreathingLightExperience == preferenceSettings.mBreathingLightExperience &&
                    mDisplayBrightness == preferenceSettings.mDisplayBrightness &&
                    mEnableDefaultDashboard == preferenceSettings.mEnableDefaultDashboard &&
                    mLanguage == preferenceSettings.mLanguage &&
                    DataUtils.areEquals(mUserName, preferenceSettings.mUserName) &&
                    mNotifyOnNav == preferenceSettings.mNotifyOnNav &&
                    mShutDownTime == preferenceSettings.mShutDownTime;
        }

        public int getDistanceUnit() {
            return mDistanceUnit;
        }

        public void setDistanceUnit(int distanceUnit) {
            this.mDistanceUnit = distanceUnit;
        }

        public int getTemperatureUnit() {
            return mTemperatureUnit;
        }

        public void setTemperatureUnit(int temperatureUnit) {
            this.mTemperatureUnit = temperatureUnit;
        }

        public int getTimeFormat() {
            return mTimeFormat;
        }

        public void setTimeFormat(int timeFormat) {
            this.mTimeFormat = timeFormat;
        }

        public int getBreathingLightExperience() {
            return mBreathingLightExperience;
        }

        public void setBreathingLightExperience(int breathingLightExperience) {
            this.mBreathingLightExperience = breathingLightExperience;
        }

        public int getDisplayBrightness() {
            return mDisplayBrightness;
        }

        public void setDisplayBrightness(int displayBrightness) {
            this.mDisplayBrightness = displayBrightness;
        }

        public int getEnableDefaultDashboard() {
            return mEnableDefaultDashboard;
        }

        public void setEnableDefaultDashboard(int enableDefaultDashboard) {
            this.mEnableDefaultDashboard = enableDefaultDashboard;
        }

        public int getLanguage() {
            return mLanguage;
        }

        public void setLanguage(int language) {
            this.mLanguage = language;
        }

        public String getUserName() {
            return mUserName;
        }

        public void setUserName(String userName) {
            this.mUserName = userName;
        }

        public PUSH_NOTIFY_ON_NAV getNotifyOnNav() {
            return mNotifyOnNav;
        }

        public void setNotifyOnNav(PUSH_NOTIFY_ON_NAV notifyOnNav) {
            this.mNotifyOnNav = notifyOnNav;
        }

        public SHUT_DOWN_TIME getShutDownTime() {
            return mShutDownTime;
        }

        public void setShutDownTime(SHUT_DOWN_TIME shutDownTime) {
            this.mShutDownTime = shutDownTime;
        }

        @Override
        public String toString() {
            return "PreferenceSettings{" +
                    "mDistanceUnit=" + mDistanceUnit +
                    ", mTemperatureUnit=" + mTemperatureUnit +
                    ", mTimeFormat=" + mTimeFormat +
                    ", mBreathingLightExperience=" + mBreathingLightExperience +
                    ", mDisplayBrightness=" + mDisplayBrightness +
                    ", mEnableDefaultDashboard=" + mEnableDefaultDashboard +
                    ", mLanguage=" + mLanguage +
                    ", mUserName='" + mUserName + '\'' +
                    ", mNotifyOnNav=" + mNotifyOnNav +
                    ", mShutDownTime=" + mShutDownTime +
                    '}';
        }

    }

    /**
     * Times one transfer: a caller sets start, end and size, then reads a summary string. The Date
     * references are stored as given.
     */
    public static class PerformanceManageableItem {
        private Date mStartTime;
        private Date mEndTime;
        private long mSize;

        public void setStartTime(Date mStartTime) {
            this.mStartTime = mStartTime;
        }

        public void setEndTime(Date mEndTime) {
            this.mEndTime = mEndTime;
        }

        public void setSize(long mSize) {
            this.mSize = mSize;
        }

        /**
         * Checks run in order: a missing start, a missing end, then both fields pointing to the
         * same Date instance; the first to apply returns its own message instead of numbers.
         */
        public String getPerformanceString() {
            if (mStartTime == null) {
                return "mStartTime == null";
            }

            if (mEndTime == null) {
                return "mEndTime == null";
            }

            // Uses reference comparison, so it catches only one shared Date instance. Two separate
            // Dates holding the same time pass this check, leading to a cost of 0 and a float
            // division result of Infinity, or NaN when the size is also 0.
            if (mEndTime == mStartTime) {
                return "mEndTime == mStartTime";
            }

            // Milliseconds divided by 1000.0f gives seconds as a float; a start at 0 ms and an end
            // at 2500 ms give 2.5.
            float cost = (mEndTime.getTime() - mStartTime.getTime()) / 1000.0f;

            // Throughput is size per second of cost, so a size of 1000 over 2.5 seconds prints
            // 400.000000, the default precision of %f.
            return String.format("cost=%fs, throughput = %f", cost, mSize / cost);
        }
    }
}
