/*
 * Reads either the runtime status or the settings of each target device, chosen once by the
 * INFO_TYPE given to the constructor. The constructor registers the matching command's protocol
 * and ordinal as the task type, and triggerTask queues that command for a device by MAC.
 * onTaskCompletedEvent takes successful completions with the same type and subtype and decodes
 * their bytes into mDeviceStatus or mDeviceSettings. returnSetupDeviceResult then hands whichever
 * of the two matches the type to the listener. A payload that is too short leaves the previous
 * object in place, so the listener can receive null or an earlier result.
 */
package com.solvino.sunray.cmu.library.handler;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.library.handler.SimpleDevice;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.sunray.cmu.utils.SunrayCMUConstants;
import com.solvino.sunray.cmu.utils.db.SunrayTaskContentUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class GetDeviceInfoHandler extends CommonTaskHandler {
    private final static String TAG = GetDeviceInfoHandler.class.getSimpleName();
    private final static byte ON_BYTE_VALUE = 1;
    private static final int DEVICE_INFO_PAYLOAD_LENGTH = 12;
    private static final int DEVICE_INFO_PAYLOAD_LENGTH_VERSION_2 = 20;
    private static final int DEVICE_INFO_PAYLOAD_LENGTH_VERSION_3 = 36;
    private final static int DEVICE_RUNTIME_STATUS_PAYLOAD_LENGTH = 7;
    /**
     * Set only by parseReturnedDeviceStatus and null until a long enough status payload arrives;
     * mDeviceSettings below works the same way for settings.
     */
    private DEVICE_RUNTIME_STATUS mDeviceStatus;
    private DEVICE_SETTINGS mDeviceSettings;
    /**
     * Fixed for the handler's life; it selects the command code, the parser and the object
     * returned to the listener.
     */
    private INFO_TYPE mTargetType;

    public enum INFO_TYPE {
        RUNTIME_STATUS,
        SETTINGS
    }

    public GetDeviceInfoHandler(Looper looper, Context context, List<SimpleDevice> targetDevices, INFO_TYPE targetType, boolean isSingleDevice) {
        super(looper, context, targetDevices, isSingleDevice);
        // Must be assigned before the next line, because getCommandType switches on it; a null
        // type makes that switch throw NullPointerException.
        mTargetType = targetType;

        // This protocol and ordinal pair is what onTaskCompletedEvent compares against to
        // recognise replies to this command.
        setTaskType(getCommandType().getCommandProtocol(), getCommandType().ordinal());
    }

    @Override
    protected boolean triggerTask(int taskId, SimpleDevice targetDevice, int attempts) {
        // Queues the command for this device by MAC with its value bytes as hex; the reply is
        // handled in onTaskCompletedEvent, so true here only reports the queueing.
        SunrayTaskContentUtils.insertTask(mApplicationContext, getCommandType(), GattUtils.bytesToHexString(getTaskValueBytes()), targetDevice.getMacAddress());
        return true;
    }

    private SunrayCMUConstants.COMMAND_CODE getCommandType() {
        switch (mTargetType) {
            case RUNTIME_STATUS:
                return SunrayCMUConstants.COMMAND_CODE.GET_DEVICE_STATUS;
            case SETTINGS:
                return SunrayCMUConstants.COMMAND_CODE.GET_DEVICE_SETTINGS;
        }
        // Reached only if an INFO_TYPE constant exists without a case above.
        throw new RuntimeException("not supported command type: " + mTargetType);
    }

    @Override
    protected void onTaskCompletedEvent(TaskCompletedEvent taskCompletedEvent) {
        // The superclass handles the event first; the checks below only decide whether this
        // handler also decodes its data.
        super.onTaskCompletedEvent(taskCompletedEvent);

        // A task id of -1 marks an event with no valid task, so it is logged and its data is never
        // parsed.
        if (taskCompletedEvent.getTaskId() == -1) {
            DLog.e(TAG, "bad getTaskId" + taskCompletedEvent.toString());
            return;
        }

        // Events for other commands are ignored, and failed results are not parsed, so the stored
        // status or settings keep their previous value.
        if (taskCompletedEvent.getTaskType() == getCommandType().getCommandProtocol() && taskCompletedEvent.getTaskSubType() == getCommandType().ordinal()) {
            if (taskCompletedEvent.getTaskResult() == CMUConstants.TaskResult.success) {
                parseReturnedData(taskCompletedEvent.getRetrievedDataFromDevice());
            }
        }
    }

    @Override
    protected void returnSetupDeviceResult(Message message) {
        Object bundle = null;
        switch (mTargetType) {
            case RUNTIME_STATUS:
                bundle = mDeviceStatus;
                break;
            case SETTINGS:
                bundle = mDeviceSettings;
                break;
        }
        // arg1 passes through unchanged and any non-zero arg2 counts as success; the bundle may be
        // null when no valid payload was parsed.
        listener.onSetupDeviceResult(message.arg1, message.arg2 == 0 ? false : true, bundle);
    }

    private void parseReturnedData(byte[] retrievedDataFromDevice) {

        switch (mTargetType) {
            case RUNTIME_STATUS:
                parseReturnedDeviceStatus(retrievedDataFromDevice);
                break;
            case SETTINGS:
                parseReturnedDeviceSettings(retrievedDataFromDevice);
                break;
        }

    }

    /**
     * Status layout, 7 bytes minimum: byte 0 is the key state, bytes 1 to 4 a signed little-endian
     * distance, byte 5 the stop duration and byte 6 the max speed, both unsigned; extra bytes are
     * ignored.
     */
    private void parseReturnedDeviceStatus(byte[] retrievedDataFromDevice) {
        if (retrievedDataFromDevice == null || retrievedDataFromDevice.length < DEVICE_RUNTIME_STATUS_PAYLOAD_LENGTH) {
            DLog.w(TAG, "invalid data for getDeviceStatus: " + GattUtils.bytesToHexString(retrievedDataFromDevice));
            return;
        }

        mDeviceStatus = new DEVICE_RUNTIME_STATUS();
        // Only the exact value 1 counts as on; 0, 2 or any other byte gives false.
        mDeviceStatus.mIsKeyOn = retrievedDataFromDevice[0] == ON_BYTE_VALUE;
        // Example: bytes 1 to 4 of 10 27 00 00 (hex) read little-endian as 0x2710, a distance of
        // 10000.
        mDeviceStatus.mRidingDistance = GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_SINT32, 1, GattUtils.LITTLE_ENDIAN);
        mDeviceStatus.mStopDuration = GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 5, GattUtils.LITTLE_ENDIAN);
        mDeviceStatus.mMaxSpeed = GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 6, GattUtils.LITTLE_ENDIAN);

        DLog.d(TAG, "get device status:" + mDeviceStatus.toString());
    }

    private void parseReturnedDeviceSettings(byte[] retrievedDataFromDevice) {
        // Nine bytes cover the seven setting bytes, an unread byte 7 and the name length at byte
        // 8; the name itself may be absent.
        if (retrievedDataFromDevice == null || retrievedDataFromDevice.length < 9) {
            DLog.w(TAG, "invalid data for getDeviceSettings: " + GattUtils.bytesToHexString(retrievedDataFromDevice));
            return;
        }

        int distance = GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 0, GattUtils.LITTLE_ENDIAN);
        int temperature = GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 1, GattUtils.LITTLE_ENDIAN);
        int format = GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 2, GattUtils.LITTLE_ENDIAN);
        int proximity = GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 3, GattUtils.LITTLE_ENDIAN);
        int display = GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 4, GattUtils.LITTLE_ENDIAN);
        int dashboard = GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 5, GattUtils.LITTLE_ENDIAN);
        int language = GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 6, GattUtils.LITTLE_ENDIAN);
        PreferenceSettingsHandler.PreferenceSettings preferenceSettings = new PreferenceSettingsHandler.PreferenceSettings(
                distance,
                temperature,
                format,
                proximity,
                display,
                dashboard,
                language);

        //read userName
        String userName;
        // The declared length is capped by the bytes actually present after offset 9. Example: a
        // 12-byte payload whose byte 8 is 5 gives min(5, 3) = 3, so bytes 9 to 11 are decoded.
        int realNameLength = Math.min(GattUtils.getIntValue(retrievedDataFromDevice, FORMAT_UINT8, 8, GattUtils.LITTLE_ENDIAN), retrievedDataFromDevice.length - 9);
        // A zero length, or a payload that ends right after byte 8, yields an empty name rather
        // than a failure.
        if (realNameLength <= 0) {
            userName = "";
        } else {
            byte[] nameBytes = Arrays.copyOfRange(retrievedDataFromDevice, 9, 9 + realNameLength);
            userName = new String(nameBytes, StandardCharsets.UTF_8);
        }

        // Built only after every field is read, so an early return above never leaves a
        // half-filled settings object.
        mDeviceSettings = new DEVICE_SETTINGS();
        mDeviceSettings.mPreferenceSettings = preferenceSettings;
        mDeviceSettings.mUserName = userName;

        DLog.d(TAG, "get device settings:" + mDeviceSettings.toString());
    }

    /**
     * This read command sends no value bytes; the null goes into the hex conversion in
     * triggerTask.
     */
    private byte[] getTaskValueBytes() {
        return null;
    }


    /**
     * Decoded runtime status handed to the listener; its fields are set only by the enclosing
     * parser, so callers get read-only access.
     */
    public static class DEVICE_RUNTIME_STATUS {
        private boolean mIsKeyOn;
        private int mRidingDistance;
        private int mStopDuration;
        private int mMaxSpeed;

        public boolean isKeyOn() {
            return mIsKeyOn;
        }

        public int getRidingDistance() {
            return mRidingDistance;
        }

        public int getStopDuration() {
            return mStopDuration;
        }

        public int getMaxSpeed() {
            return mMaxSpeed;
        }

        @Override
        public String toString() {
            return "DEVICE_RUNTIME_STATUS{" +
                    "mIsKeyOn=" + mIsKeyOn +
                    ", mRidingDistance=" + mRidingDistance +
                    ", mStopDuration=" + mStopDuration +
                    ", mMaxSpeed=" + mMaxSpeed +
                    '}';
        }
    }

    /**
     * Decoded settings plus user name; the preference part uses the same class and byte order that
     * PreferenceSettingsHandler encodes from.
     */
    public static class DEVICE_SETTINGS {
        private PreferenceSettingsHandler.PreferenceSettings mPreferenceSettings;
        private String mUserName;

        public String getUserName() {
            return mUserName;
        }

        public PreferenceSettingsHandler.PreferenceSettings getPreferenceSettings() {
            return mPreferenceSettings;
        }

        @Override
        public String toString() {
            return "DEVICE_SETTINGS{" +
                    "mPreferenceSettings=" + mPreferenceSettings.toString() +
                    ", mUserName='" + mUserName + '\'' +
                    '}';
        }
    }
}
