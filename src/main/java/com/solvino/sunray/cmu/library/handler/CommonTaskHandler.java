/*
 * Runs one task on each device of a list in turn, on the looper passed in, and reports progress to
 * a listener on the main thread. start() posts a create message that registers an Otto bus
 * subscriber and begins at index 0. For each device, the code checks that it is already linked,
 * has the subclass start its task through triggerTask, and waits for a matching TaskCompletedEvent
 * or a timeout before moving to the next index. Bus callbacks only post messages, so
 * idxProcessing, multiTaskIndex and the per-device flag arrays are changed only on the looper
 * thread. After the last device the subscriber is unregistered, the looper quits and the listener
 * gets onSetupEnd.
 */
package com.solvino.sunray.cmu.library.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.NDBleAdapter;
import com.solvino.fwk.ble.v02.bus.events.gatt.connection.GattConnectionStatusChangeEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.library.CMUCommonLibrary;
import com.solvino.fwk.ble.v02.library.handler.CommonTaskListener;
import com.solvino.fwk.ble.v02.library.handler.SimpleDevice;
import com.solvino.fwk.ble.v02.ottoBus.NDBTEventBus;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.DeviceContentUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

/*
 *  How to use:
 *      Required: setTaskType
 * */
public abstract class CommonTaskHandler extends Handler {
    /**
     * Held by idxProcessing between devices; getDevice returns null for it.
     */
    public static final int INDEX_UNKNOWN = -1;

    /**
     * Codes handled by handleMessage below; for most of them arg1 carries the device index.
     */
    private static final int MSG_CREATE = 0x16070500;
    private static final int MSG_DESTROY = 0x16070501;
    private static final int START_CONNECT = 0x16070502;
    private static final int EVENT_GATT_CONNECTION_STATE_CHANGED = 0x16070503;
    private static final int TRIGGER_TASK = 0x16070504;
    private static final int EVENT_TASK_COMPLETE = 0x16070505;
    private static final int HANDLE_NO_RESPONSE = 0x16070506;
    private static final int HANDLE_ON_DISCONNECTED = 0x16070507;

    /**
     * Delivers listener callbacks on the main looper, whatever thread the outer handler's looper
     * runs on.
     */
    class MainHandler extends Handler {
        public static final int START = 0;
        public static final int DEVICE_PROGRESS = 1;
        public static final int DEVICE_RESULT = 2;
        public static final int END = 3;

        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // With no listener, messages go to Handler's default, which does nothing, so progress
            // and results are dropped.
            if (listener == null) {
                super.handleMessage(msg);
                return;
            }

            switch (msg.what) {
                case START:
                    listener.onSetupStart();
                    break;
                case DEVICE_PROGRESS: {
                    listener.onSetupDeviceProgress(msg.arg1, msg.arg2);
                    break;
                }
                case DEVICE_RESULT:
                    // Routed through returnSetupDeviceResult, which subclasses may override.
                    returnSetupDeviceResult(msg);
                    break;
                case END:
                    listener.onSetupEnd();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    private String LOG_TAG = CommonTaskHandler.class.getSimpleName();
    /**
     * Timeout in ms after a connect or disconnect step; 0 or less disables it, as does
     * noResponseTimeOutMs below.
     */
    private int connectDeviceTimeOutMs = 6000;
    /**
     * Timeout in ms while a triggered task waits for its TaskCompletedEvent.
     */
    private int noResponseTimeOutMs = 5000;
    /**
     * The bus callbacks copy this into arg1 of the messages they post.
     */
    private int idxProcessing = -1;
    /**
     * Set from TRIGGER_TASK arg2, which is 0 for the first sub-task, then incremented while
     * hasNextTask returns true.
     */
    private int multiTaskIndex = -1;
    private MainHandler mainHandler;

    /**
     * Both start at -1: a task type of -1 makes TRIGGER_TASK throw, and a subtype of -1 lets
     * completion events match on type alone.
     */
    private int mTaskType;
    private int mTaskSubType;
    private final boolean mIsNeedToDisconnect;

    // subclass access
    protected Context mApplicationContext;
    protected List<SimpleDevice> simpleDeviceList;
    /**
     * Sized to the device list; wantToDisconnect[i] marks a disconnect this handler asked for,
     * isTaskTriggered[i] a task awaiting its completion event.
     */
    protected boolean wantToDisconnect[];
    protected boolean isTaskTriggered[];
    protected CommonTaskListener listener;

    public CommonTaskHandler(Looper looper,
                             Context applicationContext,
                             List<SimpleDevice> simpleDeviceList,
                             boolean isNeedToDisconnect) {
        super(looper);
        mApplicationContext = applicationContext.getApplicationContext();
        this.simpleDeviceList = simpleDeviceList;

        // A null list leaves both arrays null; start() then returns false without posting
        // anything.
        if (this.simpleDeviceList != null) {
            wantToDisconnect = new boolean[simpleDeviceList.size()];
            isTaskTriggered = new boolean[simpleDeviceList.size()];
        }

        mTaskType = -1;
        mTaskSubType = -1;
        mIsNeedToDisconnect = isNeedToDisconnect;

        mainHandler = new MainHandler(Looper.getMainLooper());
    }

    public void setLogTag(String tag) {
        LOG_TAG = tag;
    }

    /**
     * Returns at once after posting MSG_CREATE; all work runs later on this handler's looper.
     */
    public boolean start() {
        if (simpleDeviceList == null || simpleDeviceList.size() == 0) {
            DLog.e(LOG_TAG, "Bad simpleDeviceList");
            return false;
        }
        DLog.d(LOG_TAG, "simpleDeviceList total= " + simpleDeviceList.size());
        sendEmptyMessage(MSG_CREATE);
        return true;
    }

    /**
     * Must be called before the first task is triggered; DestinationHandler does it in its
     * constructor.
     */
    protected void setTaskType(int taskType, int taskSubType) {
        mTaskType = taskType;
        mTaskSubType = taskSubType;
    }

    public void setListener(CommonTaskListener listener) {
        this.listener = listener;
    }


    public void setConnectDeviceTimeOutMs(int connectDeviceTimeOutMs) {
        this.connectDeviceTimeOutMs = connectDeviceTimeOutMs;
    }

    public void setNoResponseTimeOutMs(int noResponseTimeOutMs) {
        this.noResponseTimeOutMs = noResponseTimeOutMs;
    }

    /*
     * Make it protected. To use it, see NDBTEventBus.getInstance().register() and @Subscribe
     * */
    protected void onGattConnectionStateChangeEvent(GattConnectionStatusChangeEvent stateChangeEvent) {
        // Runs on the bus's thread. It only tags the event with the index current at posting time
        // and hands it to the looper thread.
        DLog.d(LOG_TAG, String.format("onGattConnectionStateChangeEvent %s",
                String.valueOf(stateChangeEvent.getConnectionState())));
        sendMessage(obtainMessage(EVENT_GATT_CONNECTION_STATE_CHANGED, idxProcessing, 0, stateChangeEvent));
    }

    /*
     * Make it protected. To use, see NDBTEventBus.getInstance().register() and @Subscribe
     * */
    protected void onTaskCompletedEvent(TaskCompletedEvent taskCompletedEvent) {
        DLog.d(LOG_TAG, String.format("[%d] onTaskCompletedEvent %s", idxProcessing, taskCompletedEvent.toString()));
        sendMessage(obtainMessage(EVENT_TASK_COMPLETE, idxProcessing, 0, taskCompletedEvent));
    }

    private void connectDevice(int index) {
        SimpleDevice device = getDevice(index);
        NDBleAdapter adapter = NDBleAdapter.getInstance();
        // Starts no connection. It only checks that the adapter's current link is to this device's
        // MAC, ignoring case, and throws on the looper thread otherwise.
        if (!adapter.getConnectivityStatus(mApplicationContext).address.equalsIgnoreCase(device.getMacAddress())) {
            throw new RuntimeException("not linked to target device");
        }
        DLog.d(LOG_TAG, "already linked to the device " + index);
        // The device is already linked, so sub-task 0 is triggered at once instead of waiting for
        // a connected event.
        sendMessage(obtainMessage(TRIGGER_TASK, index, 0));
    }

    protected void updateProgressForListener(int deviceIdx, int totalDevices) {
        // For subclasses: posts deviceIdx and totalDevices to the listener on the main thread.
        Message msg = Message.obtain(mainHandler, MainHandler.DEVICE_PROGRESS, deviceIdx, totalDevices);
        msg.sendToTarget();
    }

    private void disconnectDevice(int index) {
        // Set before unlinking so the disconnected event that follows is ignored quietly.
        wantToDisconnect[index] = true;
        SimpleDevice device = getDevice(index);
        String deviceAddressInDb = DeviceContentUtils.getLinkedDevice(mApplicationContext,
                CMUConstants.GattServiceType.creation, LOG_TAG);
        // Unlinks only when the linked device stored for the creation service type is this device.
        if (!Helpers.isEmptyString(deviceAddressInDb) && deviceAddressInDb.equals(device.getMacAddress())) {
            CMUCommonLibrary.unlinkToDevice(mApplicationContext, deviceAddressInDb);
        }
        resetNoNotificationTimeOutHandling(connectDeviceTimeOutMs);
    }

    private void resetNoNotificationTimeOutHandling(int timeOutMs) {
        // Removing first keeps at most one timeout pending; with 0 or less the timeout is only
        // cancelled and the obtained message is never sent.
        removeMessages(HANDLE_NO_RESPONSE);
        Message msg = obtainMessage(HANDLE_NO_RESPONSE);
        if (timeOutMs > 0) {
            sendMessageDelayed(msg, timeOutMs);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        int index = msg.arg1;

        DLog.d(LOG_TAG, String.format("[%d] msg.what = 0x%X", index, msg.what));

        switch (msg.what) {
            case MSG_CREATE: {
                // Registration happens here, so no bus event is handled before start().
                mainHandler.sendEmptyMessage(MainHandler.START);
                NDBTEventBus.getInstance().register(busEventListener);
                Message.obtain(this, START_CONNECT, 0, 0).sendToTarget();
                break;
            }
            case MSG_DESTROY: {
                NDBTEventBus.getInstance().unregister(busEventListener);
                // Clears pending timeouts and triggers; after quitting, the looper passed in can
                // run no handler again.
                removeCallbacksAndMessages(null);
                getLooper().quitSafely();
                mainHandler.sendEmptyMessage(MainHandler.END);
                break;
            }
            case START_CONNECT: {
                // A still-set index means the previous device did not finish through
                // HANDLE_ON_DISCONNECTED; it is only logged and overwritten.
                if (idxProcessing != INDEX_UNKNOWN) {
                    DLog.w(LOG_TAG, "idxProcessing is " + idxProcessing);
                }
                setIdxProcessing(index);

                // connect
                connectDevice(index);
                // connectDevice has already queued TRIGGER_TASK, which re-arms the timeout with
                // noResponseTimeOutMs; until then the connect timeout applies.
                resetNoNotificationTimeOutHandling(connectDeviceTimeOutMs);
                break;
            }
            case EVENT_GATT_CONNECTION_STATE_CHANGED: {
                GattConnectionStatusChangeEvent stateChangeEvent = (GattConnectionStatusChangeEvent) msg.obj;
                String address = stateChangeEvent.getDeviceAddress();
                if (TextUtils.isEmpty(address)) {
                    DLog.e(LOG_TAG, "Bad stateChangeEvent. device is null.");
                    return;
                }

                if (idxProcessing == INDEX_UNKNOWN) {
                    DLog.e(LOG_TAG, "Unexpected idxProcessing. " + address);
                    break;
                }

                // index is idxProcessing when the event was posted, not necessarily the current
                // one.
                SimpleDevice device = getDevice(index);
                if (!address.equalsIgnoreCase(device.getMacAddress())) {
                    DLog.w(LOG_TAG, String.format("GattConnectionStatusChangeEvent is not related to target: %s, actual: %s",
                            device.getMacAddress(), address));
                    break;
                }

                // A connected event posts sub-task 0; the isTaskTriggered guard makes it a no-op
                // while a task for this device is pending.
                if (stateChangeEvent.getConnectionState() == CMUConstants.ConnectionState.connected) {
                    sendMessage(obtainMessage(TRIGGER_TASK, index, 0));
                } else {
                    // No reconnect is attempted; a pending task still ends through the timeout.
                    if (wantToDisconnect[index]) {
                        // do NOTHING!
                    } else {
                        DLog.w(LOG_TAG, "Disconnected. Might try to re-connect");
                    }
                }
                break;
            }
            case TRIGGER_TASK: {
                if (isTaskTriggered[index]) {
                    DLog.w(LOG_TAG, "task is triggered already, do nothing");
                    break;
                }

                multiTaskIndex = msg.arg2;
                triggerTask(index, getDevice(index), multiTaskIndex);

                // The check runs after triggerTask, so the subclass task is already started when
                // the exception is thrown.
                if (mTaskType == -1) {
                    throw new IllegalStateException("taskType is not set. (hint: setTaskType())");
                }

                // The flag is set after triggering so that this device's completion event is
                // accepted.
                resetNoNotificationTimeOutHandling(noResponseTimeOutMs);
                isTaskTriggered[index] = true;
                break;
            }
            case EVENT_TASK_COMPLETE: {
                TaskCompletedEvent taskCompletedEvent = (TaskCompletedEvent) msg.obj;
                // Drops events tagged with no device, or for a device whose task is no longer
                // pending, such as a late event after a timeout.
                if (index == INDEX_UNKNOWN || !isTaskTriggered[index]) {
                    DLog.w(LOG_TAG, "Unexpected index. ignore: " + taskCompletedEvent.toString());
                    break;
                }

                if (taskCompletedEvent.getTaskId() == -1) {
                    DLog.e(LOG_TAG, "bad getTaskId" + taskCompletedEvent.toString());
                    break;
                }

                // With setTaskType(t, -1), any subtype of type t is accepted.
                if (taskCompletedEvent.getTaskType() != mTaskType ||
                        (mTaskSubType != -1 && taskCompletedEvent.getTaskSubType() != mTaskSubType)) {
                    DLog.w(LOG_TAG, String.format("Expected taskCompletedEvent [%d][%d], actual %s",
                            mTaskType, mTaskSubType, taskCompletedEvent.toString()));
                    break;
                }
                boolean isTaskSuccess = taskCompletedEvent.getTaskResult() == CMUConstants.TaskResult.success;
                // Cleared before the next-task check so the follow-up TRIGGER_TASK passes the
                // guard.
                isTaskTriggered[index] = false;

                // A failed sub-task ends the device. Example: multiTaskIndex 0, hasNextTask true
                // and success post TRIGGER_TASK with arg2 1, which re-arms the timeout.
                if (hasNextTask(index, multiTaskIndex, taskCompletedEvent) && isTaskSuccess) {
                    multiTaskIndex++;
                    sendMessage(obtainMessage(TRIGGER_TASK, index, multiTaskIndex));
                    break;
                }

                // notify result
                Message.obtain(mainHandler, MainHandler.DEVICE_RESULT, index, isTaskSuccess ? 1 : 0).sendToTarget();

                if (mIsNeedToDisconnect) {
                    disconnectDevice(index);
                }
                // Sent whether or not the device was unlinked, to clear the index and advance.
                obtainMessage(HANDLE_ON_DISCONNECTED, index, 0).sendToTarget();
                break;
            }
            case HANDLE_NO_RESPONSE: {
                DLog.e(LOG_TAG, String.format("[%d] time out !", idxProcessing));
                int idx = idxProcessing;
                if (idx != INDEX_UNKNOWN) {
                    isTaskTriggered[idx] = false;
                }
                // A timeout reports failure, then takes the same disconnect-and-advance path as a
                // completed task.
                Message.obtain(mainHandler, MainHandler.DEVICE_RESULT, idx, 0).sendToTarget();
                if (mIsNeedToDisconnect) {
                    disconnectDevice(idx);
                }
                obtainMessage(HANDLE_ON_DISCONNECTED, idx, 0).sendToTarget();
                break;
            }
            case HANDLE_ON_DISCONNECTED: {
                // Cleared first so events arriving later are not tagged with the finished device.
                setIdxProcessing(INDEX_UNKNOWN);
                connectNextDevice(index);
                break;
            }
            default:
                super.handleMessage(msg);
        }
    }

    protected SimpleDevice getDevice(int index) {
        if (index == INDEX_UNKNOWN) {
            return null;
        }
        return simpleDeviceList.get(index);
    }

    private void setIdxProcessing(int idx) {
        idxProcessing = idx;
        DLog.i(LOG_TAG, "idxProcessing = " + idx);
    }

    /**
     * With three devices, index 0 or 1 starts device 1 or 2; index 2 gives 3, not below 3, so
     * MSG_DESTROY ends the run.
     */
    private void connectNextDevice(int currentIndex) {
        int targetIndex = currentIndex + 1;
        if (targetIndex < simpleDeviceList.size()) {
            Message.obtain(this, START_CONNECT, targetIndex, 0).sendToTarget();
        } else {
            sendEmptyMessage(MSG_DESTROY);
        }
    }

    protected void returnSetupDeviceResult(Message msg) {
        listener.onSetupDeviceResult(msg.arg1, msg.arg2 != 0, msg.obj);
    }

    //multi task
    protected boolean hasNextTask(int index, int taskIndex, TaskCompletedEvent taskCompletedEvent) {
        // One task per device by default; an override returning true makes a successful completion
        // trigger the next taskIndex.
        return false;
    }

    /**
     * Called on the looper thread, taskIndex starting at 0; completion must arrive on the bus as a
     * TaskCompletedEvent of the configured type. The return value is not read here.
     */
    protected abstract boolean triggerTask(int index, SimpleDevice device, int taskIndex);


    /**
     * Registered in MSG_CREATE and unregistered in MSG_DESTROY; each method forwards to the
     * overridable hook of the same name.
     */
    protected Object busEventListener = new Object() {
        @Subscribe
        public void onGattConnectionStateChangeEvent(GattConnectionStatusChangeEvent stateChangeEvent) {
            CommonTaskHandler.this.onGattConnectionStateChangeEvent(stateChangeEvent);
        }

        @Subscribe
        public void onTaskCompletedEvent(TaskCompletedEvent taskCompletedEvent) {
            CommonTaskHandler.this.onTaskCompletedEvent(taskCompletedEvent);
        }
    };
}
