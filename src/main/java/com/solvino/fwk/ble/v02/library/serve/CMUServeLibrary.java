/*
 * Queues serve-related device settings and messages as rows in the CMU task content provider,
 * where they wait to be carried out against each target device. Most public methods follow the
 * same steps. They check their arguments and take the next command id from NDBleAdapter. They call
 * TaskContentUtils.removeCommandTasks with that id, and some also cancel still-pending tasks of
 * the same general-control subtype. They then encode a small byte payload as a hex string and
 * insert one row per target address from a single reused ContentValues. getDeviceConfig differs:
 * it starts a RetrieveConfigHandler on a new HandlerThread instead of inserting rows. The private
 * builders assemble payloads with a ByteArrayOutputStream registered on a Guava Closer, using
 * fixed-width UTF-16LE text fields and colon-separated MAC addresses.
 */
package com.solvino.fwk.ble.v02.library.serve;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.NDBleAdapter;
import com.solvino.fwk.ble.v02.library.CMUCommonLibrary;
import com.solvino.fwk.ble.v02.library.handler.SimpleDevice;
import com.solvino.fwk.ble.v02.library.handler.serve.RetrieveConfigHandler;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Holds no instance state: every field, method and nested type declared here is static, so callers
 * use it as a set of functions.
 */
public class CMUServeLibrary extends CMUCommonLibrary {

    /**
     * Besides log lines, TAG is the tag passed to each TaskContentUtils remove and cancel call
     * here, and the prefix of the HandlerThread name in getDeviceConfig.
     */
    private static final String TAG = "ServeLibrary";

    /**
     * Service type names are cut or zero-padded to a fixed 38-byte field in the watch config
     * payload, room for 19 two-byte characters.
     */
    public static final int MAX_SERVICE_TYPE_LENGTH = 19;
    /**
     * getPepperCanConfigBytes throws unless a can has exactly this many service type entries, each
     * of which is sent as one byte.
     */
    public static final int SERVICE_TYPE_CONFIG_COUNT = 6;
    /**
     * The watch name becomes a 32-byte field after padding or truncation.
     */
    public static final int MAX_WATCH_NAME_LENGTH = 16;
    /**
     * Each pepper can name becomes an 8-byte field.
     */
    public static final int MAX_BLOCK_NAME_LENGTH = 4;
    /**
     * getMacAddressBytes requires exactly this many colon-separated groups and emits one byte for
     * each.
     */
    public static final int MAC_ADDRESS_BYTES_COUNT = 6;

    /**
     * Little-endian UTF-16 without a byte order mark. Characters in the Basic Multilingual Plane
     * take two bytes and others take four, and the width limits above count bytes, not characters.
     */
    private static final String SERVE_STRING_CHARSET_NAME = "UTF-16LE";
    /**
     * This byte is sent under TASK_TYPE_SERVE_WATCH_DISABLE_TIME when the ability is turned on,
     * and the disable value below is 0x01, so the device reads the byte as a disable flag.
     */
    private static final byte WATCH_TIME_ENABLE_VALUE = 0x00;
    private static final byte WATCH_TIME_DISABLE_VALUE = 0x01;

    /**
     * Returns true as soon as the handler has been started, not when the configuration has been
     * read, because the retrieval runs on the handler's looper. Only deviceId is checked:
     * deviceName, null included, and shouldPurgeRemote are handed to RetrieveConfigHandler
     * unchanged.
     */
    public static boolean getDeviceConfig(Context context,
                                          String deviceId,
                                          String deviceName,
                                          boolean shouldPurgeRemote) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }
        if (TextUtils.isEmpty(deviceId)) {
            DLog.e(TAG, "invalid arguments; empty targetDevice");
            return false;
        }

        // A random UUID in the name gives each call its own distinguishable thread. The thread
        // must be started first, because getLooper() returns null for a thread that is not alive.
        HandlerThread handlerThread = new HandlerThread(TAG + UUID.randomUUID());
        handlerThread.start();
        List<SimpleDevice> devices = new ArrayList<>(1);
        devices.add(new SimpleDevice(deviceId, deviceName));
        // RetrieveConfigHandler takes a device list, so the single device is wrapped in a
        // one-element list.
        new RetrieveConfigHandler(handlerThread.getLooper(), context, devices, shouldPurgeRemote).start();
        return true;
    }

    /**
     * Delegates with a count-down time of 40.
     */
    public static boolean setPreventTheft(Context context,
                                          List<String> targetDevices,
                                          boolean enable) {
        return setPreventTheft(context, targetDevices, enable, 40);
    }

    /**
     * Queues a two-byte payload: first the enable flag as Helpers.getIntOfBoolean gives it, then
     * countDownTime as one unsigned byte. For example, a count-down of 40 becomes the second byte
     * 0x28. Returns false without touching the provider when the context is null, the list is null
     * or empty, or the time is outside 0 to 255. No earlier pending prevent-theft tasks are
     * cancelled here.
     */
    public static boolean setPreventTheft(Context context,
                                          List<String> targetDevices,
                                          boolean enable,
                                          int countDownTime) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }
        if (targetDevices == null || targetDevices.size() <= 0) {
            DLog.e(TAG, "invalid arguments; no targetDevices");
            return false;
        }
        // ByteArrayOutputStream.write(int) keeps only the low eight bits, which is why the range
        // is checked here; 256 would otherwise go out as 0x00.
        if (countDownTime < 0 || countDownTime > 255) {
            DLog.e(TAG, "invalid arguments; count down time is " + countDownTime);
            return false;
        }

        // 1. generate bytes for write
        Closer closer = Closer.create();
        byte[] bytesForCreate;
        // write(int) on a ByteArrayOutputStream declares no IOException, so only the Closer's
        // close can fail, and that failure is logged rather than rethrown.
        try {
            ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());
            outputStream.write(Helpers.getIntOfBoolean(enable));
            outputStream.write(countDownTime);
            bytesForCreate = outputStream.toByteArray();
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                DLog.e(TAG, "create content fail", e);
            }
        }

        // 2. write characteristic
        int commandId = NDBleAdapter.getInstance().getNextCommandId(context);
        // The fresh command id is passed here before anything is inserted, so whatever this
        // removes for that id is gone before the new rows exist.
        TaskContentUtils.removeCommandTasks(context, TAG, commandId);

        // One ContentValues serves every target. Only _target_address changes inside the loop, so
        // all rows share the same type, subtype, command id and payload.
        ContentValues values = new ContentValues();
        values.put(
                "_type",
                CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_PREVENT_THEFT_SETTING_SWITCH_AND_TIME.ordinal());
        values.put(
                "_command_id",
                commandId);
        values.put(
                "_value",
                GattUtils.bytesToHexString(bytesForCreate));

        // Each address gets its own insert, in list order. A duplicated address yields a duplicate
        // row, and the insert results are not checked.
        for (String address : targetDevices) {
            values.put("_target_address", address);
            context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
        }

        return true;
    }

    /**
     * Writes one byte under the watch-disable-time subtype: 0x00 to enable, 0x01 to disable.
     * cancelToDoTasks is given only the type and subtype, no device addresses.
     */
    public static boolean setWatchTimeAbility(Context context,
                                              List<String> targetDevices,
                                              boolean enable) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }
        if (targetDevices == null || targetDevices.size() <= 0) {
            DLog.e(TAG, "invalid arguments; no targetDevices");
            return false;
        }

        // 1. cancel previous tasks
        int commandId = NDBleAdapter.getInstance().getNextCommandId(context);
        // Both the removal and the cancel run before the insert below, so the rows this call
        // writes are not yet in the provider when they run.
        TaskContentUtils.removeCommandTasks(context, TAG, commandId);
        TaskContentUtils.cancelToDoTasks(
                context,
                TAG,
                CMUConstants.TASK_TYPE_GENERAL_CONTROL,
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_WATCH_DISABLE_TIME.ordinal());

        // 2. write characteristic
        ContentValues values = new ContentValues();
        values.put(
                "_type",
                CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_WATCH_DISABLE_TIME.ordinal());
        values.put(
                "_command_id",
                commandId);

        if (enable) {
            values.put(
                    "_value",
                    GattUtils.bytesToHexString(new byte[]{WATCH_TIME_ENABLE_VALUE}));
        } else {
            values.put(
                    "_value",
                    GattUtils.bytesToHexString(new byte[]{WATCH_TIME_DISABLE_VALUE}));
        }

        for (String address : targetDevices) {
            values.put("_target_address", address);
            context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
        }

        return true;
    }

    /**
     * Queues time100MS as a one-byte payload for each target, and returns false for values outside
     * 0 to 255. Nothing pending is cancelled first.
     */
    public static boolean setStableTime(Context context,
                                        List<String> targetDevices,
                                        int time100MS) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }
        if (targetDevices == null || targetDevices.size() <= 0) {
            DLog.e(TAG, "invalid arguments; no targetDevices");
            return false;
        }
        if (time100MS < 0 || time100MS > 255) {
            DLog.e(TAG, "invalid arguments; time100MS is " + time100MS);
            return false;
        }

        // 1. generate bytes for write
        Closer closer = Closer.create();
        // The range check above makes the narrowing cast lossless when the byte is read back as
        // unsigned; for example, 200 becomes (byte) 0xC8.
        byte[] bytesForCreate = new byte[] {(byte) time100MS};

        // 2. write characteristic
        int commandId = NDBleAdapter.getInstance().getNextCommandId(context);
        TaskContentUtils.removeCommandTasks(context, TAG, commandId);

        ContentValues values = new ContentValues();
        values.put(
                "_type",
                CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_SET_STABLE_TIME.ordinal());
        values.put(
                "_command_id",
                commandId);
        values.put(
                "_value",
                GattUtils.bytesToHexString(bytesForCreate));
        for (String address : targetDevices) {
            values.put("_target_address", address);
            context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
        }
        return true;
    }

    /**
     * The payload is the duration byte written twice, so 10 becomes {0x0A, 0x0A}. Out-of-range
     * durations return false rather than being clamped.
     */
    public static boolean setBroadcastDurationTime(Context context,
                                                   List<String> targetDevices,
                                                   int duration) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }
        if (targetDevices == null || targetDevices.size() <= 0) {
            DLog.e(TAG, "invalid arguments; no targetDevices");
            return false;
        }
        if (duration < 0 || duration > 255) {
            DLog.e(TAG, "invalid arguments; duration is " + duration);
            return false;
        }

        // 1. generate bytes for the write operation
        Closer closer = Closer.create();
        byte[] bytesForCreate = new byte[] {(byte) duration, (byte) duration};

        // 2. write characteristic
        int commandId = NDBleAdapter.getInstance().getNextCommandId(context);
        TaskContentUtils.removeCommandTasks(context, TAG, commandId);

        ContentValues values = new ContentValues();
        values.put(
                "_type",
                CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_SET_BROADCAST_DURATION.ordinal());
        values.put(
                "_command_id",
                commandId);
        values.put(
                "_value",
                GattUtils.bytesToHexString(bytesForCreate));
        for (String address : targetDevices) {
            values.put("_target_address", address);
            context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
        }
        return true;
    }

    /**
     * Builds one watch config payload for a single device. serviceTypeStr and
     * serviceTypeVibrationTimes are read in step by index, so they must be non-empty and the same
     * size; pepperCanConfigs may be empty but not null. Pending watch-config tasks are cancelled
     * before the payload is built. If encoding then throws, for an empty service type or can name,
     * a bad MAC address, or a can without exactly six entries, the earlier tasks stay cancelled
     * and no new row is written.
     */
    public static boolean setWaiterWatchConfig(Context context,
                                               String targetDevice,
                                               String watchName,
                                               List<String> serviceTypeStr,
                                               List<Integer> serviceTypeVibrationTimes,
                                               List<PepperCanConfig> pepperCanConfigs) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }
        if (TextUtils.isEmpty(targetDevice)) {
            DLog.e(TAG, "invalid arguments; no targetDevice");
            return false;
        }
        if (TextUtils.isEmpty(watchName)) {
            DLog.e(TAG, "invalid arguments; watchName is null");
            return false;
        }
        if (serviceTypeStr == null || serviceTypeStr.size() <= 0) {
            DLog.e(TAG, "invalid arguments; no serviceTypeStrings");
            return false;
        }
        if (serviceTypeVibrationTimes == null || serviceTypeVibrationTimes.size() <= 0
                || serviceTypeVibrationTimes.size() != serviceTypeStr.size()) {
            DLog.e(TAG, "invalid arguments; invalid serviceVibrationTypes");
            return false;
        }
        if (pepperCanConfigs == null) {
            DLog.e(TAG, "invalid arguments; pepperCanConfigs is null");
            return false;
        }

        // 1. cancel previous tasks
        int commandId = NDBleAdapter.getInstance().getNextCommandId(context);
        TaskContentUtils.removeCommandTasks(context, TAG, commandId);
        TaskContentUtils.cancelToDoTasks(
                context,
                TAG,
                CMUConstants.TASK_TYPE_GENERAL_CONTROL,
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_WATCH_CONFIG.ordinal());

        // 2. create bytes
        byte[] bytesForCreate = createServeWatchConfigBytes(watchName, serviceTypeStr, serviceTypeVibrationTimes, pepperCanConfigs);

        // 3. prepare values
        ContentValues values = new ContentValues();
        values.put(
                "_type",
                CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_WATCH_CONFIG.ordinal());
        values.put(
                "_command_id",
                commandId);
        values.put(
                "_value",
                GattUtils.bytesToHexString(bytesForCreate));

        // 4. write database
        values.put("_target_address", targetDevice);
        // Unlike the list-based setters, this inserts exactly one row.
        context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);

        return true;
    }

    /**
     * A null targetDevice leaves the list empty, which _setWristbandConfigWithOneByte rejects with
     * false; an empty string is passed on as given. Out-of-range values are clamped, not rejected.
     */
    public static boolean setWristbandResetRequestTime(Context context,
                                                       String targetDevice,
                                                       int time) {
        List<String> targetDevices = new ArrayList<>();
        if (targetDevice != null) {
            targetDevices.add(targetDevice);
        }
        return _setWristbandConfigWithOneByte(
                context,
                targetDevices,
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_WATCH_RESET_REQUEST_TIME.ordinal(),
                time);
    }

    /**
     * Same single-device wrapping as setWristbandResetRequestTime, sending count under the
     * display-max-request subtype.
     */
    public static boolean setWristbandMaxRequest(Context context,
                                                 String targetDevice,
                                                 int count) {
        List<String> targetDevices = new ArrayList<>();
        if (targetDevice != null) {
            targetDevices.add(targetDevice);
        }
        return _setWristbandConfigWithOneByte(
                context,
                targetDevices,
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_WATCH_DISPLAY_MAX_REQUEST.ordinal(),
                count);
    }

    /**
     * Same single-device wrapping, sending count100ms under the vibration-time subtype.
     */
    public static boolean setWristbandVibrationTime(Context context,
                                                    String targetDevice,
                                                    int count100ms) {
        List<String> targetDevices = new ArrayList<>();
        if (targetDevice != null) {
            targetDevices.add(targetDevice);
        }
        return _setWristbandConfigWithOneByte(
                context,
                targetDevices,
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_WATCH_VIBRATION_TIME.ordinal(),
                count100ms);
    }

    /**
     * Package-private one-byte writer shared by the three wristband setters above. Out-of-range
     * values are clamped rather than refused: -5 goes out as 0x00 and 300 as 0xFF. The error logs
     * name setWristbandVibrationTime whichever setter called. Nothing pending under subCmd is
     * cancelled first.
     */
    static boolean _setWristbandConfigWithOneByte(Context context,
                                                  List<String> targetDevices,
                                                  int subCmd,
                                                  int value) {
        if (context == null) {
            DLog.e(TAG, "setWristbandVibrationTime: context null");
            return false;
        }
        if (targetDevices == null || targetDevices.size() <= 0) {
            DLog.e(TAG, "setWristbandVibrationTime: no targetDevices");
            return false;
        }

        // 1. generate bytes for the write operation
        if (value < 0) {
            DLog.w(TAG, "value is smaller than 0: " + value);
            value = 0;
        } else if (value > 0xFF) {
            DLog.w(TAG, "value is bigger than 255: " + value);
            value = 0xFF;
        }
        byte[] bytesForCreate = new byte[] {(byte) value};

        // 2. write characteristic
        int commandId = NDBleAdapter.getInstance().getNextCommandId(context);
        TaskContentUtils.removeCommandTasks(context, TAG, commandId);

        ContentValues values = new ContentValues();
        values.put(
                "_type",
                CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put(
                "_type_sub_task",
                subCmd);
        values.put(
                "_command_id",
                commandId);
        values.put(
                "_value",
                GattUtils.bytesToHexString(bytesForCreate));
        for (String address : targetDevices) {
            values.put("_target_address", address);
            context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
        }
        return true;
    }

    /**
     * Returns the command id used for every row, or 0 on bad arguments. An empty deskNumbers list
     * is accepted and yields a count byte of 0. Earlier status tasks are not cancelled here;
     * clearPreviousServeStatusCommands does that separately.
     */
    public static long sendServeStatus(Context context,
                                       List<String> targetDevices,
                                       List<Integer> deskNumbers) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return 0;
        }
        if (targetDevices == null || targetDevices.size() <= 0) {
            DLog.e(TAG, "invalid arguments; no targetDevices");
            return 0;
        }
        if (deskNumbers == null) {
            DLog.e(TAG, "invalid arguments; You can provide an empty desk number list, but not null");
            return 0;
        }
        // Each desk number is sent as a single byte, hence the 0 to 255 check. A null element
        // fails on unboxing with a NullPointerException.
        for (Integer aDeskNumber : deskNumbers) {
            if (aDeskNumber < 0 || aDeskNumber > 255) {
                DLog.e(TAG, "invalid arguments; desk number is " + aDeskNumber);
                return 0;
            }
        }

        // 1. get the command id
        int commandId = NDBleAdapter.getInstance().getNextCommandId(context);

        // 2. write characteristic
        TaskContentUtils.removeCommandTasks(context, TAG, commandId);

        ContentValues values = new ContentValues();
        values.put(
                "_type",
                CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_STATUS.ordinal());
        values.put(
                "_command_id",
                commandId);
        // The command id goes into the payload as well as into _command_id, so it must be taken
        // before the bytes are built.
        values.put(
                "_value",
                GattUtils.bytesToHexString(createServeStatusBytes(deskNumbers, commandId)));

        for (String address : targetDevices) {
            values.put("_target_address", address);
            context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
        }

        return commandId;
    }

    /**
     * The only cancel of TASK_TYPE_SERVE_STATUS tasks in this class, since sendServeStatus itself
     * cancels nothing. The context is not checked for null here.
     */
    public static void clearPreviousServeStatusCommands(Context context) {
        TaskContentUtils.cancelToDoTasks(
                context,
                TAG,
                CMUConstants.TASK_TYPE_GENERAL_CONTROL,
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_STATUS.ordinal());
    }

    /**
     * Returns one row id per target, in target order, with -1 where the provider returned no URI;
     * returns null for bad arguments. deskNumber may reach Short.MAX_VALUE (32767) because
     * createNeedServeBytes writes it through Helpers.GetIntShortBytes. The rows use the
     * TASK_TYPE_SEND_MESSAGE subtype and carry TYPE_NEED_SERVE's code as the first payload byte.
     */
    public static List<Long> sendNeedServe(Context context,
                                           List<String> targetDevices,
                                           int deskNumber) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return null;
        }
        if (targetDevices == null || targetDevices.size() <= 0) {
            DLog.e(TAG, "invalid arguments; no targetDevices");
            return null;
        }
        if (deskNumber < 0 || deskNumber > Short.MAX_VALUE) {
            DLog.e(
                    TAG,
                    String.format(
                            "invalid arguments; deskId is larger than supported value: actual: %d, supported: 0 ~ %d",
                            deskNumber,
                            Short.MAX_VALUE));
            return null;
        }

        // 1. get the command id
        int commandId = NDBleAdapter.getInstance().getNextCommandId(context);

        // 2. write characteristic
        TaskContentUtils.removeCommandTasks(context, TAG, commandId);

        List<Long> taskInsertIds = new ArrayList<>(targetDevices.size());

        ContentValues values = new ContentValues();
        values.put(
                "_type",
                CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SEND_MESSAGE.ordinal());
        values.put(
                "_command_id",
                commandId);

        values.put(
                "_value",
                GattUtils.bytesToHexString(createNeedServeBytes(CMUConstants.OPS_MESSAGE_TYPE.TYPE_NEED_SERVE, commandId, deskNumber)));
        for (String address : targetDevices) {
            values.put("_target_address", address);
            Uri insertUri = context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
            // ContentUris.parseId reads the trailing numeric path segment of the returned URI as
            // the row id.
            long insertId = insertUri == null ? -1 : ContentUris.parseId(insertUri);
            taskInsertIds.add(insertId);
        }

        return taskInsertIds;
    }

    /**
     * Layout: the command id from Helpers.GetIntShortBytes, a count byte, then one byte per desk.
     * For example, desks [3, 7] give the id bytes followed by 0x02, 0x03, 0x07. The count byte
     * keeps only the low eight bits of the list size. ret starts as an empty array, so a value
     * exists to return if the IOException path does not throw.
     */
    private static byte[] createServeStatusBytes(List<Integer> deskNumbers, int commandId) {
        Closer closer = Closer.create();
        byte[] ret = new byte[0];
        try {
            ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());
            outputStream.write(Helpers.GetIntShortBytes(commandId, 1));
            outputStream.write(deskNumbers.size());
            for (Integer aDeskNumber : deskNumbers) {
                outputStream.write(aDeskNumber);
            }
            ret = outputStream.toByteArray();
        } catch (IOException e) {
            Helpers.LogAndThrowException(e.getMessage());
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }
        return ret;
    }

    /**
     * Builds the need-serve payload for sendNeedServe, its only caller in this class, which has
     * already checked the desk number range.
     */
    private static byte[] createNeedServeBytes(CMUConstants.OPS_MESSAGE_TYPE type, int commandId, int deskNumber) {
        Closer closer = Closer.create();
        byte[] ret = new byte[0];
        try {
            ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());

            // Byte 0 : message type
            outputStream.write(type.getBleMessageTypeCode());

            // Byte 1 ~ 2 : command id
            outputStream.write(Helpers.GetIntShortBytes(commandId, 1));

            // Byte 3 ~ 4 : desk ID
            outputStream.write(Helpers.GetIntShortBytes(deskNumber, 1));

            ret = outputStream.toByteArray();
        } catch (IOException e) {
            Helpers.LogAndThrowException(e.getMessage());
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }
        return ret;
    }

    /**
     * Service type names and vibration times are paired by the running index i, so the vibration
     * list must be at least as long as the name list; setWaiterWatchConfig checks that they are
     * equal. Only IOException is caught, so a RuntimeException from the field encoders reaches the
     * caller instead of producing an empty result.
     */
    private static byte[] createServeWatchConfigBytes(String watchName,
                                                      List<String> serviceTypeStrs,
                                                      List<Integer> serviceTypeVibrationTimes,
                                                      List<PepperCanConfig> pepperCans) {
        Closer closer = Closer.create();
        byte[] ret = new byte[0];
        try {
            ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());
            outputStream.write(getStringUnicodeBytesWithLength(watchName, MAX_WATCH_NAME_LENGTH));
            // Count byte: only the low eight bits of the list size are kept.
            outputStream.write(serviceTypeStrs.size());

            int i = 0;
            for (String serviceTypeStr : serviceTypeStrs) {
                outputStream.write(getStringUnicodeBytesWithLength(serviceTypeStr, MAX_SERVICE_TYPE_LENGTH));
                outputStream.write(Helpers.GetIntShortBytes(serviceTypeVibrationTimes.get(i), 1));
                ++i;
            }

            for (PepperCanConfig pepperCan : pepperCans) {
                outputStream.write(getPepperCanConfigBytes(pepperCan));
            }

            ret = outputStream.toByteArray();
        } catch (IOException e) {
            Helpers.LogAndThrowException(e.getMessage());
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }
        return ret;
    }

    /**
     * Encodes one can as 20 bytes: six MAC bytes, the name as an 8-byte UTF-16LE field, then six
     * config bytes, each the low eight bits of its Integer. The size check runs before any bytes
     * are written, so a can with five or seven entries throws instead of producing a short or long
     * record.
     */
    private static byte[] getPepperCanConfigBytes(PepperCanConfig pepperCan) {
        Closer closer = Closer.create();
        if (pepperCan.mServiceTypeConfigs.size() != SERVICE_TYPE_CONFIG_COUNT) {
            throw new RuntimeException("invalid mServiceTypeConfigs, size: " + pepperCan.mServiceTypeConfigs.size());
        }
        byte[] ret = new byte[0];
        try {
            ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());
            outputStream.write(getMacAddressBytes(pepperCan.mAddress));
            outputStream.write(getStringUnicodeBytesWithLength(pepperCan.mName, MAX_BLOCK_NAME_LENGTH));
            for (Integer serviceTypeConfig : pepperCan.mServiceTypeConfigs) {
                outputStream.write(serviceTypeConfig);
            }

            ret = outputStream.toByteArray();
        } catch (IOException e) {
            Helpers.LogAndThrowException(e.getMessage());
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }
        return ret;
    }

    /**
     * Parses a colon-separated address such as "1A:2B:3C:4D:5E:6F" into six bytes, high nibble
     * first; "1A" gives (1 << 4) + 10 = 26 = 0x1A. Throws RuntimeException for empty input, a
     * group count other than six, or a group that is not exactly two characters long.
     */
    private static byte[] getMacAddressBytes(String address) {
        if (TextUtils.isEmpty(address)) {
            throw new RuntimeException("address is null");
        }
        Closer closer = Closer.create();
        try {
            ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());
            String[] bytes = address.split(":");
            if (bytes.length != MAC_ADDRESS_BYTES_COUNT) {
                throw new RuntimeException("invalid mac address: " + address);
            }
            for (String byteStr : bytes) {
                if (byteStr.length() != 2) {
                    throw new RuntimeException("invalid mac address: " + address);
                }
                outputStream.write(
                        (byte) ((Character.digit(byteStr.charAt(0), 16) << 4) + Character.digit(byteStr.charAt(1), 16)));
            }
            // The return inside try still runs the finally block, so the Closer is closed after
            // the array has been copied out.
            return outputStream.toByteArray();
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }
    }

    /**
     * Encodes the string as UTF-16LE and forces the result to exactly length * 2 bytes, padding
     * with zero bytes or cutting the tail. For example, "Bar" with length 4 is six bytes padded to
     * eight, and a 20-character watch name with length 16 keeps only its first 32 bytes. A null or
     * empty string throws RuntimeException.
     */
    private static byte[] getStringUnicodeBytesWithLength(String serviceTypeStr, int length) {
        if (TextUtils.isEmpty(serviceTypeStr)) {
            throw new RuntimeException("String is null");
        }
        try {
            // String.getBytes(String) declares UnsupportedEncodingException, a subclass of
            // IOException, which is what the catch below handles.
            byte[] utf16Bytes = serviceTypeStr.getBytes(SERVE_STRING_CHARSET_NAME);
            int maxLengthInBytes = length * 2;
            if (utf16Bytes.length <= maxLengthInBytes) {
                return Arrays.copyOf(utf16Bytes, maxLengthInBytes);
            } else {
                return Arrays.copyOfRange(utf16Bytes, 0, maxLengthInBytes);
            }
        } catch (IOException e) {
            Helpers.LogAndThrowException(e.getMessage());
            return null;
        }
    }

    /**
     * Mutable holder for one pepper can entry in the watch config. mAddress must be a six-group
     * colon-separated MAC address, mName must be non-empty, and mServiceTypeConfigs must hold
     * exactly six values; getPepperCanConfigBytes enforces all three when encoding.
     */
    public static class PepperCanConfig {

        public String mAddress;
        public String mName;
        public List<Integer> mServiceTypeConfigs;
    }

    /**
     * Queues the rental expiry date for one device after cancelling pending expiry tasks. Only the
     * context is checked: deviceId is added as given, and expiredDate must be non-null because
     * createExpiredDateBytes calls length() on it. Returns true after the insert.
     */
    public static boolean setRentalExpiredDate(Context context,
                                               String deviceId,
                                               String expiredDate) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }
        List<String> targetDevices = new ArrayList<>();
        targetDevices.add(deviceId);

        // 1. cancel previous tasks
        int commandId = NDBleAdapter.getInstance().getNextCommandId(context);
        TaskContentUtils.removeCommandTasks(context, TAG, commandId);
        TaskContentUtils.cancelToDoTasks(
                context,
                TAG,
                CMUConstants.TASK_TYPE_GENERAL_CONTROL,
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_RENTAL_EXPIRED_DATE.ordinal());

        // 2. write characteristic
        ContentValues values = new ContentValues();
        values.put(
                "_type",
                CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_RENTAL_EXPIRED_DATE.ordinal());
        values.put(
                "_command_id",
                commandId);
        values.put(
                "_value",
                GattUtils.bytesToHexString(createExpiredDateBytes(expiredDate)));
        for (String address : targetDevices) {
            values.put("_target_address", address);
            context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
        }

        return true;
    }

    /**
     * With a 16-character string, both branches produce seven bytes. For "2019052020301231",
     * taking Helpers.ParseInt as decimal, the output is 0x01 followed by: i=0 "2019" → 19, i=4
     * "05" → 5, i=6 "20" → 20, i=8 "2030" → 30, i=12 "12" → 12, i=14 "31" → 31. Each field goes
     * through write(int), so only its low eight bits are sent.
     */
    private static byte[] createExpiredDateBytes(String expiredDate) {
        byte[] ret = new byte[0];
        Closer closer = Closer.create();
        try {
            ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());
            /* Shorter than 16 chars: 7 bytes of 0x00. */
            /* Otherwise: 0x01, then one byte per field; a 4-digit field at every multiple of 8 is stored as value - 2000, */
            /* the other fields are 2 digits each. */
            int expiredDateLen = expiredDate.length();
            if(expiredDateLen < 16){
                for (int i = 0; i < 7; i++) {
                    outputStream.write(0x00);
                }
            }else{
                outputStream.write(0x01);
                for (int i = 0; i < expiredDateLen; ) {
                    int value = -1;
                    // For a 16-character string, fields start at 0, 4, 6, 8, 12 and 14, so only
                    // positions 0 and 8 fall on multiples of 8 and take the four-digit path.
                    if(i % 8 != 0) {
                        int temp = i + 2;
                        String valueStr = expiredDate.substring(i, temp);
                        value = Helpers.ParseInt(valueStr);
                        i =  temp;
                    } else {
                        int temp = i + 4;
                        String valueStr = expiredDate.substring(i, temp);
                        value = Helpers.ParseInt(valueStr);
                        value = value - 2000; // 2019 -> 19
                        i = temp;
                    }
                    outputStream.write(value);
                }
            }
            ret = outputStream.toByteArray();
        }catch(NumberFormatException e) {
            Helpers.LogAndThrowException(e.getMessage());

        }finally {
            try {
                closer.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }

        return ret;
    }

}
