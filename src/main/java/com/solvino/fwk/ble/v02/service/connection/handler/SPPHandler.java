/*
 * Runs one SPP request at a time for a single request type: it takes matching task events, opens
 * or reuses a Bluetooth RFCOMM socket, writes the task's packet, and counts the task a success
 * once the bytes read back equal that packet. All socket work is serialized on a private
 * HandlerThread through SPPThreadHandler messages, while a ConnectedThread reads the input stream
 * and posts each chunk back as ON_INPUT_READ. A new socket goes START_TASK, create,
 * CONNECT_SOCKET, INIT_STREAMS, ON_INIT_COMPLETE (write), then ON_TASK_WROTE arms a timeout. Each
 * read either rearms the timeout or ends in ON_TASK_SUCCESS; a timeout, any IOException or
 * stopCurrentTask ends in ON_TASK_FAILED. Completion is posted to the constructing thread, and the
 * socket is closed 10 s later unless another task arrives first.
 */
package com.solvino.fwk.ble.v02.service.connection.handler;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.IDestroyListener;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.ITaskEventListener;
import com.solvino.fwk.ble.v02.service.connection.util.CMUTaskConsumer;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public class SPPHandler implements ITaskEventListener, IDestroyListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Message codes dispatched by SPPThreadHandler; DESTROY_MSG below belongs to the same set.
     */
    private static final int CREATE_SOCKET = 200705;
    private static final int CONNECT_SOCKET = 200706;
    private static final int ON_TASK_SUCCESS = 200707;
    private static final int ON_TASK_FAILED = 200708;
    private static final int INIT_STREAMS = 200709;
    private static final int ON_INIT_COMPLETE = 200710;
    private static final int ON_TASK_WROTE = 200711;
    private static final int ON_INPUT_READ = 200712;
    private static final int HANDLE_TASK_TIME_OUT = 200713;
    private static final int CLOSE_SOCKET = 200714;
    private static final int STOP_TASK = 200715;
    private static final int START_TASK = 200716;

    private BluetoothSocket mSocket;
    private INDBTConnectionManager mNDGattManager;
    private Handler mCallerHandler;
    private int mRequestType;
    /**
     * -1 means no task is in progress; onTaskEnd resets it and stopCurrentTask checks it.
     */
    private int mCurrentTaskId = -1;
    private byte[] mCurrentPacket;
    /**
     * Bytes read since the current task began, grown by isTaskCompleted and cleared in onTaskEnd.
     */
    private byte[] mReceivedBytes;
    private UUID mServiceUUID;
    private ConnectedThread mConnectedThread;
    private SPPThreadHandler mSPPThreadHandler;
    private CMUTaskConsumer mTaskConsumer;
    private Context mGattServiceContext;

    /**
     * Only used by estimateCompleteTimeMs to stretch the reply timeout for large packets.
     */
    private static final int SPP_MIN_SPEED_BYTES_PER_SECOND = 50000;
    /**
     * After a task ends the socket stays open this long so a following task can reuse it;
     * onTaskStart cancels the pending close.
     */
    private static final int CLOSE_SOCKET_PERIOD_AFTER_NO_TASK_MS = 10000;
    private static final int HANDLE_TASK_TIME_OUT_PERIOD_MS = 10000;
    private static final int DESTROY_MSG = 200959;

    public SPPHandler(INDBTConnectionManager ndbtConnectionManager, Context context, int requestType, UUID sppServiceUUID) {

        mServiceUUID = sppServiceUUID;
        mRequestType = requestType;
        mGattServiceContext = context;

        mNDGattManager = ndbtConnectionManager;
        mNDGattManager.addTaskEventListener(this);
        mNDGattManager.addDestroyListener(this);

        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // must run on a looper thread; task completion callbacks run there.
        mCallerHandler = new Handler();

        // A random UUID in the name gives each instance's worker thread a distinct name.
        HandlerThread handlerThread = new HandlerThread(TAG + UUID.randomUUID());
        handlerThread.start();

        mSPPThreadHandler = new SPPThreadHandler(handlerThread.getLooper());
        mTaskConsumer = new CMUTaskConsumer(mNDGattManager, String.valueOf(mRequestType));
    }

    public CMUTaskConsumer getTaskConsumer() {
        return mTaskConsumer;
    }

    /**
     * Stopping is queued rather than done here so the teardown runs on the handler thread, in
     * order with the other socket messages.
     */
    public void stopCurrentTask() {

        // ignore if there is no current task
        if (mCurrentTaskId == -1) {
            return;
        }

        Message stopTaskMessage = mSPPThreadHandler.obtainMessage(STOP_TASK);
        mSPPThreadHandler.sendMessage(stopTaskMessage);
    }


    private class SPPThreadHandler extends Handler {

        public SPPThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CREATE_SOCKET) {
                onCreateSocket();

            } else if (msg.what == CONNECT_SOCKET) {
                onConnectSocket();

            } else if (msg.what == ON_TASK_SUCCESS) {
                onTaskComplete(true);

            } else if (msg.what == ON_TASK_FAILED) {
                onTaskComplete(false);

            } else if (msg.what == INIT_STREAMS) {
                onInitConnectedStreams();

            } else if (msg.what == ON_INIT_COMPLETE) {
                writePacket();

            } else if (msg.what == ON_TASK_WROTE) {
                onTaskWrote();

            } else if (msg.what == ON_INPUT_READ) {
                onInputRead((byte[]) msg.obj);

            } else if (msg.what == HANDLE_TASK_TIME_OUT) {
                handleTaskTimeOut();

            } else if (msg.what == CLOSE_SOCKET) {
                closeSocket();

            } else if (msg.what == STOP_TASK) {
                // The timeout is removed first so it cannot report a second failure;
                // onTaskComplete then reports failure and clears the task, queued reads are
                // dropped, and the socket is closed at once instead of after the delay
                // onTaskComplete scheduled.
                removeMessages(HANDLE_TASK_TIME_OUT);
                onTaskComplete(false);
                removeMessages(ON_INPUT_READ);
                closeSocket();

            } else if (msg.what == START_TASK) {
                onTaskStart();

            } else if (msg.what == DESTROY_MSG) {
                onDestroy();

            } else {
                super.handleMessage(msg);
            }
        }
    }

    @Override
    public boolean onTaskEvent(TaskEvent taskEvent) {

        // Events of other request types are left unclaimed by returning false.
        if (taskEvent.getType() != mRequestType) {
            return false;
        }

        // A non-zero stored status means the task was already handled: completion is reported with
        // id -1 and the consumer freed, without touching the socket.
        if (TaskContentUtils.getTaskStatus(mGattServiceContext, TAG, taskEvent.getTaskId()) != 0) {
            mNDGattManager.onTaskComplete(new TaskCompletedEvent(-1));
            mTaskConsumer.setProcessingStatus(false);

            DLog.i(TAG, "Task is done before, id: " + taskEvent.getTaskId());
            return false;
        }

        // These fields are set on the caller's thread; START_TASK hands the work to the handler
        // thread.
        mCurrentTaskId = taskEvent.getTaskId();
        mCurrentPacket = taskEvent.getValue();

        Message message = mSPPThreadHandler.obtainMessage(START_TASK);
        mSPPThreadHandler.sendMessage(message);

        return true;
    }

    @Override
    public void onDestroyComponent() {

        // Remove last tasks
        mSPPThreadHandler.removeCallbacksAndMessages(null);

        // Destroy connected thread; close socket
        Message closeSocketMessage = mSPPThreadHandler.obtainMessage(CLOSE_SOCKET);
        mSPPThreadHandler.sendMessage(closeSocketMessage);

        // Destroy handler thread
        Message destroyHandler = mSPPThreadHandler.obtainMessage(DESTROY_MSG);
        mSPPThreadHandler.sendMessage(destroyHandler);
    }

    //////////////////////////////////
    // Message handlers
    //////////////////////////////////

    private void onCreateSocket() {

        try {
            // Failure reports the task failed; success queues CONNECT_SOCKET as the next step.
            mSocket = mNDGattManager.getDevice().createRfcommSocketToServiceRecord(mServiceUUID);
        } catch (IOException e) {
            DLog.e(TAG, "create spp socket failed!");
            Message onTaskFailed = mSPPThreadHandler.obtainMessage(ON_TASK_FAILED);
            mSPPThreadHandler.sendMessage(onTaskFailed);
            return;
        }

        Message connectSocketMessage = mSPPThreadHandler.obtainMessage(CONNECT_SOCKET);
        mSPPThreadHandler.sendMessage(connectSocketMessage);
    }

    private void onConnectSocket() {

        DLog.d(TAG, "onConnectSocket!");
        try {
            // connect blocks the handler thread until it succeeds or throws; on failure
            // closeSocket nulls mSocket so the next task starts from socket creation again.
            mSocket.connect();
        } catch (IOException e) {
            DLog.e(TAG, "connect spp socket failed: " + Log.getStackTraceString(e));
            closeSocket();
            Message onTaskFailed = mSPPThreadHandler.obtainMessage(ON_TASK_FAILED);
            mSPPThreadHandler.sendMessage(onTaskFailed);
            return;
        }

        Message initialStreamsMessage = mSPPThreadHandler.obtainMessage(INIT_STREAMS);
        mSPPThreadHandler.sendMessage(initialStreamsMessage);
    }

    private void onInitConnectedStreams() {

        DLog.d(TAG, "onInitConnectedStreams!");
        // The ConnectedThread constructor fetches the streams and queues ON_INIT_COMPLETE, which
        // triggers writePacket; start begins the read loop.
        mConnectedThread = new ConnectedThread();
        mConnectedThread.start();
    }

    private void writePacket() {
        DLog.d(TAG, "writePacket!");
        // Success queues ON_TASK_WROTE, an IOException queues ON_TASK_FAILED.
        mConnectedThread.write(mCurrentPacket);
    }

    private void onTaskWrote() {

        DLog.d(TAG, "onTaskWrote!");
        Message timeOutMessage = mSPPThreadHandler.obtainMessage(HANDLE_TASK_TIME_OUT);
        // The reply deadline is the size estimate plus 10 s; for a 10-byte packet the estimate is
        // 0, so the timeout fires after 10000 ms.
        mSPPThreadHandler.sendMessageDelayed(timeOutMessage, estimateCompleteTimeMs(mCurrentPacket) + HANDLE_TASK_TIME_OUT_PERIOD_MS);
    }

    private void onInputRead(byte[] bytes) {

        DLog.v(TAG, "onInputRead!");
        // Every received chunk cancels the pending timeout and, if the reply is not yet complete,
        // arms a fresh one, so the deadline counts from the latest chunk.
        mSPPThreadHandler.removeMessages(HANDLE_TASK_TIME_OUT);

        if (isTaskCompleted(bytes)) {
            Message onTaskComplete = mSPPThreadHandler.obtainMessage(ON_TASK_SUCCESS);
            mSPPThreadHandler.sendMessage(onTaskComplete);
            return;
        }

        Message timeOutMessage = mSPPThreadHandler.obtainMessage(HANDLE_TASK_TIME_OUT);
        mSPPThreadHandler.sendMessageDelayed(timeOutMessage, estimateCompleteTimeMs(mCurrentPacket) + HANDLE_TASK_TIME_OUT_PERIOD_MS);
    }

    private void handleTaskTimeOut() {

        // A timeout is reported through the same failure path as socket errors.
        Message onTaskFailed = mSPPThreadHandler.obtainMessage(ON_TASK_FAILED);
        mSPPThreadHandler.sendMessage(onTaskFailed);
    }

    /**
     * Check if the task has been completed (completed task means the device has sent back current packet)
     *
     * @param newReadBytes bytes just read from the socket
     */
    private boolean isTaskCompleted(byte[] newReadBytes) {
        // Reads with no task in progress are ignored and not accumulated.
        if (mCurrentPacket == null) {
            DLog.w(TAG, "mCurrentPacket == null; maybe currently there is no handling tasks");
            return false;
        }

        if (newReadBytes == null) {
            DLog.w(TAG, "newReadBytes == null");
            return false;
        }

        // Chunks are appended to what was already received and the whole is compared with the
        // packet; a 6-byte packet returned as 4 then 2 bytes gives false, then true. Once more
        // bytes than the packet have arrived it cannot match until onTaskEnd clears the buffer.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (mReceivedBytes != null) {
            bos.write(mReceivedBytes, 0, mReceivedBytes.length);
        }

        bos.write(newReadBytes, 0, newReadBytes.length);
        mReceivedBytes = bos.toByteArray();

        DLog.v(TAG, "mReceivedBytes length = " + mReceivedBytes.length);
        return Arrays.equals(mReceivedBytes, mCurrentPacket);
    }

    private void onTaskComplete(final boolean isSuccess) {

        // The id is captured before onTaskEnd resets it to -1, because the runnable runs later on
        // the caller's thread.
        final int completeTaskId = mCurrentTaskId;
        DLog.d(TAG, "onTaskComplete isSuccess = " + new Boolean(isSuccess).toString());
        onTaskEnd();
        // Completion is reported on the caller's thread, and only afterwards is the consumer
        // marked as no longer processing.
        mCallerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    mNDGattManager.onTaskComplete(new TaskCompletedEvent(completeTaskId, CMUConstants.TaskResult.success, getDeviceAddress(mNDGattManager)));
                } else {
                    mNDGattManager.onTaskComplete(new TaskCompletedEvent(completeTaskId, CMUConstants.TaskResult.fail, getDeviceAddress(mNDGattManager)));
                }

                getTaskConsumer().setProcessingStatus(false);
            }
        });
    }

    private void onTaskEnd() {
        mCurrentPacket = null;
        mReceivedBytes = null;
        mCurrentTaskId = -1;

        // Delayed close of the idle socket; onTaskStart removes it when a new task arrives in
        // time.
        Message closeSocketMessage = mSPPThreadHandler.obtainMessage(CLOSE_SOCKET);
        mSPPThreadHandler.sendMessageDelayed(closeSocketMessage, CLOSE_SOCKET_PERIOD_AFTER_NO_TASK_MS);
    }

    private void onTaskStart() {

        // A null socket means no open connection, so the full create and connect chain runs;
        // otherwise the open socket is reused and its pending close is cancelled.
        if (mSocket == null) {
            onCreateSocket();
        } else {
            mSPPThreadHandler.removeMessages(CLOSE_SOCKET);
            writePacket();
        }
    }

    private void closeSocket() {

        if (mSocket == null) {
            return;
        }

        try {
            mSocket.close();
        } catch (IOException e) {
            DLog.w(TAG, "close spp socket failed!");
        } finally {
            // The socket and reader thread are cleared even if close threw, so the next task
            // always creates a new socket.
            mSocket = null;

            if (mConnectedThread != null) {
                mConnectedThread.cancel();
                mConnectedThread = null;
            }
        }
    }

    private void onDestroy() {
        // Quitting the looper ends the HandlerThread created in the constructor; this instance
        // cannot process messages afterwards.
        mSPPThreadHandler.removeCallbacksAndMessages(null);
        mSPPThreadHandler.getLooper().quit();
    }

    //////////////////////////////////
    // Utils
    //////////////////////////////////

    private static String getDeviceAddress(INDBTConnectionManager ndbtConnectionManager) {
        // Returns an empty string when there is no manager or its address is empty.
        if (ndbtConnectionManager == null || TextUtils.isEmpty(ndbtConnectionManager.getDeviceAddress())) {
            return "";
        }
        return ndbtConnectionManager.getDeviceAddress();
    }

    private static int estimateCompleteTimeMs(byte[] data) {
        if (data == null || data.length == 0) {
            return 0;
        } else {
            // Integer division happens before the multiply: 20000 bytes give 0 ms, 120000 bytes
            // give 2 × 1000 = 2000 ms.
            return data.length / SPP_MIN_SPEED_BYTES_PER_SECOND * 1000;
        }
    }

    /**
     * Built on the handler thread, where it opens the socket's streams; run then reads on its own
     * thread, while write is called from the handler thread.
     */
    private class ConnectedThread extends Thread {

        private InputStream mSocketInput;
        private OutputStream mSocketOutput;

        public ConnectedThread() {
            DLog.d(TAG, "create ConnectedThread");

            try {
                mSocketInput = mSocket.getInputStream();
                mSocketOutput = mSocket.getOutputStream();

                Message onInitComplete = mSPPThreadHandler.obtainMessage(ON_INIT_COMPLETE);
                mSPPThreadHandler.sendMessage(onInitComplete);

            } catch (IOException e) {
                DLog.e(TAG, "get spp socket streams failed!");
                Message onTaskFailed = mSPPThreadHandler.obtainMessage(ON_TASK_FAILED);
                mSPPThreadHandler.sendMessage(onTaskFailed);
            }
        }

        @Override
        public void run() {
            DLog.i(TAG, "BEGIN mConnectedThread");

            // The buffer is reused for every read, so each chunk is copied before being handed to
            // the handler thread.
            byte[] buffer = new byte[1024];
            int bytes;

            // Keep listening to the InputStream while connected
            while (true) {
                try {
                    // Read from the InputStream
                    bytes = mSocketInput.read(buffer);

                    DLog.v(TAG, "input read bytes = " + bytes);

                    // Pass the read bytes to the handler thread
                    if (bytes > 0) {
                        Message inputRead = mSPPThreadHandler.obtainMessage(ON_INPUT_READ);
                        inputRead.obj = Arrays.copyOf(buffer, bytes);
                        mSPPThreadHandler.sendMessage(inputRead);
                    }

                } catch (IOException e) {
                    DLog.e(TAG, "socket disconnected", e);
                    break;
                }
            }
        }

        /**
         * Write to the connected OutStream.
         *
         * @param buffer The bytes to write
         */
        public void write(byte[] buffer) {

            try {
                mSocketOutput.write(buffer);

                Message onTaskWrote = mSPPThreadHandler.obtainMessage(ON_TASK_WROTE);
                mSPPThreadHandler.sendMessage(onTaskWrote);

            } catch (IOException e) {
                DLog.e(TAG, "Exception during write", e);
                Message onTaskFailed = mSPPThreadHandler.obtainMessage(ON_TASK_FAILED);
                mSPPThreadHandler.sendMessage(onTaskFailed);
            }
        }

        /**
         * closeSocket closes the socket before calling this, which is what unblocks the pending
         * read.
         */
        public void cancel() {
            DLog.d(TAG, "cancel ConnectedThread");
            interrupt();
        }
    }
}
