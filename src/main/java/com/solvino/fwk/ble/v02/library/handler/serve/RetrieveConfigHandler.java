/*
 * Queues a general-control "get config" task for each device the base handler triggers on.
 * triggerTask inserts a task row for the device's MAC address through CMUTaskUtils, passes an
 * empty tracking code and always reports success. The constructor tags the handler with that same
 * task type and sub-type.
 */
package com.solvino.fwk.ble.v02.library.handler.serve;

import android.content.Context;
import android.os.Looper;

import com.solvino.fwk.ble.v02.library.handler.CommonTaskHandler;
import com.solvino.fwk.ble.v02.library.handler.SimpleDevice;
import com.solvino.fwk.ble.v02.library.utils.CMUTaskUtils;
import com.solvino.fwk.ble.v02.utils.CMUConstants;

import java.util.List;

public class RetrieveConfigHandler extends CommonTaskHandler {

    public RetrieveConfigHandler(Looper looper, Context context, List<SimpleDevice> deviceList, boolean isIotFirmware){
        super(looper, context, deviceList, isIotFirmware);
        setLogTag("RetrieveConfigHandler");
        // 11: general control task type
        setTaskType(CMUConstants.TASK_TYPE_GENERAL_CONTROL, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_WATCH_GET_CONFIG.ordinal());
    }

    @Override
    protected boolean triggerTask(int deviceIndex, SimpleDevice device, int errorCode) {
      // The sub-type passed here is the same one given to setTaskType in the constructor.
      CMUTaskUtils.insertGeneralTask(mApplicationContext, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SERVE_WATCH_GET_CONFIG, "", device.getMacAddress());
        return true;
    }
}
