package com.solvino.fwk.ble.v02.utils.db;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.NDBleAdapter;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.library.sunray.CMUSunrayLibrary;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.DatetimeUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods; every caller passes its own Context and a log tag.
 */
public class TaskContentUtils {

    /**
     * createTestingFileBytes splits each line of a test file on this single space; two spaces in a
     * row yield an empty token, which is skipped.
     */
    private static final String TEST_BYTE_CODE_SEPARATOR = " ";
    /**
     * Every non-empty token in a test file must be exactly this many characters, meaning one byte
     * written as two hex digits.
     */
    private static final int BYTE_CODE_HEX_STRING_LENGTH = 2;

    /**
     * Stores the latest notification-and-calendar bytes as hex in a single LATEST row, so
     * getLatestTimeRiverData can read them back later. Matching uses only status and sub-type, not
     * _type. If several matching rows exist, all of them are deleted and one fresh row is
     * inserted. If exactly one exists, its _value is overwritten. If none exists, a new row is
     * inserted.
     */
    public static void saveLatestTimeRiverData(Context context, final String TAG, byte[] data) {
        Closer closer = Closer.create();
        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=? AND %s=?", "_status", "_type_sub_task"),
                    new String[]{Integer.toString(CMUConstants.TASK_STATUS_LATEST), Integer.toString(CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_NOTIFICATION_AND_CALENDAR.ordinal())},
                    null,
                    null));

            // The cursor is closed before the delete. Setting it to null afterwards makes the next
            // check fail, so control falls through to the insert branch and leaves exactly one
            // row.
            if (cursor != null && cursor.getCount() > 1) {
                DLog.w(TAG, "there is more than one latest time river data, count: " + cursor.getCount());
                closer.close();
                context.getContentResolver().delete(CMUTaskContract.CMUTask.listUri(),
                        String.format("%s=? AND %s=?", "_status", "_type_sub_task"),
                        new String[]{Integer.toString(CMUConstants.TASK_STATUS_LATEST), Integer.toString(CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_NOTIFICATION_AND_CALENDAR.ordinal())});
                cursor = null;
            }

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The row is updated by its _id through the item URI, so only this one row
                // changes.
                String taskId = cursor.getString(cursor.getColumnIndex("_id"));

                ContentValues values = new ContentValues();
                values.put("_value", GattUtils.bytesToHexString(data));

                context.getContentResolver().update(CMUTaskContract.CMUTask.itemUri(taskId), values, null, null);

            } else {
                ContentValues values = new ContentValues();
                values.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
                values.put("_type_sub_task", CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_NOTIFICATION_AND_CALENDAR.ordinal());
                values.put("_status", CMUConstants.TASK_STATUS_LATEST);
                values.put("_value", GattUtils.bytesToHexString(data));
                // A record row has no real device, so it gets this literal text in place of an
                // address, and queries for an actual device address will not match it.
                values.put("_target_address", "No Target; Use For Record");
                context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public static void sendLatestTimeAndTimeRiverData(Context context, final String TAG) {
        final String deviceAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
        if (Helpers.isEmptyString(deviceAddress)) {
            DLog.e(TAG, "no device linked");
            return;
        }

        cancelToDoTasks(context, TAG, CMUConstants.TASK_TYPE_GENERAL_CONTROL, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_TIME_SYNC_AND_TIME_RIVER.ordinal());

        ContentValues values = new ContentValues();
        values.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put("_type_sub_task", CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_TIME_SYNC_AND_TIME_RIVER.ordinal());
        // If building the bytes fails, getLatestTimeAndTimeRiverData returns an empty array, and
        // the stored value becomes the hex form of zero bytes.
        values.put("_value", GattUtils.bytesToHexString(getLatestTimeAndTimeRiverData(context, TAG)));
        values.put("_target_address", deviceAddress);

        context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
    }

    /**
     * Returns the time-sync bytes followed by the stored river bytes. When no river data is
     * stored, a single 0 byte follows the sync bytes instead, so a sync block of N bytes gives N+1
     * bytes in total. Any exception gives an empty array.
     */
    private static byte[] getLatestTimeAndTimeRiverData(Context context, final String TAG) {
        Closer closer = Closer.create();

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(DatetimeUtils.getTimeSyncData());
            String latestTimeRiverData = getLatestTimeRiverData(context, TAG);
            if (!TextUtils.isEmpty(latestTimeRiverData)) {
                outputStream.write(GattUtils.hexStringToByteArray(latestTimeRiverData));
            } else {
                // ByteArrayOutputStream.write(int) appends one byte, here the value 0.
                outputStream.write(0);
            }
            return outputStream.toByteArray();
        } catch (Exception e) {
            DLog.e(TAG, e.getMessage(), e);
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new byte[]{};
    }

    /**
     * Returns the hex _value of the first LATEST notification-and-calendar row. Returns "" when
     * there is no such row or the query throws, and the caller treats that as no data.
     */
    private static String getLatestTimeRiverData(Context context, final String TAG) {
        Closer closer = Closer.create();

        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=? AND %s=?", "_status", "_type_sub_task"),
                    new String[]{Integer.toString(CMUConstants.TASK_STATUS_LATEST), Integer.toString(CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_NOTIFICATION_AND_CALENDAR.ordinal())},
                    null,
                    null));

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex("_value"));
            }

        } catch (Exception e) {
            DLog.e(TAG, e.getMessage(), e);
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static void sendWaitingTimeRiverData(Context context, final String TAG) {
        try {
            ContentValues values = new ContentValues();
            values.put("_status", CMUConstants.TASK_STATUS_TODO);

            context.getContentResolver().update(CMUTaskContract.CMUTask.listUri(),
                    values,
                    String.format("%s=? AND %s=?", "_status", "_type_sub_task"),
                    new String[]{Integer.toString(CMUConstants.TASK_STATUS_WAITING), Integer.toString(CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_NOTIFICATION_AND_CALENDAR.ordinal())});
        } catch (Exception e) {
            DLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Looks the row up by its _id. Returns -1 when the row is missing or the query fails, so -1
     * must not be used as a real status.
     */
    public static int getTaskStatus(Context context, final String TAG, long taskId) {
        Closer closer = Closer.create();

        int status = -1;
        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.itemUri(String.valueOf(taskId)),
                    null,
                    null,
                    null,
                    null,
                    null));

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                status = cursor.getInt(cursor.getColumnIndex("_status"));
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return status;
    }

    /**
     * Returns the sub-type of the first row carrying this command id, or -1 when there is none or
     * the query fails.
     */
    public static int getTaskSubType(Context context, final String TAG, int commandId) {
        Closer closer = Closer.create();

        int type = -1;
        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=?", "_command_id"),
                    new String[]{Integer.toString(commandId)},
                    null,
                    null));

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                type = cursor.getInt(cursor.getColumnIndex("_type_sub_task"));
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    public static boolean isContainTodoTask(Context context, final String TAG, int taskType, int taskSubType) {
        Closer closer = Closer.create();

        boolean isTodoTaskExists = false;
        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=? AND %s=? AND (%s=? OR %s=?)", "_type", "_type_sub_task", "_status", "_status"),
                    new String[]{String.valueOf(taskType), String.valueOf(taskSubType), String.valueOf(CMUConstants.TASK_STATUS_TODO), Integer.toString(CMUConstants.TASK_STATUS_WAITING)},
                    null,
                    null));

            if (cursor != null && cursor.getCount() > 0) {
                isTodoTaskExists = true;
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isTodoTaskExists;
    }

    public static void cancelToDoTasks(Context context, final String TAG, int taskType, int taskSubType) {
        try {
            ContentValues values = new ContentValues();
            values.put("_status", CMUConstants.TASK_STATUS_CANCELED);

            context.getContentResolver().update(CMUTaskContract.CMUTask.listUri(),
                    values,
                    String.format("%s=? AND %s=? AND (%s=? OR %s=?)", "_type", "_type_sub_task", "_status", "_status"),
                    new String[]{Integer.toString(taskType), Integer.toString(taskSubType), Integer.toString(CMUConstants.TASK_STATUS_TODO), Integer.toString(CMUConstants.TASK_STATUS_WAITING)});
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Deletes every task row whose target address differs from the given one, so only that
     * device's tasks remain.
     */
    public static void deleteTasksOfOtherDevices(Context context, final String TAG, String targetAddress) {
        try {
            context.getContentResolver().delete(CMUTaskContract.CMUTask.listUri(),
                    String.format("%s!=?", "_target_address"),
                    new String[]{targetAddress});
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    public static void cancelIncomingCallsNotification(Context context, final String TAG) {
        cancelToDoTasks(context, TAG, CMUConstants.TASK_TYPE_GENERAL_CONTROL, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_INCOMING_CALL.ordinal());
    }

    /**
     * Returns _factory_message_id of the first row for this address and command id, or -1. For
     * rows made by retryCommand, that column holds the command id that was retried.
     */
    public static int getMessageId(Context context, final String TAG, String targetAddress, int commandId) {
        Closer closer = Closer.create();
        int messageId = -1;

        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=? AND %s=?", "_target_address", "_command_id"),
                    new String[]{targetAddress, Integer.toString(commandId)},
                    null,
                    null));

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                messageId = cursor.getInt(cursor.getColumnIndex("_factory_message_id"));
            }

        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return messageId;
    }

    /**
     * Queues one HELP_READ row per address, all sharing a newly allocated command id. Rows that
     * already carry that id are deleted first, so stale rows cannot mix with the new group. With
     * an empty list, only that delete runs. Inserts are not wrapped in try, so a provider
     * exception reaches the caller.
     */
    public static void insertHelpCleanTask(Context context, final String TAG, List<String> targetAddressList) {
        int commandId = NDBleAdapter.getInstance().getNextCommandId(context);
        removeCommandTasks(context, TAG, commandId);

        ContentValues values = new ContentValues();
        values.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put("_type_sub_task", CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_HELP_READ.ordinal());
        values.put("_command_id", commandId);

        // One ContentValues is reused across the loop. _value and _target_address are overwritten
        // each time, while type, sub-type and command id stay the same for every row.
        for (String targetAddress : targetAddressList) {
            values.put("_value", GattUtils.bytesToHexString(Helpers.GetIntShortBytes(commandId, 1)));
            values.put("_target_address", targetAddress);
            context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
        }
    }

    /**
     * Reads _feedback for a device and message id from the feedback table. Returns -1 when absent
     * or on error.
     */
    public static int getFeedbackResult(Context context, final String TAG, String targetAddress, int feedbackId) {
        Closer closer = Closer.create();
        int feedbackResult = -1;

        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTaskFeedback.listUri(),
                    null,
                    String.format("%s=? AND %s=?", "_target_address", "_factory_message_id"),
                    new String[]{targetAddress, Integer.toString(feedbackId)},
                    null,
                    null));

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                feedbackResult = cursor.getInt(cursor.getColumnIndex("_feedback"));
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return feedbackResult;
    }

    /**
     * Delete-then-insert keeps at most one feedback row per address and message id. It returns
     * true without checking the insert result, and an exception from the insert is not caught
     * here.
     */
    public static boolean saveFeedbackResult(Context context, final String TAG, String targetAddress, int feedbackId, int feedbackResult) {
        removeFeedback(context, TAG, targetAddress, feedbackId);

        ContentValues values = new ContentValues();
        values.put("_target_address", targetAddress);
        values.put("_factory_message_id", feedbackId);
        values.put("_feedback", feedbackResult);

        context.getContentResolver().insert(CMUTaskContract.CMUTaskFeedback.listUri(), values);
        return true;
    }

    private static void removeFeedback(Context context, final String TAG, String targetAddress, int feedbackId) {
        try {
            context.getContentResolver().delete(CMUTaskContract.CMUTaskFeedback.listUri(),
                    String.format("%s=? AND %s=?", "_target_address", "_factory_message_id"),
                    new String[]{targetAddress, Integer.toString(feedbackId)});
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Projects MAX(_command_id) over all task rows, so the cursor has a single aggregate row whose
     * column 0 is read. Errors give -1.
     */
    public static int getLargestCommandId(Context context, final String TAG) {
        Closer closer = Closer.create();
        int commandId = -1;

        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    new String[]{"MAX(_command_id) AS max_command_id"},
                    null,
                    null,
                    null));

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                commandId = cursor.getInt(0);
            }

        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return commandId;
    }

    /**
     * Deletes every row with this command id, whatever its status or device.
     */
    public static void removeCommandTasks(Context context, final String TAG, int commandId) {
        try {
            context.getContentResolver().delete(CMUTaskContract.CMUTask.listUri(),
                    String.format("%s=?", "_command_id"),
                    new String[]{Integer.toString(commandId)});
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Also deletes rows whose _factory_message_id matches. Because retryCommand stores the retried
     * command id in that column, passing the same id for both arguments removes the original row
     * and its retry copies.
     */
    public static void removeCommandTasks(Context context, final String TAG, int commandId, int messageId) {
        try {
            context.getContentResolver().delete(CMUTaskContract.CMUTask.listUri(),
                    String.format("%s=? OR %s=?", "_command_id", "_factory_message_id"),
                    new String[]{Integer.toString(commandId), Integer.toString(messageId)});
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Clones the first row for this address and command id under a new command id and records the
     * old id as its factory message id. Type, sub-type and value are copied, but status is not set
     * here. The original row is left in place, and nothing is inserted if no row matches.
     */
    public static void retryCommand(Context context, final String TAG, String targetAddress, int commandId, int newCommandId) {
        Closer closer = Closer.create();

        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=? AND %s=?", "_target_address", "_command_id"),
                    new String[]{targetAddress, Integer.toString(commandId)},
                    null,
                    null));

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                ContentValues values = new ContentValues();
                values.put("_type", cursor.getInt(cursor.getColumnIndex("_type")));
                values.put("_type_sub_task", cursor.getInt(cursor.getColumnIndex("_type_sub_task")));
                values.put("_command_id", newCommandId);
                values.put("_factory_message_id", commandId);
                values.put("_value", cursor.getString(cursor.getColumnIndex("_value")));
                values.put("_target_address", targetAddress);
                context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first matching row is changed, addressed by its _id. Other rows with the same
     * address and command id keep their status.
     */
    public static void updateCommandStatus(Context context, final String TAG, String targetAddress, int commandId, int status) {
        Closer closer = Closer.create();

        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=? AND %s=?", "_target_address", "_command_id"),
                    new String[]{targetAddress, Integer.toString(commandId)},
                    null,
                    null));

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String taskId = cursor.getString(cursor.getColumnIndex("_id"));

                ContentValues values = new ContentValues();
                values.put("_status", status);

                context.getContentResolver().update(CMUTaskContract.CMUTask.itemUri(taskId), values, null, null);
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static int getNextCommandId(Context context, final String TAG) {
        Closer closer = Closer.create();

        int commandId = -1;
        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=? AND %s>?", "_status", "_command_id"),
                    new String[]{Integer.toString(CMUConstants.TASK_STATUS_TODO), Integer.toString(-1)},
                    null,
                    null));

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                commandId = cursor.getInt(cursor.getColumnIndex("_command_id"));
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return commandId;
    }

    /**
     * Collects _target_address from every row with this command id, in cursor order. Duplicates
     * are kept, and the list is empty when there are no rows or the query fails.
     */
    public static List<String> getCommandTargetDeviceList(Context context, final String TAG, int commandId) {
        List<String> deviceList = new ArrayList<>();
        Closer closer = Closer.create();

        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=?", "_command_id"),
                    new String[]{Integer.toString(commandId)},
                    null,
                    null));

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    deviceList.add(cursor.getString(cursor.getColumnIndex("_target_address")));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return deviceList;
    }

    /**
     * Only rows whose _type equals 17 are parsed; any other type gives null.
     */
    private static List<Integer> getReadMessageIds(Cursor cursor) {
        int commandType = cursor.getInt(cursor.getColumnIndex("_type"));
        if (commandType != 17) {
            return null;
        }
        return getReadMessageIds(GattUtils.hexStringToByteArray(cursor.getString(cursor.getColumnIndex("_value"))));
    }

    /**
     * Reads a length byte, then little-endian 16-bit ids. Example: bytes 04 01 00 02 00 give count
     * 4/2 = 2 and the ids 1 and 2. An odd length drops the last byte through integer division.
     * Null or empty input returns null.
     */
    private static List<Integer> getReadMessageIds(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        // first byte holds the payload length; each message id takes two bytes
        int count = GattUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 0, GattUtils.LITTLE_ENDIAN) / 2;
        List<Integer> messageIds = new ArrayList<>(count);

        int offset = 1;
        for (int i = 0; i < count; i++) {
            messageIds.add(GattUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, offset, GattUtils.LITTLE_ENDIAN));
            offset += 2;
            DLog.d("SingleChannelReadHandler", "message Id : " + messageIds.get(i));
        }

        return messageIds;
    }

    public static String getNextTaskTargetDevice(Context context, final String TAG) {
        Cursor cursor;
        String deviceAddress = "";
        try {
            cursor = context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=?", "_status"),
                    new String[]{String.format("%d", CMUConstants.TASK_STATUS_TODO)},
                    null,
                    null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    deviceAddress = cursor.getString(cursor.getColumnIndex("_target_address"));

                }
                cursor.close();
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        }
        return deviceAddress;
    }


    /**
     * The sub-type comparison relies on enum order: only sub-types declared before
     * TASK_SCAN_DEVICE have a smaller ordinal and count. Sub-types declared after it never make
     * this true.
     */
    public static boolean isContainNonScanTask(Context context, final String TAG) {
        boolean isContainNonScanTask = false;
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=? AND %s<?", "_status", "_type_sub_task"),
                    new String[]{String.valueOf(CMUConstants.TASK_STATUS_TODO), String.valueOf(CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_SCAN_DEVICE.ordinal())},
                    null,
                    null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    isContainNonScanTask = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        }
        return isContainNonScanTask;
    }

    public static boolean isContainUserDrivenScanTask(Context context, final String TAG) {
        boolean isContainNonScanTask = false;
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=? AND %s=? AND %s=?", "_status", "_type_sub_task", "_command_id"),
                    new String[]{String.valueOf(CMUConstants.TASK_STATUS_TODO), String.valueOf(CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_SCAN_DEVICE.ordinal()), String.valueOf(-1)},
                    null,
                    null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    isContainNonScanTask = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        }
        return isContainNonScanTask;
    }

    public static int getNextTaskId(Context context, final String TAG) {
        Cursor cursor;
        int taskId = -1;
        try {
            cursor = context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=?", "_status"),
                    new String[]{String.valueOf(CMUConstants.TASK_STATUS_TODO)},
                    null,
                    null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    taskId = cursor.getInt(cursor.getColumnIndex("_id"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        }
        return taskId;
    }

    public static Cursor getTodoTasksCursor(Context context, Uri uri) {
        if (uri == null) {
            return context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=?", "_status"),
                    new String[]{String.format("%d", CMUConstants.TASK_STATUS_TODO)},
                    null,
                    null);
        } else {
            return context.getContentResolver().query(uri,
                    null,
                    String.format("%s=?", "_status"),
                    new String[]{String.format("%d", CMUConstants.TASK_STATUS_TODO)},
                    null,
                    null);
        }

    }

    /**
     * Builds the event from the row the cursor is positioned on; the caller must have moved it
     * there, and this method does not move it. Returns null for the skipped time sync, for unknown
     * task types, for a malformed test file and when an IOException occurs while building the
     * payload.
     */
    public static TaskEvent getTaskEventFromCursor(Context context, Cursor cursor, final String TAG, boolean isSkipTimeSync) {
        int taskId = cursor.getInt(cursor.getColumnIndex("_id"));
        int taskType = cursor.getInt(cursor.getColumnIndex("_type"));
        int taskSubType = cursor.getInt(cursor.getColumnIndex("_type_sub_task"));
        String targetAddress = cursor.getString(cursor.getColumnIndex("_target_address"));
        String value = cursor.getString(cursor.getColumnIndex("_value"));
        int commandId = cursor.getInt(cursor.getColumnIndex("_command_id"));
        // Boolean.parseBoolean gives true only for the text "true", ignoring case. A stored "1" or
        // a null value gives false.
        boolean isHighPriorityTask = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("_is_high_priority")));

        // Motion-switcher rows send the decoded value unchanged, without a sub-type, command id or
        // priority.
        if (taskType == CMUConstants.TASK_TYPE_MOTION_SWITCHER) {
            return new TaskEvent(taskId, taskType, GattUtils.hexStringToByteArray(value), targetAddress);
        }
        if (taskType == CMUConstants.TASK_TYPE_GENERAL_CONTROL) {
            // Lets a caller drop pending time-sync rows by returning null instead of an event.
            if (isSkipTimeSync && taskSubType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_TIME_SYNC.ordinal()) {
                return null;
            }

            byte[] taskValue;
            // Scan rows carry their payload as is, with no leading type byte.
            if (taskSubType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_SCAN_DEVICE.ordinal()) {
                taskValue = GattUtils.hexStringToByteArray(value);
            } else {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                // Every other general-control payload starts with one byte, the sub-type's BLE
                // task code, except a test file, which is sent raw.
                if (taskSubType != CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SEND_TEST_FILE.ordinal()) {
                    outputStream.write(CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.fromInt(taskSubType).getBleTaskTypeCode());
                }

                try {
                    if (taskSubType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_APP_IMAGE_UPDATE.ordinal() ||
                            taskSubType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_ST_IMAGE_FILE_SEND.ordinal() ||
                            taskSubType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_NORDIC_IMAGE_FILE_SEND.ordinal()) {
                        // For image sub-types, _value holds a URI string, and the contents of the
                        // file at its path become the payload.
                        outputStream.write(loadFileBytes(Uri.parse(value).getPath()));
                    } else if (taskSubType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_APP_IMAGE_UPDATE_RES.ordinal()) {
                        byte[] bytes = GattUtils.hexStringToByteArray(value);
                        // The first four bytes of the decoded value give a signed 32-bit
                        // little-endian raw-resource id.
                        int resourceId = GattUtils.getIntValue(bytes, BluetoothGattCharacteristic.FORMAT_SINT32, 0, GattUtils.LITTLE_ENDIAN);
                        outputStream.write(loadResFileBytes(context, resourceId));
                    } else if (taskSubType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SEND_TEST_FILE.ordinal()) {
                        // A null result means a token in the test file had the wrong length, so no
                        // event is produced.
                        byte[] testFileBytes = createTestingFileBytes(Uri.parse(value).getPath());
                        if (testFileBytes == null) {
                            return null;
                        }
                        outputStream.write(testFileBytes);
                    } else {
                        outputStream.write(GattUtils.hexStringToByteArray(value));
                    }

                    taskValue = outputStream.toByteArray();
                    outputStream.close();
                } catch (IOException e) {
                    DLog.e(TAG, Log.getStackTraceString(e));
                    return null;
                }
            }

            return new TaskEvent(taskId, taskType, taskValue, targetAddress, taskSubType, commandId, isHighPriorityTask);
        }
        // Read tasks carry no payload, and their command id is fixed at 0.
        if (taskType == CMUConstants.TASK_TYPE_GENERAL_READ) {
            return new TaskEvent(taskId, taskType, null, targetAddress, taskSubType, 0, isHighPriorityTask);
        }
        if (taskType == CMUConstants.TASK_TYPE_SPP) {
            byte[] taskValue = GattUtils.hexStringToByteArray(value);

            // SPP test rows send the decoded value unchanged; other SPP sub-types go on to load a
            // file.
            if (taskSubType == CMUConstants.SPP_TASK_SUB_TYPE.TASK_TYPE_TEST.ordinal()) {
                return new TaskEvent(taskId, taskType, taskValue, targetAddress, taskSubType, commandId, isHighPriorityTask);
            }

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The URI is derived from the value bytes. The first 19 bytes of the value are kept as
            // a header, and the file contents are appended after them.
            Uri uri = CMUSunrayLibrary.getUriFromInstallValueBytes(taskValue);
            try {
                outputStream.write(taskValue, 0, 19);
                outputStream.write(loadFileBytes(uri.getPath()));
                taskValue = outputStream.toByteArray();
                outputStream.close();
            } catch (IOException e) {
                DLog.e(TAG, Log.getStackTraceString(e));
                return null;
            }
            return new TaskEvent(taskId, taskType, taskValue, targetAddress, taskSubType, commandId, isHighPriorityTask);
        }

        return null;
    }


    /**
     * Reads a whole file into memory. A length that does not fit in an int is rejected: 2147483648
     * bytes casts to -2147483648, which differs from the long. Failures go to
     * Helpers.LogAndThrowException; null is returned only if that call returns normally.
     */
    private static byte[] loadFileBytes(String filePath) {
        RandomAccessFile f = null;

        try {
            f = new RandomAccessFile(new File(filePath), "r");
            long fileLength = f.length();
            int fileLengthMaxInt = (int) fileLength;

            if (fileLengthMaxInt != fileLength) {
                // We don't handle file size greater than 2GB
                Helpers.LogAndThrowException("File size exceed 2GB");
            } else {
                byte[] b = new byte[fileLengthMaxInt];
                f.readFully(b);
                return b;

            }
        } catch (FileNotFoundException e) {
            Helpers.LogAndThrowException(e.getMessage());
        } catch (IOException e) {
            Helpers.LogAndThrowException(e.getMessage());
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    Helpers.LogAndThrowException(e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Copies a raw resource in 1024-byte chunks until read returns -1. A read of 0 bytes just
     * loops again. Failures are routed to Helpers.LogAndThrowException.
     */
    private static byte[] loadResFileBytes(Context context, int resourceId) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        InputStream inputStream = null;

        try {
            inputStream = context.getResources().openRawResource(resourceId);
            byteArrayOutputStream = new ByteArrayOutputStream();

            int bufferSize = 1024;
            byte[] tmpBuff = new byte[bufferSize];

            int readThisTime;
            while ((readThisTime = inputStream.read(tmpBuff, 0, bufferSize)) >= 0) {
                byteArrayOutputStream.write(tmpBuff, 0, readThisTime);
            }

            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Helpers.LogAndThrowException(e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                Helpers.LogAndThrowException(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Turns a text file of space-separated hex byte pairs into bytes. For example, the line "0A 1B
     * FF" gives tokens 0A, 1B, an empty one and FF, which join to "0A1BFF" and decode to three
     * bytes. A token such as "ABC" logs its line number and returns null. Characters are not
     * checked to be hex digits here.
     */
    private static byte[] createTestingFileBytes(String filePath) {
        Closer closer = Closer.create();

        try {
            BufferedReader br = closer.register(new BufferedReader(new FileReader(filePath)));
            StringBuilder stringBuilder = new StringBuilder();

            String line = br.readLine();
            int lineNum = 0;
            while (line != null) {
                lineNum++;

                String[] splitLines = line.split(TEST_BYTE_CODE_SEPARATOR);
                for (String str : splitLines) {
                    if (str.length() > 0 && str.length() != BYTE_CODE_HEX_STRING_LENGTH) {
                        DLog.e("iv_ble", String.format("invalid format on file line %d: string: %s", lineNum, str));
                        return null;
                    }
                    stringBuilder.append(str);
                }
                line = br.readLine();
            }

            return GattUtils.hexStringToByteArray(stringBuilder.toString());
        } catch (IOException e) {
            Helpers.LogAndThrowException(e.getMessage());
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Concatenates messageId then commandResult, each encoded by Helpers.GetIntUnsignedShortBytes
     * with argument 1. The result stays empty if writing fails and LogAndThrowException returns.
     */
    private static byte[] createFeedbackReadBytes(int messageId, int commandResult) {
        Closer closer = Closer.create();

        byte[] commandBytes = new byte[]{};

        try {
            ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());
            outputStream.write(Helpers.GetIntUnsignedShortBytes(messageId, 1));
            outputStream.write(Helpers.GetIntUnsignedShortBytes(commandResult, 1));
            commandBytes = outputStream.toByteArray();
        } catch (IOException e) {
            Helpers.LogAndThrowException(e.getMessage());
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return commandBytes;
    }

    private static boolean isFeedbackReadTaskExists(Context context, final String TAG, String targetAddress, int messageId) {
        Closer closer = Closer.create();

        boolean isFeedbackTaskExists = false;
        try {
            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=? AND %s=? AND %s=? AND %s=?", "_target_address", "_factory_message_id", "_type_sub_task", "_status"),
                    new String[]{targetAddress, Integer.toString(messageId), Integer.toString(CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_FEEDBACK_READ.ordinal()), Integer.toString(CMUConstants.TASK_STATUS_TODO)},
                    null,
                    null));

            if (cursor != null && cursor.getCount() > 0) {
                isFeedbackTaskExists = true;
            }
        } catch (Exception e) {
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isFeedbackTaskExists;
    }
}
