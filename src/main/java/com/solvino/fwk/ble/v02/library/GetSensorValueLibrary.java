/*
 * Queues start and stop requests, as the SEND_G_SENSOR_VALUE_START and _STOP general-control
 * sub-types with an empty payload, for the device linked under GattServiceType.creation. Both
 * methods follow the same steps: check the context, resolve the linked address, then insert a
 * CMUTask row. The class extends CMUCommonLibrary, so the common static helpers can also be
 * reached through this class name.
 */
package com.solvino.fwk.ble.v02.library;

import android.content.ContentValues;
import android.content.Context;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.DeviceContentUtils;

public class GetSensorValueLibrary extends CMUCommonLibrary {

    private static final String TAG = "GetSensorValueLibrary";

    /**
     * Returns false only for a null context or no linked device; the Uri returned by the insert is
     * not used.
     */
    public static boolean startSendingSensorValue(Context context) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        String deviceAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
        if(Helpers.isEmptyString(deviceAddress)){
            DLog.e(TAG, "no device linked");
            return false;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        contentValues.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SEND_G_SENSOR_VALUE_START.ordinal());

        // The value column is the empty string, because this request carries no payload.
        contentValues.put(
                "_value","");

        contentValues.put("_target_address", deviceAddress);
        context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);
        return true;
    }

    /**
     * Mirrors startSendingSensorValue with the STOP sub-type; nothing checks that a start request
     * was queued earlier.
     */
    public static boolean stopSendingSensorValue(Context context) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        String deviceAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
        if(Helpers.isEmptyString(deviceAddress)){
            DLog.e(TAG, "no device linked");
            return false;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        contentValues.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SEND_G_SENSOR_VALUE_STOP.ordinal());

        contentValues.put(
                "_value","");

        contentValues.put("_target_address", deviceAddress);
        context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);
        return true;
    }
}
