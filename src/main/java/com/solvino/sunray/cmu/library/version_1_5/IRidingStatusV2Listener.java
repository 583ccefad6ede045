/*
 * Callback that delivers riding status snapshots. RidingStatusV2 extends the speed event
 * DriveStatus: speed and RPM go to the parent class, and the ODO value is set through the
 * inherited setODO. The subclass adds driving duration, meter readiness and blocking, motor state,
 * riding range, fuel gauge levels, maximum RPM, the speed at maximum RPM, torsion, charging state
 * and a charge time estimate split into hours and minutes. It overrides isOdoDataTrusted so that
 * trust in the ODO depends on the meter ready flag.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.utils.CommonStruct;

public interface IRidingStatusV2Listener {

    public class RidingStatusV2 extends ISpeedEventListener.DriveStatus {
        /**
         * The only meter ready value that makes the ODO count as trusted.
         */
        private static int METER_READY_VALUE = 1;
        private long mDrivingDuration;

        private int mIsMeterReady;
        private boolean mIsMeterBlocking;
        private boolean mIsMotorOn;

        private CommonStruct.CHARGING_STATE mChargingState;
        private int mChargeTimeEstimateHour;
        private int mChargeTimeEstimateMinute;

        private int mRidingRange;

        private int mMaxFuelGauge;
        private int mCurrentFuelGauge;

        private int mMaxRPM;
        private int mMaxRPMSpeed;
        private int mMaxTorsion;

        /**
         * Like LatestStatus, each value is stored as passed in, without conversion or range
         * checks.
         */
        public RidingStatusV2(int currentOdo, long drivingDuration, int currentSpeed,
                              int currentRPM, int isMeterReady, int ridingRange,
                              int maxFuelGauge, int currentFuelGauge,
                              int maxRPM, int maxRPMSpeed,
                              int maxTorsion,
                              CommonStruct.CHARGING_STATE chargingState,
                              int chargeTimeEstimateHour,
                              int chargeTimeEstimateMinute, boolean isBlocking, boolean isMotorOn) {
            // The parent class must be built with speed and RPM before setODO can be called on it.
            super(currentSpeed, currentRPM);

            // ODO is kept in the parent class, not in a field of this class.
            setODO(currentOdo);
            mDrivingDuration = drivingDuration;
            mIsMeterReady = isMeterReady;
            mRidingRange = ridingRange;

            mMaxFuelGauge = maxFuelGauge;
            mCurrentFuelGauge = currentFuelGauge;

            mMaxRPM = maxRPM;
            mMaxRPMSpeed = maxRPMSpeed;
            mMaxTorsion = maxTorsion;

            mIsMeterBlocking = isBlocking;
            mIsMotorOn = isMotorOn;

            mChargingState = chargingState;
            // The estimate is kept as two ints, so 1 hour 30 minutes comes in as 1 and 30, not as
            // 90 minutes.
            mChargeTimeEstimateHour = chargeTimeEstimateHour;
            mChargeTimeEstimateMinute = chargeTimeEstimateMinute;
        }

        @Override
        public boolean isOdoDataTrusted() {
            // Returns true only when mIsMeterReady is exactly 1. For example, 0 or 2 both give
            // false, so the ODO counts as untrusted whenever the meter has not reported ready.
            return mIsMeterReady == METER_READY_VALUE;
        }

        public long getDrivingDuration() {
            return mDrivingDuration;
        }

        public boolean isMeterBlocking() {
            return mIsMeterBlocking;
        }

        public boolean isMotorOn() {
            return mIsMotorOn;
        }

        public int getRidingRange() {
            return mRidingRange;
        }

        public int getMaxFuelGauge() {
            return mMaxFuelGauge;
        }

        public int getCurrentFuelGauge() {
            return mCurrentFuelGauge;
        }

        public int getMaxRPM() {
            return mMaxRPM;
        }

        /**
         * Returns the speed recorded at maximum RPM.
         */
        public int getMaxRPMSPeed() {
            return mMaxRPMSpeed;
        }

        public int getMaxTorsion() {
            return mMaxTorsion;
        }

        public CommonStruct.CHARGING_STATE getChargingState() {
            return mChargingState;
        }

        public int getChargeTimeEstimateHour() {
            return mChargeTimeEstimateHour;
        }

        public int getChargeTimeEstimateMinute() {
            return mChargeTimeEstimateMinute;
        }

        @Override
        public String toString() {
            // The parent's fields, including speed, RPM and ODO, appear only in the trailing super
            // section.
            return "RidingStatusV2{" +
                    "mDrivingDuration=" + mDrivingDuration +
                    ", mIsMeterReady=" + mIsMeterReady +
                    ", mIsMeterBlocking=" + mIsMeterBlocking +
                    ", mIsMotorOn=" + mIsMotorOn +
                    ", mRidingRange=" + mRidingRange +
                    ", mMaxFuelGauge=" + mMaxFuelGauge +
                    ", mCurrentFuelGauge=" + mCurrentFuelGauge +
                    ", mMaxRPM=" + mMaxRPM +
                    ", mMaxRPMSpeed=" + mMaxRPMSpeed +
                    ", mMaxTorsion=" + mMaxTorsion +
                    ", mChargingState=" + mChargingState +
                    ", mChargeTimeEstimateHour=" + mChargeTimeEstimateHour +
                    ", mChargeTimeEstimateMinute=" + mChargeTimeEstimateMinute +
                    ", super=" + super.toString() + "}";
        }
    }

    /**
     * Called for each new riding status, and the same snapshot type is used for both motor status
     * and riding status registrations.
     */
    public void onRidingStatusV2Event(RidingStatusV2 ridingStatusV2);
}
