/*
 * Callback that delivers a snapshot of the latest device status. LatestStatus bundles main battery
 * and power pack charge levels, four tire pressure readings with their status, two trip counters
 * with display flags, battery voltage, five temperatures and average oil and power consumption.
 * The values are stored exactly as passed in, with no unit conversion, scaling or range check, so
 * their units are whatever the producer supplies. Once built, a snapshot cannot change: every
 * field is private and has only a getter.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct;

public interface ILatestStatusListener {
    /**
     * The fields are never reassigned after construction, so one instance can be handed to several
     * listeners without copying.
     */
    public class LatestStatus {

        /**
         * Charge levels for the main battery and the two power packs, stored as raw ints.
         */
        private int mSOCMainBattery;
        private int mSOCPowerPack1;
        private int mSOCPowerPack2;

        /**
         * Each tire keeps its status enum next to its pressure value, and index 1 to 4 pairs a
         * status with its value.
         */
        private InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS mTirePressureStatus1;
        private int mTirePressureValue1;

        private InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS mTirePressureStatus2;
        private int mTirePressureValue2;

        private InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS mTirePressureStatus3;
        private int mTirePressureValue3;

        private InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS mTirePressureStatus4;
        private int mTirePressureValue4;

        /**
         * The trip display flags are raw ints, not booleans, and the producer decides what each
         * value means.
         */
        private int mTripADistance;
        private int mIsShowTripA;
        private int mTripBDistance;
        private int mIsShowTripB;

        /**
         * Raw voltage reading with no scaling applied.
         */
        private int mBatteryVoltage;

        /**
         * Five temperature readings kept as separate ints, one per component.
         */
        private int mRealTemperatureWater;
        private int mRealTemperatureMainBattery;
        private int mRealTemperaturePowerPack1;
        private int mRealTemperaturePowerPack2;
        private int mRealTemperatureMotor;

        /**
         * Average consumption figures, stored unchanged.
         */
        private int mAveOilConsumption;
        private int mAvePowerConsumption;

        /**
         * For each tire the pressure value comes before its status, unlike the order the fields
         * are declared in. For example, the fourth and fifth arguments become mTirePressureValue1
         * and mTirePressureStatus1. Callers that pass positional arguments must follow this order,
         * because swapping the int with the enum will not compile, while swapping two int
         * arguments will compile without error.
         */
        public LatestStatus(int SOCMainBattery, int SOCPowerPack1, int SOCPowerPack2,
                            int tirePressureValue1,
                            InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS tirePressureStatus1,
                            int tirePressureValue2,
                            InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS tirePressureStatus2,
                            int tirePressureValue3,
                            InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS tirePressureStatus3,
                            int tirePressureValue4,
                            InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS tirePressureStatus4,
                            int tripADistance, int isShowTripA, int tripBDistance, int isShowTripB,
                            int batteryVoltage, int realTemperatureWater,
                            int realTemperatureMainBattery, int realTemperaturePowerPack1,
                            int realTemperaturePowerPack2, int realTemperatureMotor,
                            int aveOilConsumption, int avePowerConsumption) {
            mSOCMainBattery = SOCMainBattery;
            mSOCPowerPack1 = SOCPowerPack1;
            mSOCPowerPack2 = SOCPowerPack2;
            // Each value is assigned before its status, which matches the constructor's argument
            // order.
            mTirePressureValue1 = tirePressureValue1;
            mTirePressureStatus1 = tirePressureStatus1;
            mTirePressureValue2 = tirePressureValue2;
            mTirePressureStatus2 = tirePressureStatus2;
            mTirePressureValue3 = tirePressureValue3;
            mTirePressureStatus3 = tirePressureStatus3;
            mTirePressureValue4 = tirePressureValue4;
            mTirePressureStatus4 = tirePressureStatus4;
            // The trip fields are assigned in a different order from the arguments, which has no
            // effect because each one is set independently.
            mTripADistance = tripADistance;
            mTripBDistance = tripBDistance;
            mIsShowTripA = isShowTripA;
            mIsShowTripB = isShowTripB;
            mBatteryVoltage = batteryVoltage;
            mRealTemperatureWater = realTemperatureWater;
            mRealTemperatureMainBattery = realTemperatureMainBattery;
            mRealTemperaturePowerPack1 = realTemperaturePowerPack1;
            mRealTemperaturePowerPack2 = realTemperaturePowerPack2;
            mRealTemperatureMotor = realTemperatureMotor;
            mAveOilConsumption = aveOilConsumption;
            mAvePowerConsumption = avePowerConsumption;
        }

        /**
         * Returns the value passed as the first constructor argument.
         */
        public int getSOCMainBattery() {
            return mSOCMainBattery;
        }

        public int getSOCPowerPack1() {
            return mSOCPowerPack1;
        }

        public int getSOCPowerPack2() {
            return mSOCPowerPack2;
        }

        public int getTirePressureValue1() {
            return mTirePressureValue1;
        }

        /**
         * May return null if the producer passed a null status, because the constructor does not
         * check it.
         */
        public InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS getTirePressureStatus1() {
            return mTirePressureStatus1;
        }

        public int getTirePressureValue2() {
            return mTirePressureValue2;
        }

        public InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS getTirePressureStatus2() {
            return mTirePressureStatus2;
        }

        public int getTirePressureValue3() {
            return mTirePressureValue3;
        }

        public InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS getTirePressureStatus3() {
            return mTirePressureStatus3;
        }

        public int getTirePressureValue4() {
            return mTirePressureValue4;
        }

        public InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS getTirePressureStatus4() {
            return mTirePressureStatus4;
        }

        public int getTripADistance() {
            return mTripADistance;
        }

        /**
         * Returns the raw int flag, so callers must compare it with the value the producer uses.
         */
        public int getIsShowTripA() {
            return mIsShowTripA;
        }

        public int getTripBDistance() {
            return mTripBDistance;
        }

        public int getIsShowTripB() {
            return mIsShowTripB;
        }

        /**
         * Returns the voltage exactly as passed in, with no unit conversion.
         */
        public int getBatteryVoltage() {
            return mBatteryVoltage;
        }

        public int getRealTemperatureWater() {
            return mRealTemperatureWater;
        }

        public int getRealTemperatureMainBattery() {
            return mRealTemperatureMainBattery;
        }

        public int getRealTemperaturePowerPack1() {
            return mRealTemperaturePowerPack1;
        }

        public int getRealTemperaturePowerPack2() {
            return mRealTemperaturePowerPack2;
        }

        /**
         * This is the last of the five temperature getters, and each one returns its constructor
         * argument unchanged.
         */
        public int getRealTemperatureMotor() {
            return mRealTemperatureMotor;
        }

        public int getAveOilConsumption() {
            return mAveOilConsumption;
        }

        public int getAvePowerConsumption() {
            return mAvePowerConsumption;
        }

        @Override
        public String toString() {
            // Tire statuses are printed with getValue(), not their enum names, so all four must be
            // non-null before the snapshot is logged or printed.
            return "LatestStatus{" +
                    "mSOCMainBattery=" + mSOCMainBattery +
                    ", mSOCPowerPack1=" + mSOCPowerPack1 +
                    ", mSOCPowerPack2=" + mSOCPowerPack2 +
                    ", mTirePressureValue1=" + mTirePressureValue1 +
                    ", mTirePressureStatus1=" + mTirePressureStatus1.getValue() +
                    ", mTirePressureValue2=" + mTirePressureValue2 +
                    ", mTirePressureStatus2=" + mTirePressureStatus2.getValue() +
                    ", mTirePressureValue3=" + mTirePressureValue3 +
                    ", mTirePressureStatus3=" + mTirePressureStatus3.getValue() +
                    ", mTirePressureValue4=" + mTirePressureValue4 +
                    ", mTirePressureStatus4=" + mTirePressureStatus4.getValue() +
                    ", mTripADistance=" + mTripADistance +
                    ", mIsShowTripA=" + mIsShowTripA +
                    ", mTripBDistance=" + mTripBDistance +
                    ", mIsShowTripB=" + mIsShowTripB +
                    ", mBatteryVoltage=" + mBatteryVoltage +
                    ", mRealTemperatureWater=" + mRealTemperatureWater +
                    ", mRealTemperatureMainBattery=" + mRealTemperatureMainBattery +
                    ", mRealTemperaturePowerPack1=" + mRealTemperaturePowerPack1 +
                    ", mRealTemperaturePowerPack2=" + mRealTemperaturePowerPack2 +
                    ", mRealTemperatureMotor=" + mRealTemperatureMotor +
                    ", mAveOilConsumption=" + mAveOilConsumption +
                    ", mAvePowerConsumption=" + mAvePowerConsumption +
                    '}';
        }
    }

    /**
     * Called with each new snapshot, and the listener can keep the object since it never changes.
     */
    public void onLatestStatusEvent(LatestStatus status);
}
