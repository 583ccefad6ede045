/*
 * Stores Bluetooth command tasks as rows of the task content provider and turns a stored row back
 * into a TaskEvent. Each insert path writes the command's protocol as _type, the enum ordinal as
 * _type_sub_task, the value string and the target address. The cancel and if-absent variants first
 * look up to-do tasks by that same protocol and ordinal pair, then call insertTask.
 * getTaskEventFromCursor reverses this, rebuilding a frame of command byte code, 32-bit
 * little-endian length and payload from the row's hex value.
 */
package com.solvino.sunray.cmu.utils.db;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;
import com.solvino.sunray.cmu.utils.SunrayCMUConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SunrayTaskContentUtils {
    private static final String TAG = SunrayTaskContentUtils.class.getSimpleName();

    /**
     * Passes null selection and arguments, so the delete applies to every row under the task list
     * URI, whatever its state or target.
     */
    public static void deleteAllTasksFromDB(final Context appContext){
        DLog.d(TAG, "delete all tasks!");
        appContext.getContentResolver().delete(CMUTaskContract.CMUTask.listUri(), null, null);
    }

    public static void insertTask(Context context, SunrayCMUConstants.COMMAND_CODE commandType,
                                  String taskValue, String targetDevice){
        ContentValues taskValue00 = new ContentValues();
        taskValue00.put("_type", commandType.getCommandProtocol());
        // The enum ordinal, not a code value, identifies the sub-task, so reordering COMMAND_CODE
        // constants changes which constant existing rows and the lookups below refer to.
        taskValue00.put("_type_sub_task", commandType.ordinal());
        taskValue00.put("_value", taskValue);
        taskValue00.put("_target_address", targetDevice);
        context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), taskValue00);
    }

    /** Cancel same type existing tasks, insert the new task */
    public static void insertTaskAndCancelExisting(Context context, SunrayCMUConstants.COMMAND_CODE commandType,
                                  String taskValue, String targetDevice){
        // Cancelling before the insert keeps the new row out of the set the cancel call acts on.
        TaskContentUtils.cancelToDoTasks(context, TAG, commandType.getCommandProtocol(), commandType.ordinal());
        insertTask(context, commandType, taskValue, targetDevice);
    }

    /** Insert the task only if no same type to-do task exists */
    public static void insertTaskIfNotExist(Context context, SunrayCMUConstants.COMMAND_CODE commandType,
                                  String taskValue, String targetDevice){
        if(TaskContentUtils.isContainTodoTask(context, TAG, commandType.getCommandProtocol(),
                commandType.ordinal())){
            DLog.d(TAG, "Not create new task since already an existing, commandType:"
                    + commandType.toString());
            return;
        }
        insertTask(context, commandType, taskValue, targetDevice);
    }

    /** To get a task entry from the task DB cursor.
     * The task value is built as:
     * First: command byte code
     * Second: length of the task data
     * Third: A byte[]             byte[]: task data
     */
    public static TaskEvent getTaskEventFromCursor(Context context, Cursor cursor, String TAG){
        // The cursor must already sit on a row; every column is read from that current row by
        // name.
        int task_id = cursor.getInt(cursor.getColumnIndex("_id"));
        int taskType = cursor.getInt(cursor.getColumnIndex("_type"));
        int subTaskType = cursor.getInt(cursor.getColumnIndex("_type_sub_task"));
        String targetDevice = cursor.getString(cursor.getColumnIndex("_target_address"));
        String taskValueString = cursor.getString(cursor.getColumnIndex("_value"));
        int parentTaskId = cursor.getInt(cursor.getColumnIndex("_command_id"));
        // Boolean.parseBoolean gives true only for the text "true" in any letter case; a null or
        // any other value gives false.
        boolean isHighPriority = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("_is_high_priority")));

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream( );
        byte[] taskValue;
        try {
            outputStream.write(SunrayCMUConstants.COMMAND_CODE.fromInt(subTaskType)
                    .getCommandByteCode());
            //convert string to byte array
            byte[] taskValueByteArray =  GattUtils.hexStringToByteArray(taskValueString);
            int taskValueLength = taskValueByteArray.length;

            // Example: a three-byte payload writes the length as 03 00 00 00, so the whole frame
            // is 1 + 4 + 3 = 8 bytes.
            outputStream.write(GattUtils.getIntByteValue(taskValueLength,
                    FORMAT_SINT32, GattUtils.LITTLE_ENDIAN));

            outputStream.write(taskValueByteArray);

            taskValue = outputStream.toByteArray();
            outputStream.close();
        } catch (IOException e) {
            DLog.e(TAG, Log.getStackTraceString(e));
            return null;
        }

        return new TaskEvent(task_id, taskType, taskValue, targetDevice, subTaskType, parentTaskId, isHighPriority);
    }

}
