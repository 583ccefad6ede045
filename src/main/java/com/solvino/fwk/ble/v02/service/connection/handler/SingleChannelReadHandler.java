/*
 * Serves general-read tasks for one characteristic of a GATT service. onTaskEvent accepts a task
 * only when its type, command id, target device and stored status all match. It then records the
 * task id and read subtype and issues one read. onCharacteristicReadEvent takes the matching
 * result and either decodes battery level or firmware version into a result event, or stores the
 * hex value in the task's provider row; it then posts a success completion. The task consumer's
 * processing status is set on acceptance and cleared on each completion or rejection.
 */
package com.solvino.fwk.ble.v02.service.connection.handler;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ContentValues;
import android.content.Context;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicReadEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.BatteryLevelResultEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.FirmwareVersionResultEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.ICharacteristicReadListener;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.ITaskEventListener;
import com.solvino.fwk.ble.v02.service.connection.util.CMUTaskConsumer;
import com.solvino.fwk.ble.v02.service.connection.uuid.Characteristic;
import com.solvino.fwk.ble.v02.service.connection.uuid.Services;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;

import java.util.UUID;

public class SingleChannelReadHandler extends IServiceHandler
        implements ICharacteristicReadListener, ITaskEventListener {

    private static final String TAG = SingleChannelReadHandler.class.getSimpleName();

    /**
     * Both the source of read and task callbacks, through the listeners registered in the
     * constructor, and the sink for completion and result events.
     */
    protected INDBTConnectionManager mNDGattManager;
    private CMUTaskConsumer mTaskConsumer;

    /**
     * Null until the first accepted task. It is set from the task's subtype on each acceptance and
     * read back both for decoding and as the completion event's subtype ordinal.
     */
    private CMUConstants.GENERAL_READ_TASK_SUB_TYPE mReadType;
    private BluetoothGattCharacteristic mCharTarget;
    private int mHandleCommandId;
    /**
     * Task type this handler claims; tasks of any other type are declined without posting anything
     * or touching the consumer.
     */
    private int mRequestType;
    /**
     * True selects decoding into a result event; false selects writing the raw hex value into the
     * task's provider row.
     */
    private boolean mIsCreationService;
    protected Context mGattServiceContext;

    protected int mCurrentTaskId;
    /**
     * Set when a task is accepted and cleared on completion or failure; a failed read fails the
     * task only while this is set.
     */
    private boolean mIsTaskInProgress;

    /**
     * Registers with the manager so its read and task callbacks reach this instance. The target
     * characteristic is looked up inside the service passed to super and stays null if absent,
     * which isValidate reports.
     */
    public SingleChannelReadHandler(INDBTConnectionManager NDGattManager, BluetoothGatt gatt,
                                    Context gattServiceContext, UUID uuid_service, UUID uuid_characteristic,
                                    int requestType, int handleCommandID, boolean isCreationService,
                                    CMUTaskConsumer taskConsumer) {
        super(gatt, uuid_service);
        mNDGattManager = NDGattManager;
        mNDGattManager.addCharacteristicReadListener(this);
        mNDGattManager.addTaskEventListener(this);

        mHandleCommandId = handleCommandID;
        mGattServiceContext = gattServiceContext;
        mCharTarget = super.getCharacteristic(uuid_characteristic);

        mTaskConsumer = taskConsumer;
        this.mRequestType = requestType;
        mIsCreationService = isCreationService;
    }

    /**
     * Returns false when the characteristic was not found in the service; names missing from the
     * lookup tables are logged as Unknown.
     */
    public boolean isValidate() {
        if (mCharTarget == null) {
            DLog.i(TAG, String.format("No Validated NDCharacs"));
            return false;
        }
        DLog.i(TAG, String.format(
                "Get NDCharac [%s] inside [%s]",
                Characteristic.lookup(mCharTarget.getUuid(), "Unknown"),
                Services.lookup(super.getServiceUUID(), "Unknown")));
        return true;
    }

    public CMUTaskConsumer getTaskConsumer() {
        return mTaskConsumer;
    }

    /**
     * Posts a fail completion for the current task with the general-read type and subtype ordinal,
     * then clears the in-progress flag and sets the consumer's processing status back to false.
     */
    protected void handleTaskFailed() {
        mNDGattManager.onTaskComplete(new TaskCompletedEvent(mCurrentTaskId, CMUConstants.TaskResult.fail, getAddress(), CMUConstants.TASK_TYPE_GENERAL_READ, mReadType.ordinal()));

        mIsTaskInProgress = false;
        getTaskConsumer().setProcessingStatus(false);
        DLog.i(TAG, String.format("Task failed Event post."));
    }

    @Override
    public void onCharacteristicReadEvent(CharacteristicReadEvent event) {

        // This runs before the UUID filter, so a failed read of any characteristic fails the
        // current task, when one is in progress.
        if (event.getmStatus() != BluetoothGatt.GATT_SUCCESS) {
            DLog.e(TAG, String.format("event status not success: event -> %s", event.toString()));

            // Without a task in progress, failed reads are only logged.
            if (mIsTaskInProgress) {
                handleTaskFailed();
            }
            return;
        }

        // Results for other characteristics on the same connection are ignored.
        if (!event.getmCharacteristic().getUuid().equals(mCharTarget.getUuid())) {
            return;
        }

        byte[] data = event.getmCharacteristic().getValue();
        DLog.d(TAG, "data: " + GattUtils.bytesToHexString(data));

        // Subtypes other than battery level and firmware version decode nothing here but still
        // reach the success completion below.
        if (mIsCreationService) {
            if (mReadType == CMUConstants.GENERAL_READ_TASK_SUB_TYPE.TASK_TYPE_READ_BATTERY_LEVEL) {
                // One unsigned byte at offset 0; for example a value of 0x64 gives battery level
                // 100.
                int battery_level = GattUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 0, GattUtils.LITTLE_ENDIAN);
                BatteryLevelResultEvent resultEvent = new BatteryLevelResultEvent(battery_level);
                mNDGattManager.onOtherEvent(resultEvent);
                DLog.d(TAG, "battery level: " + resultEvent.toString());
            } else if (mReadType == CMUConstants.GENERAL_READ_TASK_SUB_TYPE.TASK_TYPE_READ_FIRMWARE_VERSION) {
                // Two little-endian 16-bit words at offsets 1 and 3; for example bytes 00 34 12 78
                // 56 give 0x1234 and 0x5678. Only the first goes into the result event, and the
                // second is only logged.
                int stversion = GattUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, 1, GattUtils.LITTLE_ENDIAN);
                int nordicversion = GattUtils.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT16, 3, GattUtils.LITTLE_ENDIAN);
                FirmwareVersionResultEvent resultEvent = new FirmwareVersionResultEvent(stversion);
                mNDGattManager.onOtherEvent(resultEvent);
                DLog.d(TAG, "firmware version: st: " + stversion + ", nordic: " + nordicversion);

            }
        } else {
            // Non-creation services store the whole value as a hex string in the _value column of
            // the task row, keyed by the current task id.
            ContentValues values = new ContentValues();
            values.put("_value",
                    GattUtils.bytesToHexString(event.getmCharacteristic().getValue())
            );

            mGattServiceContext.getContentResolver().
                    update(
                            CMUTaskContract.CMUTask.itemUri(String.valueOf(mCurrentTaskId)),
                            values,
                            null,
                            null
                    );
        }

        // Reached for every matching successful read, in either branch, and reports success with
        // the general-read type and the subtype ordinal.
        mNDGattManager.onTaskComplete(new TaskCompletedEvent(mCurrentTaskId, CMUConstants.TaskResult.success, getAddress(), CMUConstants.TASK_TYPE_GENERAL_READ, mReadType.ordinal()));

        // Clearing both flags ends the task, as handleTaskFailed does on the failure path.
        mIsTaskInProgress = false;
        mTaskConsumer.setProcessingStatus(false);
    }

    @Override
    public boolean onTaskEvent(TaskEvent event) {
        /***  check Task status  **/
        if (event.getType() != mRequestType) {
            // A type mismatch is not a rejection: no completion is posted and the consumer's
            // status is left unchanged.
            return false;
        }

        // A value of -1 accepts any command id. Otherwise a mismatch rejects the task by posting a
        // completion with task id -1 and releasing the consumer.
        if ((mHandleCommandId != -1) && (mHandleCommandId != event.getCommandId())) {
            mNDGattManager.onTaskComplete(new TaskCompletedEvent(-1));
            getTaskConsumer().setProcessingStatus(false);
            return false;
        }

        // Tasks aimed at another device address are rejected the same way.
        if (!event.getTargetDevice().equals(getAddress())) {
            mNDGattManager.onTaskComplete(new TaskCompletedEvent(-1));
            getTaskConsumer().setProcessingStatus(false);
            return false;
        }
        // A nonzero stored status means the task was already handled, so it is rejected rather
        // than run twice.
        if (TaskContentUtils.getTaskStatus(mGattServiceContext, TAG, event.getTaskId()) != 0) {
            mNDGattManager.onTaskComplete(new TaskCompletedEvent(-1));
            getTaskConsumer().setProcessingStatus(false);
            DLog.i(TAG, "Task is done before, id: " + event.getTaskId());
            return false;
        }
        /** check done **/

        mTaskConsumer.setProcessingStatus(true);

        // The task id and subtype are stored before the read starts, because the read callback
        // uses them to decode and to address the completion.
        mCurrentTaskId = event.getTaskId();
        mReadType = CMUConstants.GENERAL_READ_TASK_SUB_TYPE.fromInt(event.getSubType());
        mIsTaskInProgress = true;

        // Returning true marks the task as taken; the outcome arrives later through
        // onCharacteristicReadEvent.
        readCharacteristic(mCharTarget);
        return true;
    }
}
