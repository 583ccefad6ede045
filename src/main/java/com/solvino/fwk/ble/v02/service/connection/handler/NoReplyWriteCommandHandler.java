/*
 * Packet writer that treats the TASK_TYPE_DFU_MODE task type differently from the others. For that
 * type it does not wait for acknowledgement notifications and completes as soon as the last
 * packet's write callback succeeds. All other task types go through the inherited
 * notification-paced flow unchanged.
 */
package com.solvino.fwk.ble.v02.service.connection.handler;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicWriteEvent;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.fwk.ble.v02.utils.CMUConstants;

import java.util.UUID;

public class NoReplyWriteCommandHandler extends NumerousWriteHandler {
    private static final String TAG = NoReplyWriteCommandHandler.class.getSimpleName();

    public NoReplyWriteCommandHandler(INDBTConnectionManager nDBTConnectionManager, BluetoothGatt bluetoothgatt, Context context,
                                      int writeThreshold, Handler nimHandler, UUID serviceUUID, UUID controlCharaUUID, UUID ackCharaUUID, int retryTime) {
        super(nDBTConnectionManager, bluetoothgatt, context, writeThreshold, nimHandler, serviceUUID, controlCharaUUID, ackCharaUUID, retryTime);
    }

    @Override
    protected void onTaskCompleted() {
        // handle firmware update case, cancel the install time out when the task succeeds
        if (mTaskType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_DFU_MODE) {
            cancelNoNotificationTimeOutHandling();
        }
        super.onTaskCompleted();
    }

    @Override
    public boolean onCharacteristicWriteEvent(CharacteristicWriteEvent event) {
        if (event.getmStatus() != BluetoothGatt.GATT_SUCCESS) {
            DLog.e(TAG, String.format("event status not success: event -> %s", event.toString()));
            handleTaskFailed();
        } else if (mCurrentTaskId == -1) {
            DLog.w(TAG, "no task is handled right now; skip the CharacteristicWriteEvent");
        } else if (mTaskType != CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_DFU_MODE) {
            return super.onCharacteristicWriteEvent(event);
        } else if (super.isLastPacket()) {
            // completed
            onTaskCompleted();
            return true;
        }
        return false;
    }

}
