/*
 * Runs general-control write tasks over one target characteristic and delegates the transfer
 * itself to the ReliableWriteHandler base class. onTaskEvent checks the task's type, command id,
 * device and stored status. If all match, it starts the transfer on the target characteristic.
 * Each successful write callback for that characteristic calls the base class's chunk step. A
 * failed write of any characteristic fails the current task, and notifications on the ACK
 * characteristic are checked for length and logged.
 */
package com.solvino.fwk.ble.v02.service.connection.handler;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicChangedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicWriteEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.ICharacteristicWriteListener;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.ITaskEventListener;
import com.solvino.fwk.ble.v02.service.connection.util.CMUTaskConsumer;
import com.solvino.fwk.ble.v02.service.connection.uuid.Characteristic;
import com.solvino.fwk.ble.v02.service.connection.uuid.Services;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SingleChannelWriteHandler extends ReliableWriteHandler
        implements ICharacteristicWriteListener, ITaskEventListener {
    private static final String TAG = SingleChannelWriteHandler.class.getSimpleName();

    /**
     * Characteristic written by the transfer; it is looked up with the uuid_service constructor
     * argument.
     */
    protected BluetoothGattCharacteristic mCharTarget;
    /**
     * Characteristic whose notifications are checked in onCharacteristicChangedEvent. It is looked
     * up with uuid_characteristic, which is also registered with the base class through
     * addNotiCharac.
     */
    protected BluetoothGattCharacteristic mCharACK;
    protected static List<UUID> listNotiCharac = new ArrayList<>();

    private int mHandleCommandId;
    /**
     * Task type claimed here; other types are declined without posting a completion.
     */
    private int requestType;

    protected Context mGattServiceContext;

    /**
     * uuid_service_gatt names the service passed to the base class, and both characteristics are
     * looked up in it. mNDGattManager is inherited and used here only after the base constructor
     * has run.
     */
    public SingleChannelWriteHandler(INDBTConnectionManager NDGattManager,
                                     BluetoothGatt gatt,
                                     Context gattServiceContext,
                                     int requestType,
                                     Handler bluetoothGattHandler,
                                     UUID uuid_service_gatt,
                                     UUID uuid_service,
                                     UUID uuid_characteristic,
                                     int handleCommandId) {
        super(NDGattManager, gatt, gattServiceContext, uuid_service_gatt, bluetoothGattHandler, requestType, handleCommandId);

        mHandleCommandId = handleCommandId;
        mGattServiceContext = gattServiceContext;
        mNDGattManager.addCharacteristicWriteListener(this);
        mNDGattManager.addTaskEventListener(this);

        super.addNotiCharac(uuid_characteristic);
        mCharTarget = super.getCharacteristic(uuid_service);
        mCharACK = super.getCharacteristic(uuid_characteristic);

        this.requestType = requestType;


    }

    @Override
    public boolean isValidate() {
        if (mCharTarget == null) {
            DLog.e(TAG, String.format("No Validated NDCharacs"));
            return false;
        }
        DLog.i(TAG, String.format(
                "Get NDCharac [%s] inside [%s]",
                Characteristic.lookup(mCharTarget.getUuid(), "Unknown"),
                Services.lookup(super.getServiceUUID(), "Unknown")));

        return super.isValidate();
    }

    @Override
    public void stopCurrentTask() {
        DLog.d(TAG, "stopCurrentTask");
        super.stopCurrentTask();
    }

    @Override
    protected void handleTaskFailed() {
        DLog.e(TAG, "handleTaskFailed");
        if (mCurrentTaskId == -1) {
            DLog.i(TAG, "no task is handled right now; didn't need to do handleTaskFailed()");
            return;
        }
        mNDGattManager.onTaskComplete(new TaskCompletedEvent(mCurrentTaskId, CMUConstants.TaskResult.fail, getAddress(), CMUConstants.TASK_TYPE_GENERAL_CONTROL, mTaskType.ordinal()));
        cleanUpAfterTaskFinished();

        getTaskConsumer().setProcessingStatus(false);
        super.handleTaskFailed();
        DLog.i(TAG, String.format("Task failed Event post."));
    }

    @Override
    public boolean onCharacteristicWriteEvent(CharacteristicWriteEvent event) {
        // Checked before the UUID filter, so a failed write of any characteristic fails the
        // current task if one is active.
        if (event.getmStatus() != BluetoothGatt.GATT_SUCCESS) {
            DLog.e(TAG, String.format("event status not success: event -> %s", event.toString()));

            handleTaskFailed();
            return false;
        }

        // Writes to other characteristics are not consumed.
        if (!event.getmCharacteristic().getUuid().equals(mCharTarget.getUuid()))
            return false;

        DLog.v(TAG, String.format(
                "Write Success. Type: %s, values: %s",
                Characteristic.lookup(event.getmCharacteristic().getUuid(), "Unknown"),
                GattUtils.bytesToHexString(event.getmCharacteristic().getValue())));

        // Each successful write of the target calls the base class's chunk step; nothing else in
        // this class moves the transfer forward.
        super.onWritePacketChunk();

        return true;
    }

    @Override
    public boolean onTaskEvent(TaskEvent event) {
        /***  check Task status  **/
        if (event.getType() != requestType) {
            // Mismatched types are only logged; no completion is posted and the consumer is left
            // alone.
            DLog.e(TAG, "onTaskEvent fail. type: " + event.getType());
            return false;
        }

        // A value of -1 accepts any command id. A mismatch rejects the task by posting a
        // completion with task id -1 and releasing the consumer.
        if ((mHandleCommandId != -1) && (mHandleCommandId != event.getCommandId())) {
            DLog.e(TAG, String.format("onTaskEvent fail. CommandId (%d)(%d) ", mHandleCommandId, event.getCommandId()));
            mNDGattManager.onTaskComplete(new TaskCompletedEvent(-1));
            getTaskConsumer().setProcessingStatus(false);
            return false;
        }

        // The device and stored-status checks below reject in the same way.
        if (!event.getTargetDevice().equals(getAddress())) {
            DLog.e(TAG, String.format("onTaskEvent fail. address (%s)(%s)", getAddress(), event.getTargetDevice()));
            mNDGattManager.onTaskComplete(new TaskCompletedEvent(-1));
            getTaskConsumer().setProcessingStatus(false);
            return false;
        }

        // A nonzero stored status marks a task that was already handled.
        if (TaskContentUtils.getTaskStatus(mGattServiceContext, TAG, event.getTaskId()) != 0) {
            DLog.e(TAG, "onTaskEvent fail. Task is done before, id: " + event.getTaskId());
            mNDGattManager.onTaskComplete(new TaskCompletedEvent(-1));
            getTaskConsumer().setProcessingStatus(false);
            return false;
        }

        DLog.i(TAG, "Get TaskEvent: " + event.toString());
        // Hands the target characteristic and the whole event to the base class's transfer.
        // mCurrentTaskId and mTaskType, read in handleTaskFailed, are base-class fields.
        super.startToTransfer(mCharTarget, event);
        return true;
    }

    @Override
    public void onCharacteristicChangedEvent(CharacteristicChangedEvent event) {
        // Only notifications on the ACK characteristic are examined, and their payloads must be
        // exactly three bytes.
        if (event.getCharacteristic().getUuid().equals(mCharACK.getUuid())) {
            byte cmd[] = event.getCharacteristic().getValue();
            if (cmd.length != 3) {
                DLog.e(TAG, String.format("invalid data length: %d", cmd.length));
                return;
            }
            // The first two bytes are logged as signed values, so 0xFF prints as -1. The third
            // byte is not read, and no task state changes here.
            byte type = cmd[0];
            byte value = cmd[1];
            DLog.d(TAG, String.format("notifyFromDevice: (type, value) -> (%d, %d) over %s",
                    type,
                    value,
                    Characteristic.lookup(event.getCharacteristic().getUuid(), "Unknown")));


        }
    }
}
