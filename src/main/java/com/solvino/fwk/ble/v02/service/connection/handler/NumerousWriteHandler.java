/*
 * Sends a task's data as packets written without response and paces them with acknowledgement
 * notifications from the device on a separate ACK characteristic. Write callbacks let a run of
 * packets go out, then the handler stops and arms a timeout. It waits until an ACK confirms the
 * latest packet index; a matching ACK records that position and either completes the task or sends
 * the next chunk. An ACK reporting notification failure, or a timeout, resends once from the last
 * confirmed position. A second such failure, or a checksum-mismatch ACK, fails the task. Timers
 * run on the handler passed in as nimHandler.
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
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.fwk.ble.v02.service.connection.uuid.Characteristic;

import java.util.UUID;

public class NumerousWriteHandler extends SingleChannelWriteHandler {
    private static final String TAG = NumerousWriteHandler.class.getSimpleName();

    private Handler mThreadHandler;

    /**
     * Packet index and offset last confirmed by an ACK; an index of -1 means nothing has been
     * confirmed yet in this task.
     */
    private int mLatestSuccessPacketIndex = -1;
    private int mLatestSuccessPacketOffset = -1;

    private int mPacketsCountBeforeNotification;
    private static final int PACKETS_TO_WAIT_NOTIFICATION = 10;

    private static final int NOTIFICATION_TIME_OUT_MS = 10 * 1000;
    private static final int INSTALL_TIME_OUT_MS = 5 * 1000;

    private static final int MAX_RETRY_TIMES = 1;
    private int mRetryCount = 0;

    private Runnable mNoNotificationRunnable;

    public NumerousWriteHandler(INDBTConnectionManager manager, BluetoothGatt bluetoothgatt, Context context,
                                int writeThreshold, Handler nimHandler, UUID serviceUUID, UUID controlCharaUUID,
                                UUID ackCharaUUID,
                                int retryTime) {
        super(manager, bluetoothgatt, context, writeThreshold, nimHandler, serviceUUID, controlCharaUUID,
                ackCharaUUID, retryTime);
        // Without-response writes get a local write callback but no device confirmation, which is
        // why delivery is checked through ACK notifications.
        mCharTarget.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        mThreadHandler = nimHandler;
    }

    @Override
    public boolean onCharacteristicWriteEvent(CharacteristicWriteEvent event) {
        if (event.getmStatus() != BluetoothGatt.GATT_SUCCESS) {
            DLog.e(TAG, String.format("event status not success: event -> %s", event.toString()));
            handleTaskFailed();
        } else if (mCurrentTaskId == -1) {
            DLog.w(TAG, "no task is handled right now; skip the CharacteristicWriteEvent");
        } else if (super.isLastPacket()) {
            if (super.onCharacteristicWriteEvent(event)) {
                mPacketsCountBeforeNotification++;
                resetNoNotificationTimeOutHandling(true);
                return true;
            }
        } else if (mPacketsCountBeforeNotification < PACKETS_TO_WAIT_NOTIFICATION) {
            if (super.onCharacteristicWriteEvent(event)) {
                mPacketsCountBeforeNotification++;
                return true;
            }
        } else {
            DLog.d(TAG, "needs to wait for notification");
            resetNoNotificationTimeOutHandling(false);
        }
        return false;
    }

    @Override
    public boolean onTaskEvent(TaskEvent event) {
        // Retry count, packet counter and confirmed position are reset only when the superclass
        // accepts the task, so a first retry resends from offset 0.
        if (super.onTaskEvent(event)) {
            DLog.d(TAG, "start a new transfer task, id:" + event.getTaskId());
            mRetryCount = 0;
            mPacketsCountBeforeNotification = 1;
            resetLatestSuccessIndex();
            return true;
        }
        return false;
    }

    @Override
    public void onCharacteristicChangedEvent(CharacteristicChangedEvent event) {
        if (!event.getCharacteristic().getUuid().equals(mCharACK.getUuid())) {
            return;
        }

        if (mCurrentTaskId == -1) {
            DLog.w(TAG, "no task is handled right now; skip the CharacteristicChangedEvent");
            return;
        }

        byte[] ackData = event.getCharacteristic().getValue();
        // ACK layout: byte 0 is the command id, byte 1 the result, and byte 2 the latest received
        // packet index as an unsigned byte (0 to 255); shorter notifications are dropped.
        if (ackData.length < 3) {
            DLog.e(TAG, String.format("invalid data length: %d", ackData.length));
            return;
        }
        byte commandId = ackData[0];
        byte result = ackData[1];

        int latestSuccessPacketIndex = GattUtils.getIntValue(ackData, BluetoothGattCharacteristic.FORMAT_UINT8, 2, GattUtils.LITTLE_ENDIAN);
        DLog.d(TAG, String.format("notifyFromDevice: (type, value, latest index) -> (%d, %d, %d) over %s", commandId, result, latestSuccessPacketIndex, Characteristic.lookup(event.getCharacteristic().getUuid(), "Unknown")));
        DLog.d(TAG, String.format("( getLatestPacketIndex, latestSuccessPacketIndex) -> (%d, %d)", super.getLatestPacketIndex(), latestSuccessPacketIndex));

        // result 2: notification failed, result 3: checksum mismatch
        if (result == 2) {
            DLog.e(TAG, "get notification fail, retry");
            cancelNoNotificationTimeOutHandling();
            retryTheTask();
        } else if (result == 3) {
            DLog.e(TAG, "check sum not matched, set task failed!");
            cancelNoNotificationTimeOutHandling();
            handleTaskFailed();
        } else {
            // Only an ACK naming exactly the latest packet sent counts. For example, if packet 9
            // was sent last, an ACK for 7 is logged and ignored, and any pending timer keeps
            // running.
            if (super.getLatestPacketIndex() == latestSuccessPacketIndex) {
                DLog.i(TAG, String.format("Write Success with Notification"));
                mLatestSuccessPacketIndex = super.getLatestPacketIndex();
                mLatestSuccessPacketOffset = super.getLatestPacketOffset();

                cancelNoNotificationTimeOutHandling();

                if (super.isTaskCompleted()) {
                    super.onTaskCompleted();
                } else {
                    super.onWritePacketChunk();
                    mPacketsCountBeforeNotification = 1;
                }

            } else {

                DLog.i(TAG, String.format("Notification index not match"));
            }
        }
    }

    @Override
    protected void handleTaskFailed() {
        DLog.e(TAG, "handleTaskFailed");
        DLog.i(TAG, String.format("cancel no notification retry while write failed."));
        cancelNoNotificationTimeOutHandling();
        super.handleTaskFailed();
    }

    @Override
    public void stopCurrentTask() {
        DLog.d(TAG, "stopCurrentTask");
        cancelNoNotificationTimeOutHandling();
        super.stopCurrentTask();
        // If a task id is still set after the superclass stops, the task also goes through failure
        // handling.
        if (mCurrentTaskId != -1) {
            handleTaskFailed();
        }
    }

    private void resetLatestSuccessIndex() {
        mLatestSuccessPacketIndex = -1;
        // onWritePacketChunk adds 19 before the resend, so -19 resends from offset 0.
        mLatestSuccessPacketOffset = -19;
    }

    protected void cancelNoNotificationTimeOutHandling() {
        if (mNoNotificationRunnable != null) {
            mThreadHandler.removeCallbacks(mNoNotificationRunnable);
            mNoNotificationRunnable = null;
        }
    }

    protected void resetNoNotificationTimeOutHandling(boolean isInstall) {
        // At most one timer is pending at a time, because any earlier one is removed before the
        // new one is posted.
        cancelNoNotificationTimeOutHandling();

        mNoNotificationRunnable = new Runnable() {

            @Override
            public void run() {
                noNotificationTimeOutHandling();
            }
        };

        if (isInstall) {
            mThreadHandler.postDelayed(mNoNotificationRunnable, INSTALL_TIME_OUT_MS);
        } else {
            mThreadHandler.postDelayed(mNoNotificationRunnable, NOTIFICATION_TIME_OUT_MS);
        }
    }

    private void noNotificationTimeOutHandling() {
        DLog.e(TAG, "no notification time out");
        retryTheTask();
        // The runnable has already run, so the reference is dropped; no new timer is armed until a
        // later write event arms one.
        mNoNotificationRunnable = null;
    }

    protected void retryTheTask() {
        mRetryCount++;

        // With MAX_RETRY_TIMES of 1, the first call raises the count to 1 and resends. The second
        // raises it to 2, exceeds the limit, fails the task and resets the count to 0.
        if (mRetryCount > MAX_RETRY_TIMES) {
            DLog.d(TAG, String.format("retry for %d times, set task as failed!", MAX_RETRY_TIMES));
            cancelNoNotificationTimeOutHandling();
            mRetryCount = 0;
            handleTaskFailed();

        } else {
            // Rewinds the superclass to the last confirmed packet, then clears the saved position,
            // so a later rewind starts from offset 0 unless a new ACK is recorded first.
            super.resetToLatestSuccess(mLatestSuccessPacketIndex, mLatestSuccessPacketOffset);
            resetLatestSuccessIndex();
            super.onWritePacketChunk();

            mPacketsCountBeforeNotification = 1;
        }
    }
}
