/*
 * Runs a task over a list of BLE devices one at a time on this handler's looper. For each device
 * it connects, calls the subclass's triggerTask once the device reports connected, and waits for a
 * matching task-completed event. It then either disconnects and waits for the device-done bus
 * event, or moves straight to the next index. Bus events are turned into messages tagged with the
 * current idxProcessing, so all state changes run on this handler's thread. Listener callbacks go
 * through MainHandler on the main looper, and MSG_DESTROY quits this handler's looper after the
 * last device.
 */
package com.solvino.fwk.ble.v02.library.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelnetro.iv01.cmu.event.CmuErrorCode;
import com.pelnetro.iv01.cmu.event.CmuEvent;
import com.pelnetro.iv01.cmu.event.CmuEventConstants;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.bus.events.gatt.connection.GattConnectionStatusChangeEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.ottoBus.NDBTEventBus;
import com.solvino.fwk.ble.v02.service.connection.NDBTService;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.squareup.otto.Subscribe;

import java.util.List;

public abstract class CommonTaskHandler extends Handler {
    private static final int START_CONNECT = 369558786;
    private static final int MSG_CREATE = 369558784;
    private static final int MSG_DESTROY = 369558785;
    private static final int MSG_DEVICE_DONE = 369558944;
    private static final int TRIGGER_TASK = 369558788;
    private static final int EVENT_GATT_CONNECTION_STATE_CHANGED = 369558787;
    private static final int MSG_TASK_COMPLETE = 369558789;

    public static final int INDEX_UNKNOWN = -1;

    /**
     * While true, each START_CONNECT skips connecting and posts MSG_DEVICE_DONE, so every
     * remaining device is reported as failed. It stays set until setAbortTask(false) is called.
     */
    private boolean abortTask;

    /**
     * Only assigned for a not-connectable error and never cleared here, so it is passed with every
     * later DEVICE_RESULT, including results for later devices.
     */
    private CmuErrorCode cmuErrorCode;
    /**
     * -1 means unset, and TRIGGER_TASK throws if it is still -1 after triggerTask. A sub type of
     * -1 accepts any sub type in a completed event.
     */
    private int mTaskType;
    private int mTaskSubType;
    /**
     * When true, a finished device is disconnected and the next device starts only on the
     * device-done bus event; when false, the handler moves on at once.
     */
    private final boolean mIsNeedToDisconnect;

    /**
     * When true, onCmuEvent drops Cmu_Task_Device_Done bus events.
     */
    private boolean tasksAreInMultipleConnection;
    /**
     * Set when the flag is cleared for a device's disconnect, so MSG_DEVICE_DONE sets it again
     * before the next device.
     */
    private boolean restoreMultipleConnection;

    private MainHandler mainHandler;

    protected Context mApplicationContext;
    protected List<SimpleDevice> simpleDeviceList;
    /**
     * Parallel to simpleDeviceList by index; marks devices this handler chose to disconnect, so a
     * later disconnected state is logged as expected.
     */
    protected boolean[] wantToDisconnect;
    /**
     * Stops a repeated connected event from triggering the same device twice; cleared when a
     * matching completion arrives.
     */
    protected boolean[] isTaskTriggered;

    protected CommonTaskListener listener;

    private String LOG_TAG = CommonTaskHandler.class.getSimpleName();

    /**
     * -1 between devices. It is read on the bus thread when an event arrives and copied into arg1,
     * so events arriving between devices carry -1 and are ignored.
     */
    private int idxProcessing = -1;

    /**
     * Step of a multi-step task for the current device. It stays INDEX_UNKNOWN until the first
     * TRIGGER_TASK sets it from arg2, and MSG_DEVICE_DONE reports failure while it is still
     * negative.
     */
    private int multiTaskIndex = INDEX_UNKNOWN;

    public void setLogTag(String logTag) {
        LOG_TAG = logTag;
    }

    /**
     * Starts the work for one device and must call setTaskType before returning. handleMessage
     * ignores the return value.
     */
    protected abstract boolean triggerTask(int index, SimpleDevice device, int multiTaskIndex);

    public void setAbortTask(boolean abortTask) {
        DLog.w(LOG_TAG, "setAbortTask " + abortTask);
        this.abortTask = abortTask;
    }

    /**
     * MSG_DESTROY quits the given looper. A null list leaves both arrays null, and start() then
     * refuses to run.
     */
    public CommonTaskHandler(Looper looper, Context context, List<SimpleDevice> simpleDevices, boolean isNeedToDisconnect) {
        super(looper);
        mApplicationContext = context.getApplicationContext();
        simpleDeviceList = simpleDevices;
        if (simpleDeviceList != null) {
            wantToDisconnect = new boolean[simpleDeviceList.size()];
            isTaskTriggered = new boolean[simpleDeviceList.size()];
        }
        mTaskType = -1;
        mTaskSubType = -1;
        mIsNeedToDisconnect = isNeedToDisconnect;
        mainHandler = new MainHandler(Looper.getMainLooper());
    }

    /**
     * Returns false without posting anything for a null or empty list; otherwise MSG_CREATE begins
     * the sequence at index 0.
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

    protected void setTaskType(int taskType, int taskSubType) {
        mTaskType = taskType;
        mTaskSubType = taskSubType;
    }

    public void setTasksAreInMultipleConnection(boolean tasksAreInMultipleConnection) {
        DLog.d(LOG_TAG, "setTasksAreInMultipleConnection " + tasksAreInMultipleConnection);
        this.tasksAreInMultipleConnection = tasksAreInMultipleConnection;
    }

    public void setListener(CommonTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Called on the posting thread, so the index is the device being processed when the event
     * arrives, not when it is handled.
     */
    protected void onGattConnectionStateChangeEvent(GattConnectionStatusChangeEvent stateChangeEvent) {
        DLog.d(LOG_TAG, String.format("onGattConnectionStateChangeEvent %s", stateChangeEvent.getConnectionState()));
        sendMessage(
                obtainMessage(EVENT_GATT_CONNECTION_STATE_CHANGED, idxProcessing, 0, stateChangeEvent));
    }

    /**
     * Only these two event names lead to a message. The device-done entity is read as an address
     * string in MSG_DEVICE_DONE.
     */
    protected void onCmuEvent(CmuEvent cmuEvent) {
        DLog.d(LOG_TAG, String.format("[%d] onCmuEvent %s", idxProcessing, cmuEvent.eventName));
        switch (cmuEvent.eventName) {
            case "Cmu_Task_Completed":
                sendMessage(obtainMessage(MSG_TASK_COMPLETE, idxProcessing, 0, cmuEvent.entity));
                break;
            case "Cmu_Task_Device_Done":
                if (tasksAreInMultipleConnection) {
                    DLog.w(LOG_TAG, "tasksAreInMultipleConnection is true. Ignoring CMU_TASK_DEVICE_DONE");
                    break;
                }
                sendMessage(obtainMessage(MSG_DEVICE_DONE, idxProcessing, 0, cmuEvent.entity));
                break;
        }
    }

    /**
     * Only the not-connectable code acts. The abort takes effect at the next START_CONNECT, so the
     * current device keeps waiting for its own events.
     */
    protected void onCmuErrorCode(CmuErrorCode cmuErrorCode) {
        switch (cmuErrorCode.errorCode) {
            case CmuEventConstants.ERROR_DEVICE_NOT_CONNECTABLE:
                this.cmuErrorCode = cmuErrorCode;
                setAbortTask(true);
                break;
        }
    }

    /**
     * Returns true here, so the "did not connect" path in START_CONNECT only runs when an override
     * returns false.
     */
    protected boolean connectDevice(int index) {
        SimpleDevice device = getDevice(index);
        NDBTService.startCommandConnectDevice(mApplicationContext, device.getMacAddress(), device.isScanned(),
                device.isN2Block());
        return true;
    }

    /**
     * INDEX_UNKNOWN gives null; any other index out of range throws from List.get.
     */
    protected SimpleDevice getDevice(int index) {
        if (index == INDEX_UNKNOWN) return null;
        return simpleDeviceList.get(index);
    }

    private void setIdxProcessing(int value) {
        idxProcessing = value;
        DLog.i(LOG_TAG, "idxProcessing = " + idxProcessing);
    }

    /**
     * With three devices, index 2 becomes 3, which is not below the size, so MSG_DESTROY ends the
     * run.
     */
    private void connectNextDevice(int index) {
        index++;
        if (index < simpleDeviceList.size()) {
            Message.obtain(this, START_CONNECT, index, 0).sendToTarget();
        } else {
            sendEmptyMessage(MSG_DESTROY);
        }
    }

    /**
     * Posts to the main looper, so the listener receives progress on the main thread whatever
     * thread calls this.
     */
    protected void updateProgressForListener(int index, int progress) {
        Message.obtain(mainHandler, MainHandler.DEVICE_PROGRESS, index, progress).sendToTarget();
    }

    private void disconnectDevice(int index) {
        DLog.d(LOG_TAG, String.format("disconnectDevice [%d]", index));
        // Set before the disconnect command so the resulting disconnected event finds it already
        // set.
        wantToDisconnect[index] = true;
        SimpleDevice device = getDevice(index);
        NDBTService.startCommandDisconnectDevice(mApplicationContext, device.getMacAddress());
    }

    @Override
    public void handleMessage(Message msg) {
        int index = msg.arg1;
        DLog.d(LOG_TAG, String.format("[%d] msg.what = 0x%X", index, msg.what));
        switch (msg.what) {
            case MSG_CREATE:
                mainHandler.sendEmptyMessage(MainHandler.START);
                // Registering before the first connect means the first connection event cannot
                // arrive before a subscriber exists.
                NDBTEventBus.getInstance().register(busEventListener);
                obtainMessage(START_CONNECT, 0, 0).sendToTarget();
                break;
            case MSG_DESTROY:
                NDBTEventBus.getInstance().unregister(busEventListener);
                // Drops any queued messages, and quitSafely lets the looper finish before END
                // reaches the listener on the main looper.
                removeCallbacksAndMessages(null);
                getLooper().quitSafely();
                mainHandler.sendEmptyMessage(MainHandler.END);
                break;
            case START_CONNECT:
                if (idxProcessing != -1) {
                    DLog.w(LOG_TAG, "idxProcessing is " + idxProcessing);
                }
                // Reset per device so a device that is aborted or never triggered counts as failed
                // in MSG_DEVICE_DONE.
                multiTaskIndex = INDEX_UNKNOWN;
                setIdxProcessing(index);
                if (abortTask) {
                    DLog.w(LOG_TAG, String.format("[%d] Abort", index));
                    obtainMessage(MSG_DEVICE_DONE, index, 0).sendToTarget();
                    break;
                }
                if (!connectDevice(index)) {
                    DLog.w(LOG_TAG, String.format("[%d] did not connect", index));
                    obtainMessage(MSG_DEVICE_DONE, index, 0).sendToTarget();
                }
                break;
            case EVENT_GATT_CONNECTION_STATE_CHANGED: {
                GattConnectionStatusChangeEvent event = (GattConnectionStatusChangeEvent) msg.obj;
                String device = event.getDeviceAddress();
                if (device == null) {
                    DLog.e(LOG_TAG, "Bad stateChangeEvent. device is null.");
                    return;
                }
                // index is the idxProcessing captured when the event arrived; -1 in either means
                // no device was in progress.
                if (idxProcessing == -1 || index == -1) {
                    DLog.e(LOG_TAG, "Unexpected idxProcessing. " + device);
                    break;
                }
                SimpleDevice processingDevice = getDevice(index);
                if (!device.equalsIgnoreCase(processingDevice.getMacAddress())) {
                    DLog.w(LOG_TAG, String.format("GattConnectionStatusChangeEvent is not related to target: %s, actual: %s",
                            processingDevice.getMacAddress(), device));
                    break;
                }
                // A connected event posts TRIGGER_TASK with arg2 0, so multiTaskIndex starts at 0.
                // An unexpected disconnect is only logged, and the handler keeps waiting.
                if (event.getConnectionState() == CMUConstants.ConnectionState.connected) {
                    sendMessage(obtainMessage(TRIGGER_TASK, index, 0));
                } else if (wantToDisconnect[index]) {
                    DLog.d(LOG_TAG, "Disconnected as expected");
                } else {
                    DLog.w(LOG_TAG, "Disconnected. Might try to re-connect");
                }
                break;
            }
            case TRIGGER_TASK:
                if (isTaskTriggered[index]) {
                    DLog.w(LOG_TAG, "task is triggered already, do nothing");
                    break;
                }
                multiTaskIndex = msg.arg2;
                triggerTask(index, getDevice(index), multiTaskIndex);
                // The check comes after triggerTask so the subclass can set the task type inside
                // that call.
                if (mTaskType == -1) {
                    throw new IllegalStateException("taskType is not set. (hint: setTaskType())");
                }
                isTaskTriggered[index] = true;
                break;
            case MSG_TASK_COMPLETE: {
                TaskCompletedEvent taskCompletedEvent = (TaskCompletedEvent) msg.obj;
                DLog.i(LOG_TAG, String.format("[%d] MSG_TASK_COMPLETE %s", idxProcessing, taskCompletedEvent.toString()));
                if (index == -1) {
                    DLog.w(LOG_TAG, "Unexpected index. ignore: " + taskCompletedEvent.toString());
                    break;
                }
                if (taskCompletedEvent.getTaskId() == -1) {
                    DLog.e(LOG_TAG, "bad getTaskId" + taskCompletedEvent.toString());
                    break;
                }
                // With mTaskType 5 and mTaskSubType -1, any event of type 5 matches; with
                // mTaskSubType 2, only sub type 2 does. Events that do not match are dropped and
                // the handler keeps waiting.
                if (taskCompletedEvent.getTaskType() != mTaskType ||
                        (mTaskSubType != -1 && taskCompletedEvent.getTaskSubType() != mTaskSubType)) {
                    DLog.w(LOG_TAG, String.format("Expected taskCompletedEvent [%d][%d], actual %s",
                            mTaskType, mTaskSubType, taskCompletedEvent.toString()));
                    break;
                }
                boolean isSucceed = taskCompletedEvent.getTaskResult() == CMUConstants.TaskResult.success;
                isTaskTriggered[index] = false;
                // On success, when more steps remain, the next step is triggered with the step
                // index plus one, for example 0 then 1. A failure ends the chain and is reported.
                if (hasNextTask(index, multiTaskIndex, taskCompletedEvent) && isSucceed) {
                    sendMessage(obtainMessage(TRIGGER_TASK, index, ++multiTaskIndex));
                    break;
                }
                Message.obtain(mainHandler, MainHandler.DEVICE_RESULT, index, isSucceed ? 1 : 0, cmuErrorCode).sendToTarget();
                // The flag is cleared so the device-done event that follows the disconnect is not
                // ignored. MSG_DEVICE_DONE sets it again for the next device.
                if (mIsNeedToDisconnect) {
                    // The |= keeps the restore pending if an earlier device already set it.
                    restoreMultipleConnection |= tasksAreInMultipleConnection;
                    setTasksAreInMultipleConnection(false);
                    disconnectDevice(index);
                } else {
                    obtainMessage(MSG_DEVICE_DONE, index, 0).sendToTarget();
                }
                break;
            }
            case MSG_DEVICE_DONE: {
                // The address from the bus event, or null when posted from inside this class; null
                // or empty is accepted for the current device.
                String address = (String) msg.obj;
                if (index == -1) {
                    DLog.w(LOG_TAG, "Unexpected index. ignore: " + address);
                    break;
                }
                SimpleDevice processingDevice = getDevice(index);
                if (TextUtils.isEmpty(address)) {
                    DLog.w(LOG_TAG, String.format("Connecting (%s). address is empty",
                            processingDevice.getMacAddress()));
                } else if (!address.equals(processingDevice.getMacAddress())) {
                    DLog.e(LOG_TAG, String.format("Connecting (%s). ignore (%s)",
                            processingDevice.getMacAddress(), address));
                    return;
                }
                // No task was triggered for this device, so report it as failed
                if (multiTaskIndex < 0) {
                    DLog.w(LOG_TAG, String.format("[%d] Send FAILURE directly", index));
                    Message.obtain(mainHandler, MainHandler.DEVICE_RESULT, index, 0, cmuErrorCode).sendToTarget();
                }
                // Brings back the setting cleared before the disconnect, so the next device
                // ignores device-done events again.
                if (restoreMultipleConnection) {
                    restoreMultipleConnection = false;
                    setTasksAreInMultipleConnection(true);
                }
                setIdxProcessing(INDEX_UNKNOWN);
                connectNextDevice(index);
                break;
            }
            default:
                super.handleMessage(msg);
        }
    }


    /**
     * Defaults to one task per device. Subclasses return true to chain further TRIGGER_TASK steps.
     */
    protected boolean hasNextTask(int index, int multiTaskIndex, TaskCompletedEvent taskCompletedEvent) {
        return false;
    }

    /**
     * Turns posted codes into listener calls on the main thread. With no listener, messages fall
     * through to the base Handler.
     */
    class MainHandler extends Handler {

        public static final int START = 0;
        public static final int DEVICE_PROGRESS = 1;
        public static final int DEVICE_RESULT = 2;
        public static final int END = 3;

        public MainHandler(Looper main) {
            super(main);
        }

        @Override
        public void handleMessage(Message msg) {
            if (listener == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case START:
                    listener.onSetupStart();
                    break;
                case DEVICE_PROGRESS:
                    listener.onSetupDeviceProgress(msg.arg1, msg.arg2);
                    break;
                case DEVICE_RESULT:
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

    /**
     * arg2 non-zero means success; obj is the stored error code and may be null.
     */
    protected void returnSetupDeviceResult(Message msg) {
        listener.onSetupDeviceResult(msg.arg1, msg.arg2 != 0, msg.obj);
    }

    /**
     * Registered in MSG_CREATE and unregistered in MSG_DESTROY. Each subscriber forwards to an
     * overridable method of the outer class.
     */
    protected Object busEventListener = new Object() {
        @Subscribe
        public void onGattConnectionStateChangeEvent(GattConnectionStatusChangeEvent stateChangeEvent) {
            CommonTaskHandler.this.onGattConnectionStateChangeEvent(stateChangeEvent);
        }

        @Subscribe
        public void onCmuEvent(CmuEvent cmuEvent) {
            CommonTaskHandler.this.onCmuEvent(cmuEvent);
        }

        @Subscribe
        public void onCmuErrorCode(CmuErrorCode cmuErrorCode) {
            CommonTaskHandler.this.onCmuErrorCode(cmuErrorCode);
        }
    };
}
