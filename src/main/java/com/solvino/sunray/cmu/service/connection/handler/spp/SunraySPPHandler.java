/*
 * Keeps a Bluetooth RFCOMM (SPP) connection to the manager's device and moves data between that
 * socket and the connection manager. Socket creation, connect, stream setup, failure handling,
 * task results and teardown run as messages on a private HandlerThread, so those steps happen one
 * at a time in queue order. A ConnectedThread blocks on socket reads and queues each chunk back to
 * that thread. Results reach the manager through mCallerHandler, on the looper of the thread that
 * built this object. Outgoing tasks go through SPPOutputDataProcessor, which writes with
 * writePacket/flush and reports back through the IBTOutputDataListener callbacks.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskEvent;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.IDestroyListener;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.ITaskEventListener;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;
import com.solvino.sunray.cmu.library.task.DataTask;
import com.solvino.sunray.cmu.library.task.IBTTask;
import com.solvino.sunray.cmu.service.connection.events.BTInputEvent;
import com.solvino.sunray.cmu.service.connection.handler.listener.IBTOutputDataListener;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISPPConnectionManager;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.CommandTask;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

import timber.log.Timber;

public class SunraySPPHandler extends ISPPConnectionManager implements
        ITaskEventListener,
        IDestroyListener,
        IBTOutputDataListener {

    /**
     * Message codes handled by SPPThreadHandler. Setup runs CREATE_SOCKET, then CONNECT_SOCKET,
     * then INIT_STREAMS, then ON_INIT_COMPLETE, each step queuing the next, and a failing step
     * queues ON_SOCKET_INIT_FAILED instead.
     */
    private final static int CREATE_SOCKET = 200705;
    private final static int CONNECT_SOCKET = 200706;
    private final static int INIT_STREAMS = 200707;
    private final static int ON_INIT_COMPLETE = 200708;
    private final static int ON_SOCKET_INIT_FAILED = 200709;
    private final static int ON_INPUT_READ = 200710;
    private static final int ON_TASK_SUCCESS = 200711;
    private static final int ON_TASK_FAILED = 200712;
    private static final int CLOSE_SOCKET = 200713;
    private static final int STOP_TASK = 200714;
    private static final int SYNC_COMPLETE = 200715;

    /**
     * Also used as a marker: CLOSE_SOCKET and onTargetAclReconnected call hasMessages(DESTROY_MSG)
     * to skip work while teardown is already queued.
     */
    private static final int DESTROY_MSG = 200959;

    private static final int RETRY_CONNECTION_DELAY_MS = 1000;
    /**
     * The retry test is mRetryConnectionCount < RETRY_CONNECTION_MAX_COUNT, and with 0 that is 0 <
     * 0, false on the first failure. So a failed setup goes straight to closeSocket and
     * noticeBTDisconnected. With a value of 2, two CREATE_SOCKET retries would be queued 1000 ms
     * apart first.
     */
    private static final int RETRY_CONNECTION_MAX_COUNT = 0;

    private static final boolean ENABLE_RETRY_CONNECTION = true;
    /**
     * Delay for the CREATE_SOCKET sent by onTargetAclReconnected. The queue has just been cleared
     * there, so 0 makes it the next message handled.
     */
    private static final int RECONNECT_AFTER_ACL_DISCONNECTED_DELAY_MS = 0;

    private final String TAG = getClass().getSimpleName();
    private UUID mServiceUUID;
    private int mRequestType;
    private SPPThreadHandler mSPPThreadHandler;
    private Context mGattServiceContext;
    private ISunrayBTConnectionManager mSunrayGattManager;
    /**
     * A no-arg Handler binds to the looper of the constructing thread, so that thread must have a
     * Looper. Manager callbacks, input routing and task results are posted here.
     */
    private Handler mCallerHandler;
    /**
     * Touched by the setup messages on the SPP thread. Non-null means a socket exists or is being
     * set up, which CREATE_SOCKET and onTargetAclReconnected use to refuse a second setup.
     */
    private BluetoothSocket mSocket;
    /**
     * Guarded by synchronized(this), because writePacket/flush read it from the writer's thread
     * while INIT_STREAMS and closeSocket replace it on the SPP thread.
     */
    private ConnectedThread mConnectedThread;
    private SPPInputDataProcessor mSPPInputDataProcessor;
    private SPPOutputDataProcessor mSPPOutputDataProcessor;
    private SPPTaskConsumer mTaskConsumer;

    private int mRetryConnectionCount = 0; // incremented after a socket init failure, reset after init complete
    /**
     * Id of the task being sent, or -1 when none. onTaskEvent sets it on its caller's thread, and
     * onTaskComplete/onTaskEnd read and reset it on the SPP thread, hence mTaskIdLock.
     */
    private Integer mCurrentTaskId = -1;
    private final Object mTaskIdLock = new Object();
    /**
     * Set to true by SYNC_COMPLETE and to false by CLOSE_SOCKET and onDestroy, all on the SPP
     * thread. It is read in onInputRead's runnable on the caller looper to pick the input route.
     */
    private boolean mIsSyncCompleted;

    /**
     * Null until SYNC_COMPLETE delivers a type. sendBTCommand and onInputRead test it with
     * isOldDeviceType.
     */
    private ISunrayBTConnectionManager.DEVICE_TYPE mDeviceType;

    public SPPTaskConsumer getTaskConsumer() {
        return mTaskConsumer;
    }

    /**
     * Registers for task and destroy events with the manager and starts a dedicated HandlerThread.
     * A random UUID in its name keeps the threads of several handlers apart. No socket work starts
     * until initConnection.
     */
    public SunraySPPHandler(ISunrayBTConnectionManager gattManager,
                            Context gattServiceContext,
                            int requestType,
                            UUID serviceUUID) {
        mServiceUUID = serviceUUID;
        mRequestType = requestType;
        mGattServiceContext = gattServiceContext;
        mSunrayGattManager = gattManager;
        mSunrayGattManager.addTaskEventListener(this);
        mSunrayGattManager.addDestroyListener(this);
        mCallerHandler = new Handler();
        HandlerThread sppThread = new HandlerThread(TAG + UUID.randomUUID());
        sppThread.start();
        mSPPThreadHandler = new SPPThreadHandler(sppThread.getLooper());
    }

    /**
     * CREATE_SOCKET is queued first and runs asynchronously. The processors and task consumer are
     * then built on this thread, and the connection is usable only after ON_INIT_COMPLETE reports
     * onBTConnected.
     */
    public void initConnection() {
        Message msg = mSPPThreadHandler.obtainMessage(CREATE_SOCKET);
        mSPPThreadHandler.sendMessage(msg);

        mSPPInputDataProcessor = new SPPInputDataProcessor(this, mGattServiceContext);
        mSPPOutputDataProcessor = new SPPOutputDataProcessor(this, mGattServiceContext);
        mTaskConsumer = new SPPTaskConsumer(mSunrayGattManager, this, String.valueOf(mRequestType));
    }

    public void sendBTCommand(CommandTask commandTask) {
        // Before initConnection there is no output processor, so the command fails at once through
        // its own listener with its command and identifier.
        if (mSPPOutputDataProcessor == null) {
            if (commandTask != null && commandTask.getCommandListener() != null) {
                commandTask.getCommandListener().onOutputDataFail(commandTask.getCommand(), commandTask.getIdentifier());
            }
            return;
        }
        // For types isOldDeviceType accepts, including a type still unset before sync, the command
        // is dropped after a log and its listener is not called.
        if (ISunrayBTConnectionManager.DEVICE_TYPE.isOldDeviceType(mDeviceType)) {
            Timber.e("not support 1.5 commands for non-1.5 device type! mDeviceType: %s, command: %s",
                    (mDeviceType == null ? "null" : mDeviceType.toString()),
                    commandTask.toString());
            return;
        }
        mSPPOutputDataProcessor.newCommandTask(commandTask);
    }

    @Override
    public void receiveGeneralBTInputData(byte[] dataReceived) {
        // Runs on the calling thread with no switch to the caller looper.
        mSunrayGattManager.onBTInputEvent(new BTInputEvent(dataReceived));
    }

    @Override
    public void receiveInputPacket(byte[] packet) {
        TaskHandleUtils.assertLooperEquals(mCallerHandler.getLooper());
        notifyInputPacketListeners(packet);
    }

    /**
     * Goes through the SPP queue so the flag and device type change in order with other socket
     * messages. Input whose runnable runs before this message is handled still goes to the sync
     * listeners.
     */
    public void onSyncCompleted(ISunrayBTConnectionManager.DEVICE_TYPE deviceType) {
        Message msg = mSPPThreadHandler.obtainMessage(SYNC_COMPLETE, deviceType);
        mSPPThreadHandler.sendMessage(msg);
    }

    /**
     * Only clears mCurrentTaskId on the SPP thread. No completion event is sent and the consumer's
     * processing status is left unchanged.
     */
    public void stopCurrentTask() {
        Message msg = mSPPThreadHandler.obtainMessage(STOP_TASK);
        mSPPThreadHandler.sendMessage(msg);
    }

    //IBTOutputDataListener
    @Override
    public void onBTOutputDataSuccess() {
        // Turned into a message so onTaskComplete runs on the SPP thread, in order with STOP_TASK
        // and CLOSE_SOCKET.
        Message msg = mSPPThreadHandler.obtainMessage(ON_TASK_SUCCESS);
        mSPPThreadHandler.sendMessage(msg);
    }

    /**
     * Progress reports are ignored.
     */
    @Override
    public void onBTOutputDataProgress(int progress) {
    }

    @Override
    public void onBTOutputDataFail() {
        Message msg = mSPPThreadHandler.obtainMessage(ON_TASK_FAILED);
        mSPPThreadHandler.sendMessage(msg);
    }

    @Override
    public void onBTTaskEvent(final IBTTask event) {
        // The processor field is read when the runnable runs, so a reconnect in between hands the
        // task to the new output processor.
        mCallerHandler.post(new Runnable() {
            @Override
            public void run() {
                mSPPOutputDataProcessor.addOutputTask(SunraySPPHandler.this, event);
            }
        });
    }

    /**
     * Returns false for other request types so other listeners can take the event. For example,
     * type equal to mRequestType, stored status 0 and id 42 sets mCurrentTaskId to 42, queues a
     * DataTask, and returns true. The id is kept until a success, failure or stop resets it to -1.
     */
    @Override
    public boolean onTaskEvent(TaskEvent event) {
        if (event.getType() != mRequestType) {
            return false;
        }

        // A non-zero stored status means the task was already handled. Completion is reported with
        // id -1 and the consumer is freed so it can move on, with nothing written.
        if (TaskContentUtils.getTaskStatus(mGattServiceContext, TAG, event.getTaskId()) != 0) {
            mSunrayGattManager.onTaskComplete(new TaskCompletedEvent(-1));
            mTaskConsumer.setProcessingStatus(Boolean.FALSE);
            DLog.i(TAG, "Task is done before, id: " + event.getTaskId());
            return false;
        }

        synchronized (mTaskIdLock) {
            mCurrentTaskId = event.getTaskId();
        }
        IBTTask btTask = new DataTask(event.getValue(), null);
        // Called directly on this thread, unlike onBTTaskEvent, which posts to the caller looper.
        mSPPOutputDataProcessor.addOutputTask(this, btTask);
        return true;
    }

    //IDestroyListener
    @Override
    public void onDestroyComponent() {
        Timber.d("lifecycle");
        mSunrayGattManager.removeDestroyListener(this);
        // Drops every pending message, including unfinished setup steps and queued input, so
        // DESTROY_MSG is the next message handled and does the close on the SPP thread.
        mSPPThreadHandler.removeCallbacksAndMessages(null);
        Message msg = mSPPThreadHandler.obtainMessage(DESTROY_MSG);
        mSPPThreadHandler.sendMessage(msg);
    }

    @Override
    public void writePacket(byte[] packet) throws IOException {
        DLog.d(TAG, "writePacket!");
        Timber.v("writePacket: %s", GattUtils.bytesToHexString(packet));
        // The lock is held across the write so closeSocket cannot null and cancel the thread
        // mid-write. When no thread exists, the packet is dropped without an exception.
        synchronized (this) {
            if (mConnectedThread == null) {
                DLog.d(TAG, "mConnectedThread is closed already");
                return;
            }
            mConnectedThread.write(packet);
        }
    }

    @Override
    public void flush() throws IOException {
        DLog.d(TAG, "writePacket!");
        // Same locking and silent return as writePacket.
        synchronized (this) {
            if (mConnectedThread == null) {
                DLog.d(TAG, "mConnectedThread is closed already");
                return;
            }
            mConnectedThread.flush();
        }
    }

    /**
     * Called on the SPP thread. Routing is deferred to the caller looper, and readBytes is a fresh
     * copy from ConnectedThread, so it can cross threads. Before sync, data goes to the sync
     * listeners; after sync, old device types go to the manager's deprecated path and others go to
     * the raw-data listeners.
     */
    private void onInputRead(final byte[] readBytes) {
        DLog.v(TAG, "onInputRead!");
        mCallerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mIsSyncCompleted) {
                    if (ISunrayBTConnectionManager.DEVICE_TYPE.isOldDeviceType(mDeviceType)) {
                        mSunrayGattManager.onDeprecatedBTRawDataInput(readBytes);
                    } else {
                        notifyBTRawDataInputListeners(readBytes);
                    }
                } else {
                    notifyBTSyncDataInputListeners(readBytes);
                }
            }
        });
    }

    /**
     * Runs on the SPP thread for ON_TASK_SUCCESS and ON_TASK_FAILED. The result event carries the
     * captured id, a success or fail result, and the device address (empty when unknown).
     */
    private void onTaskComplete(final boolean isSuccess) {
        final int completeTaskId;
        // The id is captured before onTaskEnd resets mCurrentTaskId to -1, and that reset runs
        // before the post, so it cannot clear the id of a task dispatched after the completion.
        synchronized (mTaskIdLock) {
            completeTaskId = mCurrentTaskId;
        }
        DLog.d(TAG, "onTaskComplete isSuccess = " + String.valueOf(isSuccess));
        onTaskEnd();
        mCallerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    mSunrayGattManager.onTaskComplete(
                            new TaskCompletedEvent(
                                    completeTaskId,
                                    CMUConstants.TaskResult.success,
                                    getDeviceAddress(mSunrayGattManager)));
                } else {
                    mSunrayGattManager.onTaskComplete(
                            new TaskCompletedEvent(
                                    completeTaskId,
                                    CMUConstants.TaskResult.fail,
                                    getDeviceAddress(mSunrayGattManager)));
                }
                // Freeing the consumer lets it dispatch the next task. getTaskConsumer() is read
                // at run time, so after a reconnect the new consumer is the one freed.
                getTaskConsumer().setProcessingStatus(false);
            }
        });
    }

    /**
     * Only clears the id. Completion reporting is left to onTaskComplete.
     */
    private void onTaskEnd() {
        synchronized (mTaskIdLock) {
            if (mCurrentTaskId == -1) {
                // doing nothing here
                return;
            }
            mCurrentTaskId = -1;
        }
    }

    /**
     * Runs on the SPP thread. A close error is only logged. The finally block always nulls mSocket
     * and cancels the reader, so later setup sees no socket. It also nulls mConnectedThread under
     * the same lock as writePacket/flush, so those then return early.
     */
    private void closeSocket() {
        if (mSocket == null) {
            return;
        }
        try {
            mSocket.close();
            DLog.d(TAG, "close spp socket success!");
        } catch (IOException e) {
            DLog.w(TAG, "close spp socket failed!");
        } finally {
            mSocket = null;
            synchronized (this) {
                if (mConnectedThread != null) {
                    mConnectedThread.cancel();
                    mConnectedThread = null;
                }
            }
        }
    }

    // handle socket operation in here
    private class SPPThreadHandler extends Handler {

        public SPPThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            DLog.i(TAG, String.format("SPPHandler handle message: 0x%X", message.what));
            switch (message.what) {
                case CREATE_SOCKET:
                    // A second CREATE_SOCKET while a socket exists is ignored, so setup is not run
                    // twice.
                    if (mSocket != null) {
                        DLog.e(TAG, "already start the process of creating socket!");
                        return;
                    }
                    try {
                        DLog.e(TAG, "mServiceUUID:" + String.valueOf(mServiceUUID));
                        mSocket = mSunrayGattManager.getDevice()
                                .createRfcommSocketToServiceRecord(mServiceUUID);
                    } catch (IOException e) {
                        DLog.e(TAG, "create spp socket failed!");
                        Message msg = mSPPThreadHandler.obtainMessage(ON_SOCKET_INIT_FAILED);
                        mSPPThreadHandler.sendMessage(msg);
                        return;
                    }

                    // Each step queues the next instead of calling it directly, so
                    // removeCallbacksAndMessages can cancel the setup partway.
                    Message msg = mSPPThreadHandler.obtainMessage(CONNECT_SOCKET);
                    mSPPThreadHandler.sendMessage(msg);
                    break;

                case CONNECT_SOCKET:
                    DLog.e(TAG, "onConnectSocket!");
                    if (mSocket == null) {
                        DLog.e(TAG, "connect socket failed: mSocket is null ");
                        Message errorMsg = mSPPThreadHandler.obtainMessage(ON_SOCKET_INIT_FAILED);
                        mSPPThreadHandler.sendMessage(errorMsg);
                        return;
                    }
                    try {
                        // connect() blocks until the link is made or fails, and failure goes to
                        // the ON_SOCKET_INIT_FAILED path.
                        mSocket.connect();
                    } catch (IOException e) {
                        DLog.e(TAG, "connect spp socket failed: " + Log.getStackTraceString(e));
                        Message errorMsg = mSPPThreadHandler.obtainMessage(ON_SOCKET_INIT_FAILED);
                        mSPPThreadHandler.sendMessage(errorMsg);
                        return;
                    }

                    Message continueMsg = mSPPThreadHandler.obtainMessage(INIT_STREAMS);
                    mSPPThreadHandler.sendMessage(continueMsg);
                    break;

                case INIT_STREAMS:
                    DLog.d(TAG, "onInitConnectedStreams!");
                    // Same lock as writePacket/flush, so writers never see a half-built thread.
                    synchronized (SunraySPPHandler.this) {
                        try {
                            // The constructor gets the streams and queues ON_INIT_COMPLETE before
                            // start(). A RuntimeException from it, for a null socket or a stream
                            // failure, is turned into ON_SOCKET_INIT_FAILED.
                            mConnectedThread = new ConnectedThread();
                            mConnectedThread.start();
                        } catch (RuntimeException e) {
                            DLog.e(TAG, "Exception during init ConnectedThread", e);
                            Message failMsg = mSPPThreadHandler.obtainMessage(ON_SOCKET_INIT_FAILED);
                            mSPPThreadHandler.sendMessage(failMsg);
                        }
                    }
                    break;

                case ON_INIT_COMPLETE:
                    mCallerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSunrayGattManager == null) {
                                return;
                            }
                            mSunrayGattManager.onBTConnected();
                        }
                    });
                    // A successful setup resets the retry count so later failures get the full
                    // retry budget.
                    mRetryConnectionCount = 0;
                    break;

                case ON_SOCKET_INIT_FAILED:
                    // Each retry closes the failed socket first, because CREATE_SOCKET refuses to
                    // run while mSocket is non-null.
                    if (ENABLE_RETRY_CONNECTION
                            && mRetryConnectionCount < RETRY_CONNECTION_MAX_COUNT) {
                        DLog.i(TAG, "init socket failed; retry count: " + mRetryConnectionCount);
                        mRetryConnectionCount++;
                        closeSocket();
                        msg = mSPPThreadHandler.obtainMessage(CREATE_SOCKET);
                        mSPPThreadHandler.sendMessageDelayed(msg, RETRY_CONNECTION_DELAY_MS);
                    } else {
                        DLog.i(TAG, "not retry now; retried count: " + mRetryConnectionCount);
                        closeSocket();
                        noticeBTDisconnected();
                    }
                    break;

                case ON_INPUT_READ:
                    // The obj is the byte copy queued by ConnectedThread.run.
                    onInputRead((byte[]) message.obj);
                    break;

                case ON_TASK_FAILED:
                    onTaskComplete(false);
                    break;

                case ON_TASK_SUCCESS:
                    onTaskComplete(true);
                    break;

                case CLOSE_SOCKET:
                    // When DESTROY_MSG is pending, its handler will close and notify anyway, so
                    // this one is skipped.
                    if (mSPPThreadHandler.hasMessages(DESTROY_MSG)) {
                        DLog.i(TAG, "no need to handle close socket which will be handled on destroy");
                        return;
                    }
                    // Drops queued input and task results from the dead link. Clearing the sync
                    // flag makes the next connection's input go to the sync listeners first.
                    mSPPThreadHandler.removeCallbacksAndMessages(null);
                    mIsSyncCompleted = false;
                    closeSocket();
                    noticeBTDisconnected();
                    break;

                case STOP_TASK:
                    onTaskEnd();
                    break;

                case SYNC_COMPLETE:
                    mIsSyncCompleted = true;
                    // Stored on the SPP thread together with the flag, from the object passed to
                    // onSyncCompleted.
                    mDeviceType = (ISunrayBTConnectionManager.DEVICE_TYPE) message.obj;
                    break;

                case DESTROY_MSG:
                    // Close and notify come before onDestroy quits the looper. After quit,
                    // messages sent to this handler are no longer delivered.
                    closeSocket();
                    noticeBTDisconnected();

                    onDestroy();
                    break;

                default:
                    super.handleMessage(message);
            }
        }
    }


    /**
     * Reads the socket on its own thread and sends each chunk to the SPP thread. It also holds the
     * streams that writePacket and flush use.
     */
    private class ConnectedThread extends Thread {
        private InputStream mSocketInput;
        private OutputStream mSocketOutput;

        /**
         * Runs on the SPP thread during INIT_STREAMS. Throwing RuntimeException lets that step
         * send ON_SOCKET_INIT_FAILED.
         */
        public ConnectedThread() throws RuntimeException {
            DLog.d(TAG, "create ConnectedThread");
            if (mSocket == null) {
                DLog.e(TAG, "get spp socket streams failed: mSocket is null");
                throw new RuntimeException("init ConnectedThread failed: mSocket is null!");
            }
            try {
                mSocketInput = mSocket.getInputStream();
                mSocketOutput = mSocket.getOutputStream();
                Message msg = mSPPThreadHandler.obtainMessage(ON_INIT_COMPLETE);
                mSPPThreadHandler.sendMessage(msg);
            } catch (IOException e) {
                DLog.e(TAG, "get spp socket streams failed!");
                throw new RuntimeException("initiate spp socket streams failed");
            }
        }

        /**
         * The loop ends only through an exception, which queues CLOSE_SOCKET. A read count of 0 or
         * -1 is not forwarded.
         */
        public void run() {
            DLog.i(TAG, "BEGIN mConnectedThread");
            byte[] buffer = new byte[1024];
            int bytes;

            while (true) {
                try {
                    // Read from the InputStream
                    bytes = mSocketInput.read(buffer);
                    DLog.v(TAG, "input read bytes = " + bytes);
                    if (bytes > 0) {
                        Message msg = mSPPThreadHandler.obtainMessage(ON_INPUT_READ);
                        // The 1024-byte buffer is reused by the next read, so only a copy of the
                        // first bytes are queued.
                        msg.obj = Arrays.copyOf(buffer, bytes);
                        mSPPThreadHandler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    DLog.e(TAG, "socket disconnected", e);
                    Message msg = mSPPThreadHandler.obtainMessage(CLOSE_SOCKET);
                    mSPPThreadHandler.sendMessage(msg);
                    break;
                } catch (NullPointerException e) {
                    DLog.e(TAG, "a special null pointer happens: " + Log.getStackTraceString(e));
                    Message msg = mSPPThreadHandler.obtainMessage(CLOSE_SOCKET);
                    mSPPThreadHandler.sendMessage(msg);
                    break;
                }
            }
        }

        /**
         * A failed write marks the current task failed through ON_TASK_FAILED and also rethrows to
         * the writePacket caller.
         */
        public void write(byte[] buffer) throws IOException {
            try {
                mSocketOutput.write(buffer);
            } catch (IOException e) {
                DLog.e(TAG, "Exception during write", e);
                Message msg = mSPPThreadHandler.obtainMessage(ON_TASK_FAILED);
                mSPPThreadHandler.sendMessage(msg);
                throw e;
            }
        }

        /**
         * Same failure handling as write, for a failed flush.
         */
        public void flush() throws IOException {
            DLog.i(TAG, "flush");
            try {
                mSocketOutput.flush();
            } catch (IOException e) {
                DLog.e(TAG, "Exception during write", e);
                Message msg = mSPPThreadHandler.obtainMessage(ON_TASK_FAILED);
                mSPPThreadHandler.sendMessage(msg);
                throw e;
            }
        }

        /**
         * Nulls the streams so a later write, flush or read fails with NullPointerException. The
         * streams are not closed here; closing is left to mSocket.close() in closeSocket.
         */
        public void cancel() {
            DLog.d(TAG, "cancel ConnectedThread");
            mSocketInput = null;
            mSocketOutput = null;
            interrupt();
        }
    }

    /**
     * Quitting the looper ends the HandlerThread, so this handler cannot run anything afterwards,
     * including a reconnect.
     */
    private void onDestroy() {
        Timber.d("lifecycle");
        mIsSyncCompleted = false;
        mSPPThreadHandler.removeCallbacksAndMessages(null);
        mSPPThreadHandler.getLooper().quit();
    }

    /**
     * The input processor is disconnected and dropped at once on the SPP thread. The output
     * processor is kept, and its onDisconnect and the manager's onBTDisconnected run later on the
     * caller looper.
     */
    private void noticeBTDisconnected() {
        if (mSPPInputDataProcessor != null) {
            mSPPInputDataProcessor.onDisconnect();
            mSPPInputDataProcessor = null;
        }
        mCallerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSPPOutputDataProcessor != null) {
                    mSPPOutputDataProcessor.onDisconnect();
                }
                if (mSunrayGattManager == null) {
                    return;
                }
                mSunrayGattManager.onBTDisconnected();
            }
        });
    }

    /**
     * Returns an empty string when the manager is null or reports an empty address, so the result
     * event never gets a null address.
     */
    private static String getDeviceAddress(ISunrayBTConnectionManager manager) {
        String deviceAddress = "";
        if (manager != null && !TextUtils.isEmpty(manager.getDeviceAddress())) {
            deviceAddress = manager.getDeviceAddress();
        }
        return deviceAddress;
    }

    @Override
    public void onTargetAclReconnected(BluetoothSocket socket) {
        DLog.d(TAG, "onSocketReconnected");
        if (mSocket != null) {
            DLog.e(TAG, "Shouldn't get reconnected event when socket is not closed!");
            return;
        }

        if (mSPPThreadHandler.hasMessages(DESTROY_MSG)) {
            DLog.i(TAG, "no need to do reconnect after destroy");
            return;
        }

        // reset values
        mSPPThreadHandler.removeCallbacksAndMessages(null);

        Message msg = mSPPThreadHandler.obtainMessage(CREATE_SOCKET);
        mSPPThreadHandler.sendMessageDelayed(msg, RECONNECT_AFTER_ACL_DISCONNECTED_DELAY_MS);

        mSPPInputDataProcessor = new SPPInputDataProcessor(this, mGattServiceContext);
        mSPPOutputDataProcessor = new SPPOutputDataProcessor(this, mGattServiceContext);
        mTaskConsumer = new SPPTaskConsumer(mSunrayGattManager, this, String.valueOf(mRequestType));
    }
}
