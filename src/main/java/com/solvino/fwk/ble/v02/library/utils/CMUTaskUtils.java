/*
 * Writes a single general-control task row to the task provider for one device.
 */
package com.solvino.fwk.ble.v02.library.utils;

import android.content.ContentValues;
import android.content.Context;

import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.utils.CMUConstants;

public class CMUTaskUtils {

    /**
     * The sub-type is stored as the enum's ordinal, so reordering GENERAL_CONTROL_TASK_SUB_TYPE
     * changes what existing rows mean; trackingCode goes into _value as given.
     */
    public static void insertGeneralTask(Context context, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE task, String trackingCode, String deviceAddress) {
        ContentValues values = new ContentValues();
        // 11: general control task type
        values.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put("_type_sub_task", task.ordinal());
        values.put("_value", trackingCode);
        values.put("_target_address", deviceAddress);

        context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
    }
}
