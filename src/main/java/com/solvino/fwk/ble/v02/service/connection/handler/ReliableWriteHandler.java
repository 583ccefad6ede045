/*
 * Sends one task payload to a GATT characteristic as a series of small writes and tracks its
 * progress. startToTransfer queues startTransferring on the thread handler. startTransferring
 * frames the payload with buildPacket and writes the first chunk, which is one packet-index byte
 * followed by up to 19 packet bytes. onWritePacketChunk then moves the shared offset on by 19 and
 * either completes the task or queues the next chunk 5 ms later on the same handler. Progress goes
 * to an optional status-bar notifier and, for app-image update tasks, to the connection manager as
 * firmware-update events.
 */
package com.solvino.fwk.ble.v02.service.connection.handler;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.R;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.FirmwareUpdateProgressEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.service.connection.UxProgressNotifier;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.ICharacteristicChangedListener;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.fwk.ble.v02.service.connection.util.CMUTaskConsumer;
import com.solvino.fwk.ble.v02.service.connection.util.CMUUtils;
import com.solvino.fwk.ble.v02.service.connection.uuid.Characteristic;
import com.solvino.fwk.ble.v02.utils.CMUConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public abstract class ReliableWriteHandler extends IBLESetNotificationHandler implements ICharacteristicChangedListener {
    private static final String TAG = ReliableWriteHandler.class.getSimpleName();
    /**
     * Highest value of the one-byte chunk index; increasePacketIndex wraps past it to 1, not 0.
     */
    private static final int MAX_PACKET_INDEX = 0xFF ;

    /**
     * -1 means no task is in progress; startTransferring sets it from the event and
     * cleanUpAfterTaskFinished sets it back.
     */
    protected int mCurrentTaskId = -1;
    /**
     * Set from the event's sub type in startTransferring; it decides whether firmware-update
     * progress is posted.
     */
    protected CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE mTaskType;

    private CMUTaskConsumer mTaskConsumer;
    private UxProgressNotifier mUxProgressNotifier;

    /**
     * Last progress value sent as a firmware-update event; onWritePacketChunk only posts values
     * above it, so repeated percentages are not sent again.
     */
    private int mPostProgress = 0;

    /**
     * When -1, onWritePacketChunk still moves the offset past the packet end but never calls
     * onTaskCompleted.
     */
    private int mHandleCommandId ;
    /**
     * Every start and chunk-write runnable is posted to this handler, so they run in that thread's
     * order.
     */
    private Handler mThreadHandler;

    private Context mGattServiceContext;

    // field for write
    private int mOffset;
    /**
     * One-byte index put in front of each chunk: 0 for the first chunk, then 1..255 repeating.
     */
    private int mPacketIndex;
    /**
     * Framed packet from buildPacket; offsets, progress and completion are all measured against
     * its length.
     */
    private byte[] mCurrentPacket;
    private BluetoothGattCharacteristic mCurrentTarget;

    public ReliableWriteHandler(INDBTConnectionManager ndGattManager, BluetoothGatt bluetooth, Context ServiceContext, UUID serviceUUId,
                                Handler threadHandler, int consumerId, int commandId) {
        super(ndGattManager, bluetooth, serviceUUId);
        mNDGattManager.addCharacteristicChangedListener(this);
        mHandleCommandId = commandId;
        mThreadHandler = threadHandler;
        mGattServiceContext = ServiceContext;
        mTaskConsumer = new CMUTaskConsumer(ndGattManager, String.valueOf(consumerId));
        mUxProgressNotifier = null;
    }

    /**
     * Cancels the pending chunk and start runnables and finishes the notification; offset, packet
     * index and task id are left as they are.
     */
    public void stopCurrentTask(){
        DLog.d(TAG, "stopCurrentTask");
        cancelWritePacketRunnable();
        disableStatusbarNotification();
        cancelStartTransferringRunnable();
    }

    protected int getLatestPacketIndex() {
        return mPacketIndex;
    }

    protected int getLatestPacketOffset() {
        return mOffset;
    }

    /**
     * Restores the offset and packet index of an earlier chunk, so the next getNextWriteChunk
     * resends from there; the pair must belong together, because the index byte is taken from
     * mPacketIndex.
     */
    protected void resetToLatestSuccess(int packetIndex, int offset){
        mPacketIndex = packetIndex;
        mOffset = offset;
    }

    /*****************************************************************************************/
    /* Status Bar OPERATIONS                                                                 */
    /*****************************************************************************************/
    public CMUTaskConsumer getTaskConsumer () {
        return this.mTaskConsumer;
    }

    /**
     * Each call replaces the notifier; startTransferring only shows it if it already exists, so
     * enable it before the task starts.
     */
    public void enableStatusbarNotificaiton(String title, String slogan, String ticker){
        mUxProgressNotifier =
                new UxProgressNotifier(mGattServiceContext, R.drawable.cmu_ux_upload, title, slogan, ticker);
    }

    public void disableStatusbarNotification(){
        if (null != mUxProgressNotifier) mUxProgressNotifier.showFinish();
        mUxProgressNotifier = null;
    }

    // packet = length bytes + input + checksum
    protected byte[] buildPacket(byte[] input, int offset) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] lengthBytes = GattUtils.getIntByteValue(input.length + offset, BluetoothGattCharacteristic.FORMAT_SINT32, GattUtils.LITTLE_ENDIAN);
        outputStream.write(lengthBytes, 0, lengthBytes.length);
        outputStream.write(input, 0, input.length);
        byte[] checksum = CMUUtils.computeChecksum(outputStream.toByteArray(), offset);
        outputStream.write(checksum, 0, checksum.length);
        byte[] packet = outputStream.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the catch only satisfies the checked
            // exception.
            outputStream.close();
        } catch (IOException e) {
            Helpers.LogAndThrowException(e.getMessage());
        }
        return packet;
    }

    /*****************************************************************************************/
    /* Write Request                                                                        */
    /*****************************************************************************************/
    protected void writePacketChunck(byte[] chunk) {
        // getNextWriteChunk returns null once the offset is past the packet end, and that case
        // lands here and sends nothing.
        if (chunk == null || chunk.length == 0) {
            DLog.w(TAG, "chunk == null");
            return;
        }
        // The value must be set on the characteristic before writeCharacteristic sends it.
        mCurrentTarget.setValue(chunk);
        writeCharacteristic(mCurrentTarget);
        DLog.d(TAG, String.format("Write HexChunk: %s on Charac [%s]",
                GattUtils.bytesToHexString(chunk), Characteristic.lookup(mCurrentTarget.getUuid(), "Unknown")));
    }

    protected boolean isTaskCompleted() {
        // True once the offset is past the last byte; the offset grows by 19 per chunk, so it can
        // end above the length.
        if (mOffset < mCurrentPacket.length){
            return false;
        } else {
            return true;
        }
    }

    protected boolean isLastPacket() {
        // True when the rest fits in one chunk: with a 45-byte packet, offset 38 gives 57 >= 45,
        // so the chunk from 38 holds the final 7 bytes.
        if (mOffset + 19 < mCurrentPacket.length){
            return false;
        } else {
            return true;
        }
    }

    protected void cleanUpAfterTaskFinished(){
        // Only the task id is cleared; offset, packet and task type stay until the next start or
        // reset.
        mCurrentTaskId = -1;
        DLog.d(TAG, "cleanUpAfterTaskFinished");
    }

    protected void handleTaskFailed(){
        // Only reports the failure; the task id and the consumer's processing state are not
        // changed here.
        DLog.e(TAG, String.format("handleTaskFailed [%d] %s", mCurrentTaskId, mTaskType));
        if (null != mUxProgressNotifier) mUxProgressNotifier.showFinish();
        if (mTaskType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_APP_IMAGE_UPDATE ||
                mTaskType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_APP_IMAGE_UPDATE_RES) {
            postFirmwareUpdateProgress(FailedProgressValue);
        }
    }

    /**
     * Reads the task id recorded by startTransferring, so it must be built before
     * cleanUpAfterTaskFinished sets the id to -1.
     */
    protected TaskCompletedEvent getSuccessTaskCompletedEvent() {
        return new TaskCompletedEvent(mCurrentTaskId, CMUConstants.TaskResult.success, getAddress(), CMUConstants.TASK_TYPE_GENERAL_CONTROL, mTaskType.ordinal());
    }

    protected void onTaskCompleted(){
        // The order matters: the success event reads mCurrentTaskId before cleanup resets it. Any
        // exception is logged and swallowed, so a throw from the manager skips the cleanup, the
        // consumer release and the final 100% post.
        try {
            DLog.i(TAG, String.format("Task [%d] Finished.", mHandleCommandId));
            if (null != mUxProgressNotifier) {
                mUxProgressNotifier.showFinish();
            }
            mNDGattManager.onTaskComplete(getSuccessTaskCompletedEvent());
            cleanUpAfterTaskFinished();
            mTaskConsumer.setProcessingStatus(false, false);

            if (mTaskType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_APP_IMAGE_UPDATE ||
                    mTaskType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_APP_IMAGE_UPDATE_RES) {
                postFirmwareUpdateProgress(100);
            }
        } catch (Exception e){
            DLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    protected void onWritePacketChunk() {
        // Moves past the 19 packet bytes the last chunk carried; a short final chunk pushes the
        // offset beyond the end, which the >= checks accept.
        mOffset += 19;
        // Example with a 45-byte packet: 19/45 gives 42, then 38/45 gives 84, and at offset 57 the
        // task completes instead.
        int progress = (int)(((float)mOffset / (float)mCurrentPacket.length) * 100.0f);

        DLog.v(TAG, String.format("Write Success. Offset: %d, Total: %d, Progress: [%d]",
                mOffset, mCurrentPacket.length, progress));

        if (mOffset >= mCurrentPacket.length) {
            if (mHandleCommandId != -1) {
                onTaskCompleted();
            }
        } else {
            if (mUxProgressNotifier != null) {
                mUxProgressNotifier.showUpdate(progress);
            }
            // Posts only when the integer percentage has risen, so chunks that leave it unchanged
            // send no event.
            if ((mTaskType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_APP_IMAGE_UPDATE ||
                    mTaskType == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_APP_IMAGE_UPDATE_RES) &&
                    (progress > mPostProgress)) {
                postFirmwareUpdateProgress(progress);
            }

            // The index is raised only when another chunk follows, so it matches the chunk
            // getNextWriteChunk builds next.
            increasePacketIndex();
            // If a write runnable is still pending, no second one is queued; the pending one reads
            // the new offset when it runs.
            if (mWritePacketRunnable == null) {

                mWritePacketRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before writing, so the next onWritePacketChunk can queue another
                        // chunk.
                        mWritePacketRunnable = null;
                        writePacketChunck(getNextWriteChunk());
                    }
                };

                // The next chunk is written 5 ms later on the handler thread, not from within this
                // callback.
                mThreadHandler.postDelayed(mWritePacketRunnable, 5);
            } else {
                DLog.d(TAG, "mWritePacketRunnable already exist.");
            }
        }
    }

    private void postFirmwareUpdateProgress(int progress) {
        // Stored so onWritePacketChunk can skip values not above it; the -1 sent after a failure
        // lets any later value through.
        mPostProgress = progress;
        mNDGattManager.onFirmwareUpdateProgressUpdate(new FirmwareUpdateProgressEvent(mPostProgress));
    }

    /*****************************************************************************************/
    /* Relative to Start transferring task                                                   */
    /*****************************************************************************************/
    private Runnable mStartTransferringRunnable;
    protected void startToTransfer(final BluetoothGattCharacteristic target, final TaskEvent event) {

        // A start that is already queued wins: a second call before it runs is dropped, together
        // with its target and event.
        if (mStartTransferringRunnable == null) {

            mStartTransferringRunnable = new Runnable() {
                @Override
                public void run() {
                    // Cleared first, so startToTransfer can queue a new start once this one has
                    // begun.
                    mStartTransferringRunnable = null;
                    startTransferring(target, event);
                }
            };

            mThreadHandler.post(mStartTransferringRunnable);
        }
    }

    private void cancelStartTransferringRunnable() {
        if (mStartTransferringRunnable != null) {
            DLog.w(TAG, "mStartTransferringRunnable needs to be canceled!");
            mThreadHandler.removeCallbacks(mStartTransferringRunnable);
            mStartTransferringRunnable = null;
        }
    }

    private void startTransferring(BluetoothGattCharacteristic target, TaskEvent event) {
        // A chunk write still queued from a previous task would read the fields reset below, so it
        // is removed first.
        cancelWritePacketRunnable();

        mCurrentTarget = target;
        mOffset = 0;
        mPacketIndex = 0;
        mCurrentTaskId = event.getTaskId();
        DLog.d(TAG, "Start taskId = " + mCurrentTaskId);
        mCurrentPacket = buildPacket(event.getValue(), 4);

        // An incoming-call task sets the consumer's wait flag and a call-stop task clears it;
        // other sub types leave the flag unchanged.
        if (event.getSubType() == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_INCOMING_CALL.ordinal()) {
            mTaskConsumer.setNeedToWaitCallStop(true);
        } else if (event.getSubType() == CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_INCOMING_CALL_STOP.ordinal()) {
            mTaskConsumer.setNeedToWaitCallStop(false);
        }
        // The first chunk is sent before mTaskType and mPostProgress are updated below; every
        // later chunk is queued by onWritePacketChunk.
        writePacketChunck(getNextWriteChunk());

        if (mUxProgressNotifier != null) {
            mUxProgressNotifier.showStart();
        }
        mTaskType = CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.fromInt(event.getSubType());
        mPostProgress = 0;
    }

    /**
     * Clears the packet and target; isTaskCompleted, isLastPacket and getNextWriteChunk read
     * mCurrentPacket, so they need a new startTransferring after this.
     */
    protected void reset(){
        mOffset = 0;
        mPacketIndex = 0;
        mCurrentPacket = null;
        mCurrentTarget = null;
        mTaskConsumer.setProcessingStatus(false);
    }

    /*****************************************************************************************/
    /* Write processing                                                                      */
    /*****************************************************************************************/
    private Runnable mWritePacketRunnable;
    /**
     * Sent as firmware progress when an app-image update task fails.
     */
    private static final int FailedProgressValue = -1;

    private void cancelWritePacketRunnable() {
        if (mWritePacketRunnable != null) {
            DLog.w(TAG, "mWritePacketRunnable needs to be canceled!");
            mThreadHandler.removeCallbacks(mWritePacketRunnable);
            mWritePacketRunnable = null;
        }
    }

    /**
     * Builds the index byte followed by up to 19 packet bytes, at most 20 bytes: for a 45-byte
     * packet at offset 38 it is the index and bytes 38..44.
     */
    private byte[] getNextWriteChunk() {

        if (mOffset >= mCurrentPacket.length) {
            DLog.w(TAG, "shouldn't enter getNextWriteChunk with bigger offset: (offset: "
                    + mOffset+", packet length: " + mCurrentPacket.length +")");
            return null;
        }

        Closer closer = Closer.create();

        ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());
        // write(int) stores the low 8 bits; the index never goes above 255, so nothing is lost.
        outputStream.write(mPacketIndex);

        if (mOffset + 19 < mCurrentPacket.length) {
            outputStream.write(mCurrentPacket, mOffset, 19);
        } else {
            outputStream.write(mCurrentPacket, mOffset, mCurrentPacket.length - mOffset);
        }

        byte[] chunk = outputStream.toByteArray();

        try {
            closer.close();
        } catch (IOException e) {
            Helpers.LogAndThrowException("" + e.getStackTrace());
        }
        return chunk;
    }

    /**
     * Counts 0, 1, ..., 255, 1, 2, ...: 255 + 1 = 256 is above MAX_PACKET_INDEX and becomes 1, so
     * after the first chunk the index never returns to 0.
     */
    private void increasePacketIndex() {
        mPacketIndex++;
        if (mPacketIndex > MAX_PACKET_INDEX) {
            mPacketIndex = 1;
        }
    }
}
