/*
 * Holds one Bluetooth scan result: address, name, RSSI and a private copy of the raw advertisement
 * bytes. The advertisement is decoded lazily: most getters call makeSureScanDataExtract, which
 * walks the advertising structures once, stops at the first manufacturer-specific one, and reads a
 * version plus one of two layouts chosen by the service type from NDBTService's configuration. The
 * static isDeviceAvailable filters scan hits by name and device type for that same service type.
 * updateCommandResult and handleFeedbackResult write the decoded command and feedback fields to
 * storage through TaskContentUtils.
 */
package com.solvino.fwk.ble.v02.service.discovery.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.text.TextUtils;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.service.connection.NDBTService;
import com.solvino.fwk.ble.v02.utils.ServiceConfiguration;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;

public class DiscoveredDevice {

    private static final String ND_DEVICE_NAME_PREFIX_IV = "IV_";
    private static final String ND_DEVICE_NAME_PREFIX_ND = "ND_";
    private static final String ND_DEVICE_NAME_SERVE_IC_2 = "S2";
    private static final String ND_DEVICE_NAME_PREFIX_SERVE = "SV";

    public static final String ND_DEVICE_NAME_PREFIX_REPEATER = "RE";
    private static final String SUNRAY_DEVICE_NAME_PREFIX = "KYMCO Solvino";
    @Deprecated
    private static final String SUNRAY_DEVICE_NAME_PREFIX_DEPRECATE = "Sunray";
    final String LOG_TAG = "DiscoveredDevice";
    // 2 byte: software version
    private static int SW_MAJOR_VERSION_INDEX = 0;
    private static int SW_MINOR_VERSION_INDEX = 1;
    private static int SW_VERSION_LENGTH = 2;
    // 2 byte: command ID
    private static int SUCCESS_COMMAND_ID_INDEX = 2;
    private static int COMMAND_ID_LENGTH = 2;
    // 3 byte: need feedback
    private static int REQUIRE_FEEDBACK_COMMAND_ID_INDEX = 4;
    private static int REQUIRE_FEEDBACK_COMMAND_RESULT_INDEX = 6;
    private static int REQUIRE_FEEDBACK_CONTENT_LENGTH = 3;
    // 1 byte: help status
    private static int NEED_HELP_INDEX = 7;
    private static int NEED_HELP_CONTENT_LENGTH = 1;
    /**
     * In the status byte, bit 0 is the help flag, the low nibble (bit 0 included) is the help type
     * and bit 4 is the time-sync flag. For example, status 0x13 gives help true, type 3 and time
     * sync true.
     */
    private static int HELP_FLAG = 0x01;
    private static int TIME_SYNC_FLAG = (0x01 << 4);
    private static int TIME_SYNC_BIT_INDEX = 4;
    private static int HELP_TYPE_BITS_VALUE = (0x0F);

    private static int REAL_MAC_ADDRESS_INDEX = 8;

    // 1 byte battery value
    private static int BATTERY_LEVEL_INDEX = 2;
    private static int BATTERY_LEVEL_LENGTH = 1;
    // 1 byte help type
    private static int HELP_TYPE_INDEX = 3;
    private static int HELP_TYPE_LENGTH = 1;
    // 1 byte time stamp correctness:
    private static int TIME_STAMP_CORRECTNESS_INDEX = 4;
    private static int TIME_STAMP_CORRECTNESS_LENGTH = 1;
    // 3 byte time stamp value
    private static int TIME_STAMP_INDEX = 5;
    private static int TIME_STAMP_LENGTH = 3;
    private String mAddress;
    private String mName;
    private int mRssi;
    private byte[] mScanRecord;
    private boolean mIsFeedbackGot;
    private int mFeedBackCommandId;
    /**
     * -1 stays in place when the advertisement is too short to carry the field; mBatteryLevel uses
     * the same rule.
     */
    private int mFeedBackResult = -1;
    private int mLastSuccessCommandId;
    private boolean mIsNeedHelp;
    private int mNeedHelpType;
    private boolean mIsNeedTimeSync;
    private String mTimeStamp;
    private int mBatteryLevel = -1;
    private DeviceVersion mDeviceVersion;
    private boolean isFromRepeater;
    private boolean mIsDataExtract = false;

    //when isFromRepeater == true, indicates the mac address of the source device
    private String sourceMacAddress = "EmptyAddr";

    public DiscoveredDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this(device.getAddress(), device.getName(), rssi, scanRecord);
    }

    public DiscoveredDevice(BluetoothDevice device, String name, int rssi, byte[] scanRecord) {
        this(device.getAddress(), name, rssi, scanRecord);
    }

    /**
     * Copies name, address, RSSI, feedback, version, command and help fields, and shares the same
     * scan-record array. mIsDataExtract stays false, so the first lazy getter decodes again from
     * that array, and repeater, battery, time-sync and timestamp fields start at their defaults.
     */
    public DiscoveredDevice(DiscoveredDevice device) {
        mName = device.mName;
        mAddress = device.mAddress;
        mRssi = device.mRssi;
        mIsFeedbackGot = device.mIsFeedbackGot;
        mFeedBackCommandId = device.mFeedBackCommandId;
        mFeedBackResult = device.mFeedBackResult;
        mDeviceVersion = device.mDeviceVersion;
        mLastSuccessCommandId = device.mLastSuccessCommandId;
        mIsNeedHelp = device.mIsNeedHelp;
        mScanRecord = device.mScanRecord;
    }

    public DiscoveredDevice(String address, String name, int rssi, byte[] scanRecord) {
            create(address, name, rssi, scanRecord);
    }

    /**
     * The scan record is cloned so the caller can't change it later. A null record or null name
     * throws NullPointerException. Only a name exactly equal to "RE" marks a repeater, although
     * isDeviceAvailable accepts any name starting with "RE".
     */
    private void create(String address, String name, int rssi, byte[] scanRecord) {
        mAddress = address;
        mName = name;
        mRssi = rssi;
        mScanRecord = scanRecord.clone();

        if(mName.equals(ND_DEVICE_NAME_PREFIX_REPEATER)) isFromRepeater = true;
    }

    /**
     * A repeater's sourceMacAddress is set only during serve-layout extraction, and this method
     * doesn't trigger extraction. Until some lazy getter has run, a repeater therefore reports the
     * default "EmptyAddr".
     */
    public String getAddress() {

        //TestTool uses the real device address.
        if (NDBTService.getServiceConfiguration().getServiceType() == ServiceConfiguration.SERVICE_TYPE.TEST_TOOL) {
            return mAddress;
        }

        if (isFromRepeater) {
            // broadcast from repeater
            if (TextUtils.isEmpty(sourceMacAddress)) {
                DLog.w(LOG_TAG, "Bad source mac address");
                return "EmptyAddr";
            }

            return sourceMacAddress;

        } else {

            return mAddress;
        }
    }

    public String getName() {
        return mName;
    }

    public int getRssi() {
        return mRssi;
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }

    public boolean isFeedbackGot() {
        makeSureScanDataExtract();
        return mIsFeedbackGot;
    }

    public boolean isNeedHelp() {
        makeSureScanDataExtract();
        return mIsNeedHelp;
    }

    public boolean isNeedTimeSync() {
        makeSureScanDataExtract();
        return mIsNeedTimeSync;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public int getNeedHelpType() {
        makeSureScanDataExtract();
        return mNeedHelpType;
    }

    public int getFeedBackCommandId(Context context) {
        makeSureScanDataExtract();
        return mFeedBackCommandId;
    }

    public int getBatteryValue() {
        makeSureScanDataExtract();
        return mBatteryLevel;
    }

    public DeviceVersion getDeviceVersion() {
        makeSureScanDataExtract();
        return mDeviceVersion;
    }

    /**
     * The flag is set even when the record is null or has no manufacturer structure, so decoding
     * is never retried for this object.
     */
    public void makeSureScanDataExtract() {
        if (!mIsDataExtract) {
            extractCustomData(mScanRecord);
            mIsDataExtract = true;
        }
    }

    @Override
    public String toString() {
        return "DiscoveredDevice: "
                + String.format("{ address: %s, name: %s }", mAddress, mName);
    }

    private static byte LOCAL_NAME_DATA_TYPE = 0x09;
    private static byte MANUFACTURER_DATA_TYPE = (byte) 0xff;
    private static int DATA_CONTENT_INDEX = 1;

    /**
     * Each structure is a length byte, then a type byte, then data; the length counts the type and
     * data bytes. For example, with 02 01 06 05 FF …, the first length 2 moves index from 1 to 3;
     * the next length 5 finds type 0xFF at 4, so 4 data bytes start at index 5.
     */
    private void extractCustomData(byte[] scanRecord) {

        if (scanRecord == null) return;

        byte dataType;
        int dataLength;
        int index;
        index = 0;
        while (index < scanRecord.length) {
            dataLength = GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT8,
                    index, 0);
            // A zero length marks trailing padding, so the walk ends there.
            if (dataLength == 0) {
                break;
            }
            index += 1;
            // After the increment, index points at the type byte, so index + dataLength is the
            // exclusive end of this structure; anything past the array means a truncated record.
            if (index + dataLength > scanRecord.length) {
                DLog.d("iv_ble", "data lost on scanRecord: index+dataLength = " + Integer.toString(index+dataLength) + 
                       ", scanRecord.length" + Integer.toString(scanRecord.length));
                break;
            }
            dataType = scanRecord[index];
            if (dataType == MANUFACTURER_DATA_TYPE) {
                extractCustomDataFromManufactureData(scanRecord,index + DATA_CONTENT_INDEX,
                        dataLength - DATA_CONTENT_INDEX);

                // Only the first manufacturer structure is decoded; any later ones are ignored.
                break;
            }
            index += dataLength;
        }
    }


    /**
     * Extracts the device version and the other custom data from the manufacturer data.
     *
     * @param scanRecord the raw scan record
     * @param startIndex index of the first manufacturer data byte
     * @param nBytesInManufactureData number of manufacturer data bytes
     */
    private void extractCustomDataFromManufactureData(byte[] scanRecord, int startIndex,
                                                      int nBytesInManufactureData) {
        // With fewer than two bytes, nothing is decoded and getDeviceVersion returns null.
        if (nBytesInManufactureData < SW_MAJOR_VERSION_INDEX + SW_VERSION_LENGTH) return;
        // 1. extract SW_VERSION
        int majorVersionCode = GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT8,
                (startIndex + SW_MAJOR_VERSION_INDEX),
                0);
        int minorVersionCode = GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT8,
                (startIndex + SW_MINOR_VERSION_INDEX),
                0);

        mDeviceVersion = new DeviceVersion(majorVersionCode, minorVersionCode);

        // 2 extract other customer data
        if (NDBTService.getServiceConfiguration().getServiceType() == ServiceConfiguration.SERVICE_TYPE.SERVE)
            extractCustomDataForServe(scanRecord, startIndex, nBytesInManufactureData);
        else extractCustomDataForWatchAndOps(scanRecord, startIndex, nBytesInManufactureData);
    }

    /**
     * Each length check returns early, leaving later fields at their defaults. The check at the
     * feedback step needs 4 + 3 = 7 bytes, so offsets 4 through 6 are all present before they are
     * read.
     */
    private void extractCustomDataForWatchAndOps(byte[] scanRecord, int startIndex,
                                                 int nBytesInManufactureData) {
        if (nBytesInManufactureData < SUCCESS_COMMAND_ID_INDEX + COMMAND_ID_LENGTH) return;

        mLastSuccessCommandId = GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT16,
                (startIndex + SUCCESS_COMMAND_ID_INDEX),
                0);
        if (nBytesInManufactureData < REQUIRE_FEEDBACK_COMMAND_ID_INDEX + REQUIRE_FEEDBACK_CONTENT_LENGTH)
            return;
        mFeedBackCommandId = GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT16,
                (startIndex + REQUIRE_FEEDBACK_COMMAND_ID_INDEX),
                0);

        mFeedBackResult = GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT8,
                (startIndex + REQUIRE_FEEDBACK_COMMAND_RESULT_INDEX),
                0);
        // A feedback command ID of 0 counts as no feedback, so mIsFeedbackGot stays false.
        if (mFeedBackCommandId > 0) {
            mIsFeedbackGot = true;
            DLog.d("iv_ble", "device:" + getName() + " get feedback: " + mFeedBackCommandId);
        }

        if (nBytesInManufactureData < NEED_HELP_INDEX + NEED_HELP_CONTENT_LENGTH) return;

        int status = GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT8,
                (startIndex + NEED_HELP_INDEX),
                0);

        mIsNeedHelp = Helpers.getBooleanFromInt(status & HELP_FLAG);
        mNeedHelpType = status & HELP_TYPE_BITS_VALUE;
        if (mIsNeedHelp) {
            DLog.d("iv_ble", "device:" + getName() + " need help");
        }
        // Masking with 0x10 and shifting by 4 turns bit 4 into 0 or 1 before the boolean
        // conversion.
        mIsNeedTimeSync = Helpers.getBooleanFromInt((status & TIME_SYNC_FLAG) >> TIME_SYNC_BIT_INDEX);

        if (mIsNeedTimeSync && !isFromRepeater) {
            DLog.d("iv_ble", "device:" + getName() + " need time sync");
        }
    }

    /**
     * Unlike the other layout, this path never sets the last successful command ID or the feedback
     * fields, so they stay at 0 and false for serve devices.
     */
    private void extractCustomDataForServe(byte[] scanRecord, int startIndex,
                                           int nBytesInManufactureData) {
        // extract battery
        if (nBytesInManufactureData < BATTERY_LEVEL_INDEX + BATTERY_LEVEL_LENGTH) return;
        mBatteryLevel = GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT8,
                (startIndex + BATTERY_LEVEL_INDEX),
                0);
        // extract help type
        if (nBytesInManufactureData < HELP_TYPE_INDEX + HELP_TYPE_LENGTH) return;
        mNeedHelpType = GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT8,
                (startIndex + HELP_TYPE_INDEX),
                0);
        // extract time stamp correctness
        if (nBytesInManufactureData < TIME_STAMP_CORRECTNESS_INDEX + TIME_STAMP_CORRECTNESS_LENGTH)
            return;
        // Time sync is needed when the correctness byte reads as false through
        // Helpers.getBooleanFromInt.
        mIsNeedTimeSync = !Helpers.getBooleanFromInt(GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT8,
                (startIndex + TIME_STAMP_CORRECTNESS_INDEX),
                0));
        if (mIsNeedTimeSync)
            DLog.v(LOG_TAG, "device:" + getName() + " need time sync");

        // extract time stamp
        mTimeStamp = "";
        // mTimeStamp was already reset to empty, so a record too short for the timestamp leaves ""
        // rather than a stale value.
        if (nBytesInManufactureData < TIME_STAMP_INDEX + TIME_STAMP_LENGTH) return;
        if (!mIsNeedTimeSync) {
            // get timestamp info
            int h = GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT8,
                    (startIndex + TIME_STAMP_INDEX),
                    0);
            int m = GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT8,
                    (startIndex + TIME_STAMP_INDEX + 1),
                    0);
            int s = GattUtils.getIntValue(scanRecord, BluetoothGattCharacteristic.FORMAT_UINT8,
                    (startIndex + TIME_STAMP_INDEX + 2),
                    0);

            // Values are not zero-padded: bytes 9, 5 and 30 give "(9:5:30)".
            mTimeStamp = String.format("(%d:%d:%d)", h, m, s);
        }
        if (isFromRepeater) {
            // for serve from repeater
            sourceMacAddress = GattUtils.bytesToMacAddress(scanRecord, startIndex + REAL_MAC_ADDRESS_INDEX);
        }
    }

    /**
     * Decodes first so mLastSuccessCommandId reflects the advertisement. The status is stored
     * under getAddress(), which is the source MAC for repeaters. The stored status is 2 when
     * commandId matches and 3 otherwise.
     */
    public void updateCommandResult(Context context, int commandId) {
        makeSureScanDataExtract();

        if (commandId == mLastSuccessCommandId) {
            // update to success status
            TaskContentUtils.updateCommandStatus(context, "iv_ble", getAddress(), commandId,
                    2);

        } else {
            // update to fail status
            TaskContentUtils.updateCommandStatus(context, "iv_ble", getAddress(), commandId,
                    3);
        }
    }

    /**
     * Returns false without touching storage when no feedback was decoded. Otherwise it returns
     * whatever saveFeedbackResult reports. It stores under the raw mAddress, not getAddress().
     */
    public boolean handleFeedbackResult(Context context) {
        makeSureScanDataExtract();
        //save the feedback result
        boolean result = mIsFeedbackGot;
        if (mIsFeedbackGot) {
            result = TaskContentUtils.saveFeedbackResult(context, "iv_ble",
                    mAddress, mFeedBackCommandId, mFeedBackResult);

        }
        return (result);
    }

    /**
     * The name comes from the device itself; the scan callback uses the two-argument form when the
     * name is only in the advertisement.
     */
    public static boolean isDeviceAvailable(BluetoothDevice device) {
        return isDeviceAvailable(device, device.getName());
    }

    /**
     * Empty names or addresses are rejected first. SERVE requires an LE, dual or unknown device
     * type and an SV, ND or RE prefix, or exactly "S2". TEST_TOOL accepts any device type and adds
     * the two Sunray prefixes. SUNRAY checks names only. Every other type requires LE, dual or
     * unknown plus an IV_ or ND_ prefix.
     */
    public static boolean isDeviceAvailable(BluetoothDevice device, String deviceName) {
        if (device == null) return false;
        if (Helpers.isEmptyString(deviceName) || Helpers.isEmptyString(device.getAddress()))
            return false;

        if (NDBTService.getServiceConfiguration().getServiceType() == ServiceConfiguration.SERVICE_TYPE.SERVE) {
            return (device.getType() == BluetoothDevice.DEVICE_TYPE_LE
                    || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL
                    || device.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN)
                    && (deviceName.startsWith(ND_DEVICE_NAME_PREFIX_SERVE)
                    || deviceName.startsWith(ND_DEVICE_NAME_PREFIX_ND)
                    || deviceName.startsWith(ND_DEVICE_NAME_PREFIX_REPEATER)
                    || deviceName.equals(ND_DEVICE_NAME_SERVE_IC_2));

        } else if(NDBTService.getServiceConfiguration().getServiceType() == ServiceConfiguration.SERVICE_TYPE.TEST_TOOL) {
            return (deviceName.startsWith(ND_DEVICE_NAME_PREFIX_SERVE)
                    || deviceName.startsWith(ND_DEVICE_NAME_PREFIX_ND)
                    || deviceName.startsWith(ND_DEVICE_NAME_PREFIX_REPEATER)
                    || deviceName.startsWith(SUNRAY_DEVICE_NAME_PREFIX)
                    || deviceName.equals(ND_DEVICE_NAME_SERVE_IC_2)
                    || deviceName.startsWith(SUNRAY_DEVICE_NAME_PREFIX_DEPRECATE));
        } else if(NDBTService.getServiceConfiguration().getServiceType() == ServiceConfiguration.SERVICE_TYPE.SUNRAY) {
            return (deviceName.startsWith(SUNRAY_DEVICE_NAME_PREFIX)
                    || deviceName.startsWith(SUNRAY_DEVICE_NAME_PREFIX_DEPRECATE)
            );
        } else {
            return (device.getType() == BluetoothDevice.DEVICE_TYPE_LE
                    || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL
                    || device.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN)
                    && (deviceName.startsWith(ND_DEVICE_NAME_PREFIX_IV)
                    || deviceName.startsWith(ND_DEVICE_NAME_PREFIX_ND));
        }
    }

    /**
     * Only the exact names "SV" and "S2" match; prefixes don't count, and a null name throws.
     */
    public static boolean isValidPepperCanName(String name) {
        return (name.equals(ND_DEVICE_NAME_PREFIX_SERVE) || name.equals(ND_DEVICE_NAME_SERVE_IC_2));
    }

    /**
     * Holds the major and minor version bytes exactly as read from manufacturer data offsets 0 and
     * 1, with no comparison or ordering logic.
     */
    public static class DeviceVersion {
        private int mMajorVersionCode;
        private int mMinorVersionCode;

        public DeviceVersion(int majorVersionCode, int minorVersionCode) {
            mMajorVersionCode = majorVersionCode;
            mMinorVersionCode = minorVersionCode;
        }

        public int getMajorVersionCode() {
            return mMajorVersionCode;
        }

        public int getMinorVersionCode() {
            return mMinorVersionCode;
        }

    }
}
