/*
 * Data model and byte decoders for a meter profile and for battery run-time readings. Each Default
 * type reads a fixed sequence of unsigned 8-, 16- and 32-bit fields and hex serial strings through
 * GattUtils, starting at an offset the caller gives. Each Full type extends its Default type: it
 * runs the parent parser first, then reads per-VCU entries placed directly after the parent's
 * DATA_LENGTH bytes. MeterProfile and BatteryRunTimeInfo each bundle two Full objects and one
 * Default object, filled through setters. The parsers write into an object the caller creates and
 * return nothing.
 */
package com.solvino.sunray.cmu.service.task.utils;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8;

import com.pelnetro.iv01.cmu.utils.GattUtils;

import java.util.Arrays;

import timber.log.Timber;

public class IonexCommonStruct {

    /**
     * Plain holder with no parsing of its own: the serial, firmware version and three battery
     * profiles arrive through setters. Slots 1 and 2 are typed FullBatteryProfile, which carries
     * VCU serial numbers, while slot 3 is typed DefaultBatteryProfile. A FullBatteryProfile can
     * still be stored in slot 3 because it is a subclass.
     */
    public static class MeterProfile {

        private String mVCUSerialNumber;
        private int mMeterFirmwareVersion;
        private FullBatteryProfile mBatteryProfile1;
        private FullBatteryProfile mBatteryProfile2;
        private DefaultBatteryProfile mBatteryProfile3;

        public String getVCUSerialNumber() {
            return mVCUSerialNumber;
        }

        public void setVCUSerialNumber(String VCUSerialNumber) {
            mVCUSerialNumber = VCUSerialNumber;
        }

        public int getMeterFirmwareVersion() {
            return mMeterFirmwareVersion;
        }

        public void setMeterFirmwareVersion(int meterFirmwareVersion) {
            mMeterFirmwareVersion = meterFirmwareVersion;
        }

        public FullBatteryProfile getBatteryProfile1() {
            return mBatteryProfile1;
        }

        public void setBatteryProfile1(FullBatteryProfile batteryProfile1) {
            mBatteryProfile1 = batteryProfile1;
        }

        public FullBatteryProfile getBatteryProfile2() {
            return mBatteryProfile2;
        }

        public void setBatteryProfile2(FullBatteryProfile batteryProfile2) {
            mBatteryProfile2 = batteryProfile2;
        }

        public DefaultBatteryProfile getBatteryProfile3() {
            return mBatteryProfile3;
        }

        public void setBatteryProfile3(DefaultBatteryProfile batteryProfile3) {
            mBatteryProfile3 = batteryProfile3;
        }

        /**
         * Multi-line text for logs; null profiles print as "null" instead of throwing.
         */
        @Override
        public String toString() {
            return "MeterProfile{" +
                    "\nmVCUSerialNumber='" + mVCUSerialNumber + '\'' +
                    "\n, mMeterFirmwareVersion=" + mMeterFirmwareVersion +
                    "\n, mBatteryProfile1=" + (mBatteryProfile1 == null ? "null" : mBatteryProfile1.toString()) +
                    "\n, mBatteryProfile2=" + (mBatteryProfile2 == null ? "null" : mBatteryProfile2.toString()) +
                    "\n, mBatteryProfile3=" + (mBatteryProfile3 == null ? "null" : mBatteryProfile3.toString()) +
                    "}\n";
        }
    }

    /**
     * Decoded battery profile; the field javadocs give byte offsets relative to the start index
     * passed to parseFromCommandBytes. DATA_LENGTH sums to 33, covering bytes 0 to 32 up to the
     * cycle count, and does not include SOH. SOH sits after an optional block of 16-byte VCU
     * serial numbers, so its offset depends on how many VCUs the caller says come before it.
     */
    public static class DefaultBatteryProfile {

        /**
         * Length of the profile data in bytes.
         */
        public static final int DATA_LENGTH = 16 + 4 + 1 + 1 + 1 + 2 + 4 + 2 + 2;

        /**
         * The serial number of the battery in the battery profile
         * <p>
         * Byte[0 to 15]
         * |Data type| String|
         */
        private String mSerialNumber;

        /**
         * The battery management system’s firmware version.
         * <p>
         * Byte[16 to 19]
         * |Data type| Long|
         */
        private long mBMSFirmwareVersion;

        /**
         * Production date (Day)
         * <p>
         * Byte[20]
         * |Data type| Int|
         */
        private int mProductionDate;

        /**
         * Production month (Month)
         * <p>
         * Byte[21]
         * |Data type| Int|
         */
        private int mProductionMonth;

        /**
         * Production year (Year)
         * <p>
         * Byte[22]
         * |Data type| Int|
         */
        private int mProductionYear;

        /**
         * Total battery charging counts
         * <p>
         * Byte[23 to 24]
         * |Data type| Int|
         */
        private int mChargingCount;

        /**
         * Last charging finish time
         * <p>
         * Byte[25 to 28]
         * |Data type| Long|
         */
        private long mLastChargingTime;

        /**
         * Full Charging Capacity
         * <p>
         * Byte[29 to 30]
         * |Data type| Int|
         */
        private int mFCC;

        /**
         * Total battery charging cycles.
         * <p>
         * Byte[31 to 32]
         * |Data type| Int|
         */
        private int mCycleCount;

        /**
         * State Of Health
         * <p>
         * Byte[33 + 16 * n(n is the number of VCU)]
         * |Data type| Int|
         */
        private int mSOH;


        public int getSOH() {
            return mSOH;
        }

        public void setSOH(int SOH) {
            mSOH = SOH;
        }

        public String getSerialNumber() {
            return mSerialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            mSerialNumber = serialNumber;
        }

        public long getBMSFirmwareVersion() {
            return mBMSFirmwareVersion;
        }

        public void setBMSFirmwareVersion(long BMSFirmwareVersion) {
            mBMSFirmwareVersion = BMSFirmwareVersion;
        }

        public int getProductionDate() {
            return mProductionDate;
        }

        public void setProductionDate(int productionDate) {
            mProductionDate = productionDate;
        }

        public int getProductionMonth() {
            return mProductionMonth;
        }

        public void setProductionMonth(int productionMonth) {
            mProductionMonth = productionMonth;
        }

        public int getProductionYear() {
            return mProductionYear;
        }

        public void setProductionYear(int productionYear) {
            mProductionYear = productionYear;
        }

        public int getChargingCount() {
            return mChargingCount;
        }

        public void setChargingCount(int chargingCount) {
            mChargingCount = chargingCount;
        }

        public long getLastChargingTime() {
            return mLastChargingTime;
        }

        public void setLastChargingTime(long lastChargingTime) {
            mLastChargingTime = lastChargingTime;
        }

        public int getFCC() {
            return mFCC;
        }

        public void setFCC(int FCC) {
            mFCC = FCC;
        }

        public int getCycleCount() {
            return mCycleCount;
        }

        public void setCycleCount(int cycleCount) {
            mCycleCount = cycleCount;
        }

        /**
         * Fills profile from data starting at indexOfMTUData; numOfVCU only moves the SOH read.
         * Example with indexOfMTUData 5 and numOfVCU 2: the serial comes from bytes 5 to 20 and
         * the firmware from 21 to 24. Day, month and year come from 25, 26 and 27, the counts and
         * times run up to byte 37, and SOH is read from 5 + 33 + 32 = 70 and 71. The fields after
         * the firmware use fixed offsets instead of advancing byteIndex, so changing one width
         * means updating every later offset.
         */
        public static void parseFromCommandBytes(DefaultBatteryProfile profile, byte[] data, int indexOfMTUData, int numOfVCU) {

            // byteIndex marks the end of the 16-byte serial, which is also where the firmware
            // version starts.
            int byteIndex = indexOfMTUData + 16;

            // Arrays.copyOfRange takes bytes indexOfMTUData to byteIndex - 1 and GattUtils turns
            // them into a hex string. A start beyond the array length throws, while an end past it
            // is padded with zeros.
            profile.setSerialNumber(GattUtils.bytesToHexString(Arrays.copyOfRange(data, indexOfMTUData, byteIndex), GattUtils.LITTLE_ENDIAN));
            profile.setBMSFirmwareVersion(GattUtils.getLongValue(data, FORMAT_UINT32, byteIndex, GattUtils.LITTLE_ENDIAN));
            profile.setProductionDate(GattUtils.getIntValue(data, FORMAT_UINT8, indexOfMTUData + 20, GattUtils.LITTLE_ENDIAN));
            profile.setProductionMonth(GattUtils.getIntValue(data, FORMAT_UINT8, indexOfMTUData + 21, GattUtils.LITTLE_ENDIAN));
            profile.setProductionYear(GattUtils.getIntValue(data, FORMAT_UINT8, indexOfMTUData + 22, GattUtils.LITTLE_ENDIAN));
            profile.setChargingCount(GattUtils.getIntValue(data, FORMAT_UINT16, indexOfMTUData + 23, GattUtils.LITTLE_ENDIAN));
            profile.setLastChargingTime(GattUtils.getLongValue(data, FORMAT_UINT32, indexOfMTUData + 25, 0));
            profile.setFCC(GattUtils.getIntValue(data, FORMAT_UINT16, indexOfMTUData + 29, GattUtils.LITTLE_ENDIAN));
            // FCC and cycle count close the fixed 33-byte block at byte 32; SOH is read after
            // this, at offset 33 when numOfVCU is 0.
            profile.setCycleCount(GattUtils.getIntValue(data, FORMAT_UINT16, indexOfMTUData + 31, GattUtils.LITTLE_ENDIAN));
            // SOH follows the VCU serial numbers, 16 bytes each
            profile.setSOH(GattUtils.getIntValue(data, FORMAT_UINT16, indexOfMTUData + 33 + numOfVCU * 16, GattUtils.LITTLE_ENDIAN));
        }

        @Override
        public String toString() {
            // Firmware version and last charging time print in hexadecimal through
            // Long.toString(value, 16); the other numbers print in decimal.
            return "DefaultBatteryProfile{" +
                    "\nmSerialNumber='" + mSerialNumber + '\'' +
                    "\n, mBMSFirmwareVersion=" + Long.toString(mBMSFirmwareVersion, 16) +
                    "\n, mProductionDate=" + mProductionDate +
                    "\n, mProductionMonth=" + mProductionMonth +
                    "\n, mProductionYear=" + mProductionYear +
                    "\n, mChargingCount=" + mChargingCount +
                    "\n, mLastChargingTime=" + Long.toString(mLastChargingTime, 16) +
                    "\n, mFCC=" + mFCC +
                    "\n, mCycleCount=" + mCycleCount +
                    "\n, mSOH=" + mSOH +
                    "}\n";
        }
    }

    /**
     * Adds up to four VCU serial numbers placed right after the 33-byte common block. DATA_LENGTH
     * is 33 + 4 * 16 + 2 = 99. With four VCUs this matches the SOH position: 33 + 4 * 16 = 97, so
     * the 16-bit SOH occupies bytes 97 and 98.
     */
    public static class FullBatteryProfile extends DefaultBatteryProfile {
        /**
         * Length of the profile data in bytes.
         */
        public static final int DATA_LENGTH = DefaultBatteryProfile.DATA_LENGTH +
                4 * 16 + 2;

        /**
         * The serial number of the VCU in the battery profile
         * <p>
         * Byte[33 to 48]
         * |Data type| String|
         */
        private String mSerialNumberOfVCU1;

        /**
         * The serial number of the VCU in the battery profile
         * <p>
         * Byte[49 to 64]
         * |Data type| String|
         */
        private String mSerialNumberOfVCU2;

        /**
         * The serial number of the VCU in the battery profile
         * <p>
         * Byte[65 to 80]
         * |Data type| String|
         */
        private String mSerialNumberOfVCU3;

        /**
         * The serial number of the VCU in the battery profile
         * <p>
         * Byte[81 to 96]
         * |Data type| String|
         */
        private String mSerialNumberOfVCU4;

        /**
         * Only indices 1 to 4 map to a field. Any other index is logged as an error through Timber
         * and the value is dropped, so the setter discards extra VCUs rather than throwing.
         */
        public void setSerialNumberOfVCU(int index, String serialNumber) {
            switch (index) {
                case 1:
                    mSerialNumberOfVCU1 = serialNumber;
                    break;
                case 2:
                    mSerialNumberOfVCU2 = serialNumber;
                    break;
                case 3:
                    mSerialNumberOfVCU3 = serialNumber;
                    break;
                case 4:
                    mSerialNumberOfVCU4 = serialNumber;
                    break;
                default:
                    Timber.e("not supported for VCU of index: %d", index);
                    break;
            }
        }

        /**
         * Indices outside 1 to 4 log an error and return an empty string, whereas a valid index
         * that was never parsed returns null.
         */
        public String getSerialNumberOfVCU(int index) {
            switch (index) {
                case 1:
                    return mSerialNumberOfVCU1;
                case 2:
                    return mSerialNumberOfVCU2;
                case 3:
                    return mSerialNumberOfVCU3;
                case 4:
                    return mSerialNumberOfVCU4;
                default:
                    Timber.e("not supported for VCU of index: %d", index);
                    break;
            }
            return "";
        }

        /**
         * Parses the common fields first, passing numOfVCU through so SOH is read after the serial
         * block. It then reads numOfVCU serials of 16 bytes each, starting at indexOfMTUData + 33.
         * With numOfVCU 0 the loop does nothing and the VCU fields stay null.
         */
        public static void parseFromCommandBytes(FullBatteryProfile profile, byte[] data, int indexOfMTUData, int numOfVCU) {
            DefaultBatteryProfile.parseFromCommandBytes(profile, data, indexOfMTUData, numOfVCU);

            // The serial block starts where the common fields end, at offset 33 from the profile
            // start.
            int byteIndex = indexOfMTUData + DefaultBatteryProfile.DATA_LENGTH;
            // Example with byteIndex 33: i = 1 copies bytes 33 to 48 and i = 2 copies 49 to 64,
            // matching the field javadocs. The loop bound is inclusive, so i runs from 1 to
            // numOfVCU.
            for (int i = 1; i <= numOfVCU; i++) {
                profile.setSerialNumberOfVCU(i,
                        GattUtils.bytesToHexString(Arrays.copyOfRange(data, (i - 1) * 16 + byteIndex, i * 16 + byteIndex),
                                GattUtils.LITTLE_ENDIAN));
            }
        }

        /**
         * Prints the VCU serials before the inherited fields, which come from super.toString().
         */
        @Override
        public String toString() {
            return "FullBatteryProfile{" +
                    "\nmSerialNumberOfVCU1='" + mSerialNumberOfVCU1 + '\'' +
                    "\n, mSerialNumberOfVCU2='" + mSerialNumberOfVCU2 + '\'' +
                    "\n, mSerialNumberOfVCU3='" + mSerialNumberOfVCU3 + '\'' +
                    "\n, mSerialNumberOfVCU4='" + mSerialNumberOfVCU4 + '\'' +
                    "\n, super=" + super.toString() +
                    "}\n";
        }
    }

    /**
     * Bundle of three battery status readings filled through setters, following the same layout as
     * MeterProfile. Slots 1 and 2 are typed FullBatteryStatus, with per-VCU ODO values, and slot 3
     * is typed DefaultBatteryStatus.
     */
    public static class BatteryRunTimeInfo {

        private FullBatteryStatus mBatteryStatus1;
        private FullBatteryStatus mBatteryStatus2;
        private DefaultBatteryStatus mBatteryStatus3;

        public FullBatteryStatus getBatteryStatus1() {
            return mBatteryStatus1;
        }

        public void setBatteryStatus1(FullBatteryStatus batteryStatus1) {
            mBatteryStatus1 = batteryStatus1;
        }

        public FullBatteryStatus getBatteryStatus2() {
            return mBatteryStatus2;
        }

        public void setBatteryStatus2(FullBatteryStatus batteryStatus2) {
            mBatteryStatus2 = batteryStatus2;
        }

        public DefaultBatteryStatus getBatteryStatus3() {
            return mBatteryStatus3;
        }

        public void setBatteryStatus3(DefaultBatteryStatus batteryStatus3) {
            mBatteryStatus3 = batteryStatus3;
        }

        /**
         * Null slots print as "null", so a partly filled bundle can still be logged.
         */
        @Override
        public String toString() {
            return "BatteryRunTimeInfo{" +
                    "\nmBatteryStatus1=" + (mBatteryStatus1 == null ? "null" : mBatteryStatus1.toString()) +
                    "\n, mBatteryStatus2=" + (mBatteryStatus2 == null ? "null" : mBatteryStatus2.toString()) +
                    "\n, mBatteryStatus3=" + (mBatteryStatus3 == null ? "null" : mBatteryStatus3.toString()) +
                    "}\n";
        }
    }

    /**
     * Decoded battery reading of 13 bytes: DATA_LENGTH is 2 + 1 + 2 + 4 + 4 = 13, matching bytes 0
     * to 12 in the field javadocs. FullBatteryStatus relies on this constant to find where its ODO
     * values begin.
     */
    public static class DefaultBatteryStatus {

        /**
         * Length of the status data in bytes.
         */
        public static final int DATA_LENGTH = 2 +
                1 + 2 + 4 + 4;

        /**
         * Power Consumption Rate
         * <p>
         * Byte[0 to 1]
         * |Data type| Int|
         */
        private int mPowerConsume;

        /**
         * Remain Capacity
         * <p>
         * Byte[2]
         * |Data type| Int|
         */
        private int mRemainCapacity;

        /**
         * Current (mA)
         * <p>
         * Byte[3 to 4]
         * |Data type| Int|
         */
        private int mMA;

        /**
         * Volt
         * <p>
         * Byte[5 to 8]
         * |Data type| Long|
         */
        private long mVolt;

        /**
         * Total ODO
         * <p>
         * Byte[9 to 12]
         * |Data type| Long|
         */
        private long mTotalODO;

        public int getPowerConsume() {
            return mPowerConsume;
        }

        public void setPowerConsume(int powerConsume) {
            mPowerConsume = powerConsume;
        }

        public int getRemainCapacity() {
            return mRemainCapacity;
        }

        public void setRemainCapacity(int remainCapacity) {
            mRemainCapacity = remainCapacity;
        }

        public int getMA() {
            return mMA;
        }

        public void setMA(int MA) {
            mMA = MA;
        }

        public long getVolt() {
            return mVolt;
        }

        public void setVolt(long volt) {
            mVolt = volt;
        }

        public long getTotalODO() {
            return mTotalODO;
        }

        public void setTotalODO(long totalODO) {
            mTotalODO = totalODO;
        }

        /**
         * Reads the five fields in order from dataPeriod, advancing byteIndex by each field's
         * width. Example with dataPeriod 10: power is read at 10 to 11, capacity at 12, current at
         * 13 to 14, volt at 15 to 18 and total ODO at 19 to 22. Field order and widths must stay
         * in step with DATA_LENGTH.
         */
        public static void parseFromCommandBytes(DefaultBatteryStatus status, byte[] data,
                                                 int dataPeriod) {

            int byteIndex = dataPeriod;
            status.setPowerConsume(GattUtils.getIntValue(data, FORMAT_UINT16, byteIndex, GattUtils.LITTLE_ENDIAN));
            byteIndex = byteIndex + 2;
            status.setRemainCapacity(GattUtils.getIntValue(data, FORMAT_UINT8, byteIndex, GattUtils.LITTLE_ENDIAN));
            byteIndex = byteIndex + 1;
            status.setMA(GattUtils.getIntValue(data, FORMAT_UINT16, byteIndex, GattUtils.LITTLE_ENDIAN));
            byteIndex = byteIndex + 2;
            // Volt and total ODO are unsigned 32-bit values, which can exceed the int range, so
            // they are held in long.
            status.setVolt(GattUtils.getLongValue(data, FORMAT_UINT32, byteIndex, GattUtils.LITTLE_ENDIAN));
            byteIndex = byteIndex + 4;
            status.setTotalODO(GattUtils.getLongValue(data, FORMAT_UINT32, byteIndex, GattUtils.LITTLE_ENDIAN));
        }

        /**
         * All values print in decimal, unlike the hexadecimal fields in the profile's output.
         */
        @Override
        public String toString() {
            return "DefaultBatteryStatus{" +
                    "\nmPowerConsume=" + mPowerConsume +
                    "\n, mRemainCapacity=" + mRemainCapacity +
                    "\n, mMA=" + mMA +
                    "\n, mVolt=" + mVolt +
                    "\n, mTotalODO=" + mTotalODO +
                    "}\n";
        }
    }

    /**
     * Adds four 32-bit ODO values, one per VCU slot, right after the 13 common bytes, so
     * DATA_LENGTH is 13 + 4 * 4 = 29. Unlike FullBatteryProfile there is no count parameter, so
     * all four values are always read.
     */
    public static class FullBatteryStatus extends DefaultBatteryStatus {

        /**
         * Length of the status data in bytes.
         */
        public static final int DATA_LENGTH = DefaultBatteryStatus.DATA_LENGTH +
                4 * 4;

        /**
         * the ODO of the VCU
         * <p>
         * Byte[13 to 16; 17 to 20; 21 to 24; 25 to 28]
         * |Data type| Long|
         */
        private long mODOOfVCN1;
        /**
         * The second to fourth ODO fields follow the same layout as the first, each four bytes
         * after the one before.
         */
        private long mODOOfVCN2;
        private long mODOOfVCN3;
        private long mODOOfVCN4;

        /**
         * Indices outside 1 to 4 log an error through Timber and return -1.
         */
        public long getODOOfVCN(int index) {
            switch (index) {
                case 1:
                    return mODOOfVCN1;
                case 2:
                    return mODOOfVCN2;
                case 3:
                    return mODOOfVCN3;
                case 4:
                    return mODOOfVCN4;
                default:
                    Timber.e("not supported for VCU of index: %d", index);
                    return -1;
            }
        }

        /**
         * Out-of-range indices are logged and the value is discarded; the parser only passes 1 to
         * 4.
         */
        public void setODOOfVCN(int index, long ODO) {
            switch (index) {
                case 1:
                    mODOOfVCN1 = ODO;
                    break;
                case 2:
                    mODOOfVCN2 = ODO;
                    break;
                case 3:
                    mODOOfVCN3 = ODO;
                    break;
                case 4:
                    mODOOfVCN4 = ODO;
                    break;
                default:
                    Timber.e("not supported for VCU of index: %d", index);
                    break;
            }
        }

        /**
         * Reads the 13 common bytes through the parent parser, then four ODO values at dataPeriod
         * + 13, + 17, + 21 and + 25. Example: with dataPeriod 0, VCU 3's ODO sits at 13 + 2 * 4 =
         * 21 to 24, as in the field javadoc.
         */
        public static void parseFromCommandBytes(FullBatteryStatus status, byte[] data,
                                                 int dataPeriod) {

            DefaultBatteryStatus.parseFromCommandBytes(status, data, dataPeriod);

            // Starts at the first byte past the common fields; the DATA_LENGTH used here is the
            // parent's 13, not this class's 29.
            int byteIndex = dataPeriod + DefaultBatteryStatus.DATA_LENGTH;
            // i < 5 makes the loop run exactly four times, once per ODO field. i serves both as
            // the setter index and to compute the 4-byte step.
            for (int i = 1; i < 5; i++) {
                status.setODOOfVCN(i,
                        GattUtils.getLongValue(data, FORMAT_UINT32, byteIndex + (i - 1) * 4, GattUtils.LITTLE_ENDIAN));
            }
        }

        @Override
        public String toString() {
            return "FullBatteryStatus{" +
                    "\nmODOOfVCN1=" + mODOOfVCN1 +
                    "\n, mODOOfVCN2=" + mODOOfVCN2 +
                    "\n, mODOOfVCN3=" + mODOOfVCN3 +
                    "\n, mODOOfVCN4=" + mODOOfVCN4 +
                    "\n, super=" + super.toString() +
                    "}\n";
        }
    }
}
