/*
 * Drives a Nordic firmware update for one device as a chain of messages on its own Looper:
 * connect, ask the device to enter DFU mode through a control task inserted into the task content
 * provider, disconnect, then start NDDfuService and follow its progress. Otto callbacks turn
 * connection, device-done and task-completion events into messages, so the state changes run in
 * handleMessage on the handler's thread; only the retry count and progress forwarding happen
 * inside the Rx callback. Two flags, set when the DFU-mode task succeeds and when this handler
 * requests the disconnect, decide whether a later device-done event leads on to the DFU start or
 * to failure. One pending timeout message is re-armed at each step. finish posts a
 * TaskCompletedEvent and quits the looper, so an instance serves one update only.
 */
package com.solvino.fwk.ble.v02.library.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelnetro.iv01.cmu.event.CmuEvent;
import com.pelnetro.iv01.cmu.event.CmuEventConstants;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.bus.events.gatt.connection.GattConnectionStatusChangeEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.FirmwareUpdateProgressEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.bus.instance.NDBTServiceEventBus;
import com.solvino.fwk.ble.v02.library.CMUOtaLibrary;
import com.solvino.fwk.ble.v02.ottoBus.NDBTEventBus;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.service.connection.NDBTService;
import com.solvino.fwk.ble.v02.service.dfu.NDDfuService;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.squareup.otto.Subscribe;

import no.nordicsemi.android.dfu.DfuBaseService;

import rx.Subscription;
import rx.functions.Action1;

public class NordicDFUHandler extends Handler implements CmuEventConstants {

    private static final String TAG = NordicDFUHandler.class.getSimpleName();

    /**
     * START is the only public message code, and start() posts it. The codes only need to differ
     * from each other, since handleMessage switches on them and removeMessages targets them by
     * value.
     */
    public final static int START = 0x16062301;
    private final static int TRIGGER_ENTER_DFU_MODE = 0x16062302;
    private final static int DISCONNECT_DEVICE = 0x16062303;
    private final static int TRIGGER_NORDIC_DFU_START = 0x16062304;
    private final static int UPDATE_SUCCESS = 0x16062305;
    private final static int UPDATE_FAILED = 0x16062306;
    private final static int HANDLE_NO_RESPONSE = 0x16062307;
    private final static int HANDLE_ON_DISCONNECTED = 0x16062308;
    private final static int HANDLE_ON_TASK_COMPLETE = 0x16062309;

    //默认task ID == 0 DefaultValue:DEFAULT_TASK_ID
    public static final int DEFAULT_TASK_ID = 0;
    /**
     * Base silence timeout; the DFU start step arms twice this, 30 000 ms.
     */
    private static final int NO_RESPONSE_TIME_OUT_MS = 15 * 1000;
    /**
     * After a -1 progress the DFU start is retried at most this many times: mRetryCount starts at
     * 0, so retries happen at counts 0 and 1, and the service is started up to three times in all
     * before UPDATE_FAILED.
     */
    private static final int RETRY_MAX_COUNT_FOR_DEVICE_INTO_DFU_MODE = 2;
    /**
     * Delay used in three places: between the DFU-mode task result and the disconnect, between the
     * disconnect and the DFU start, and before each retried DFU start.
     */
    private static final int WAIT_DEVICE_INTO_DFU_MODE_DELAY_MS = 5 * 1000;

    private Context mContext;
    private String mDeviceAddress;
    private String mDeviceName;
    /**
     * -1 means no resource image, and triggerNordicDfu then falls back to mNordicImageFilePath;
     * the path constructor leaves it at -1.
     */
    private int mNordicImageResId = -1;
    private String mNordicImageFilePath;
    private Subscription mSubscription;

    private CMUOtaLibrary.NORDIC_IC_TYPE mDeviceType;

    /**
     * Set only when the DFU-mode control task reports success. HANDLE_ON_DISCONNECTED needs it to
     * go on to the DFU start, and a timeout while it is set also stops NDDfuService.
     */
    private boolean mIsEnterDFUModeSuccess;
    /**
     * Set once disconnectDevice has requested the disconnect, so a device-done event that arrives
     * before that point fails the update.
     */
    private boolean mIsWaitDisconnect;
    /**
     * Counts DFU restarts after a -1 progress; it is read and changed only in the Rx callback.
     */
    private int mRetryCount = 0;

    /**
     * Image taken from an app resource; the file path stays null.
     */
    public NordicDFUHandler(Looper looper, Context context, String deviceAddress, String deviceName, int nordicImageResId,
                            CMUOtaLibrary.NORDIC_IC_TYPE deviceType) {
        super(looper);
        mContext = context;
        mDeviceAddress = deviceAddress;
        mDeviceName = deviceName;
        mNordicImageResId = nordicImageResId;
        mDeviceType = deviceType;
    }

    /**
     * Image taken from a file path; mNordicImageResId keeps -1, so triggerNordicDfu uses the path.
     */
    public NordicDFUHandler(Looper looper, Context context, String deviceAddress, String deviceName, String nordicImageFilePath,
                            CMUOtaLibrary.NORDIC_IC_TYPE deviceType) {
        super(looper);
        mContext = context;
        mDeviceAddress = deviceAddress;
        mDeviceName = deviceName;
        mNordicImageFilePath = nordicImageFilePath;
        mDeviceType = deviceType;
    }

    /**
     * Call once per instance. START runs later on the handler's looper, so bus registration and
     * connecting happen there, not in this call.
     */
    public void start() {
        this.sendMessage(this.obtainMessage(START));

        mSubscription = NDBTServiceEventBus.getInstance()
                .toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The Rx bus carries many event types; only Nordic firmware progress is
                        // handled, and everything else is ignored.
                        if (o instanceof FirmwareUpdateProgressEvent) {
                            FirmwareUpdateProgressEvent event = (FirmwareUpdateProgressEvent) o;
                            if (event.getType() != FirmwareUpdateProgressEvent.FIRMWARE_TYPE.NORDIC) {
                                DLog.w(TAG, "not a FirmwareUpdateProgressEvent for nordic");
                                return;
                            }

                            // Any Nordic progress event cancels the pending timeout without
                            // re-arming it, so from here on only a retried DFU start arms a new
                            // one.
                            removeMessages(HANDLE_NO_RESPONSE);

                            int progress = event.getProgress();
                            // -1 signals a failed update, 101 a completed one
                            if (progress == -1) {
                                // Example: the first -1 finds mRetryCount 0, schedules a restart
                                // in 5 s and sets the count to 1; the second does the same and
                                // sets 2; the third finds 2 and fails the update.
                                if (mRetryCount < RETRY_MAX_COUNT_FOR_DEVICE_INTO_DFU_MODE) {
                                    DLog.w(TAG, "retry for enter dfu mode, mRetryCount: " + mRetryCount);
                                    ++mRetryCount;

                                    Message msg = obtainMessage(TRIGGER_NORDIC_DFU_START);
                                    sendMessageDelayed(msg, WAIT_DEVICE_INTO_DFU_MODE_DELAY_MS);
                                } else {
                                    DLog.e(TAG, "FirmwareUpdateProgressEvent.FIRMWARE_UPDATE_FAIL_VALUE");

                                    Message msg = obtainMessage(UPDATE_FAILED);
                                    sendMessage(msg);
                                }
                            } else if (progress == 101) {
                                Message msg = obtainMessage(UPDATE_SUCCESS);
                                sendMessage(msg);
                            } else {
                                DLog.v(TAG, "Nordic Update progress: " + progress);
                                // Intermediate progress is forwarded to the Otto bus as a
                                // CmuEvent; it does not re-arm the timeout.
                                NDBTEventBus.getInstance().post(new CmuEvent("Cmu_Firmware_Upgrade_Nordic", progress));
                            }
                        }
                    }
                });
    }

    /**
     * Otto delivers this only after START has registered the handler; events with an empty address
     * or another device's address are ignored.
     */
    @Subscribe
    public void onGattConnectionStateChangeEvent(GattConnectionStatusChangeEvent event) {
        DLog.d(TAG, String.format("onGattConnectionStateChangeEvent %s",
                String.valueOf(event.getConnectionState())));

        String deviceAddress = event.getDeviceAddress();
        if (TextUtils.isEmpty(deviceAddress) || !deviceAddress.equalsIgnoreCase(mDeviceAddress)) {
            DLog.d(TAG, String.format("GattConnectionStatusChangeEvent is not " +
                    "related to target: %s, actual: %s", mDeviceAddress, deviceAddress));
            return;
        }

        // A connected state for the target is the cue to request DFU mode; other states do nothing
        // here.
        if (event.getConnectionState() == CMUConstants.ConnectionState.connected) {
            sendMessage(obtainMessage(TRIGGER_ENTER_DFU_MODE));
        }
    }

    /**
     * Cmu_Task_Device_Done is handled as the device having dropped; HANDLE_ON_DISCONNECTED decides
     * whether that continues or fails the update. Other event names are ignored.
     */
    @Subscribe
    public void onCmuEvent(CmuEvent cmuEvent) {
        switch (cmuEvent.eventName) {
            case "Cmu_Task_Device_Done":
                DLog.d(TAG, String.format("onCmuEvent %s", cmuEvent.eventName));
                sendMessage(obtainMessage(HANDLE_ON_DISCONNECTED));
                break;
        }
    }

    /**
     * Carries the result of the DFU-mode control task to the handler in message.obj. A task id of
     * -1 is dropped; any other id is accepted without checking which task it belongs to.
     */
    @Subscribe
    public void onTaskCompletedEvent(TaskCompletedEvent taskCompletedEvent) {
        DLog.d(TAG, String.format("onTaskCompletedEvent id=%d, result=%s",
                taskCompletedEvent.getTaskId(),
                taskCompletedEvent.getTaskResult()));

        if (taskCompletedEvent.getTaskId() == -1) {
            DLog.e(TAG, "task id is UNSET_VALUE");
            return;
        }

        Message message = obtainMessage(HANDLE_ON_TASK_COMPLETE);
        message.obj = taskCompletedEvent.getTaskResult();
        sendMessage(message);
    }

//----------------------Private methods---------------------------------------------------------------------------------//

    private void connectDevice() {
        NDBTService.startCommandConnectDevice(mContext, mDeviceAddress, false, false);
    }

    /**
     * Requests DFU mode by inserting a general-control task of sub-type TASK_TYPE_DFU_MODE, with
     * an empty value, for the target address; the handler then waits for a TaskCompletedEvent.
     */
    private void triggerEnterDfuMode() {
        ContentValues values = new ContentValues();
        values.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        values.put("_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_DFU_MODE.ordinal());
        values.put("_value", "");
        values.put("_target_address", mDeviceAddress);
        mContext.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
    }

    private void disconnectDevice() {
        NDBTService.startCommandDisconnectDevice(mContext, mDeviceAddress);
        // Marks the disconnect as requested here, which HANDLE_ON_DISCONNECTED checks.
        mIsWaitDisconnect = true;
    }

    /**
     * Starts NDDfuService with the image; a resource id other than -1 takes precedence over the
     * file path.
     */
    private void triggerNordicDfu() {
        switch (mDeviceType) {
            // Single-block devices are updated at their normal address with a raw application
            // binary.
            case SOLVINO_1_BLOCK:{
                final Intent service = new Intent(mContext, NDDfuService.class);
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", mDeviceName);
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_MIME_TYPE", "application/octet-stream");
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", DfuBaseService.TYPE_APPLICATION);
                if (mNordicImageResId != -1) {
                    service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_RES_ID", mNordicImageResId);
                } else {
                    service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", mNordicImageFilePath);
                }
                mContext.startService(service);
                break;
            }

            // Watch and two-block devices are addressed at the incremented DFU address and given a
            // zip package whose contents the service works out itself (TYPE_AUTO).
            case WATCH:
            case SOLVINO_2_BLOCK: {
                final Intent service = new Intent(mContext, NDDfuService.class);
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", getTargetDFUModeMacAddress(mDeviceAddress));
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", mDeviceName);
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_MIME_TYPE", "application/zip");
                service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", DfuBaseService.TYPE_AUTO);
                if (mNordicImageResId != -1) {
                    service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_RES_ID", mNordicImageResId);
                } else {
                    service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", mNordicImageFilePath);
                }
                mContext.startService(service);
                break;
            }

            // Any other device type ends in a RuntimeException thrown on the handler thread.
            default:
                throw new RuntimeException("not supported device type" + mDeviceType.toString());
        }
    }

    /**
     * Keeps at most one pending timeout: the old one is removed before the new one is queued, so
     * each step restarts the clock.
     */
    private void resetNoNotificationTimeOutHandling(int delayMs) {
        removeMessages(HANDLE_NO_RESPONSE);
        Message msg = obtainMessage(HANDLE_NO_RESPONSE);
        sendMessageDelayed(msg, delayMs);
    }

    /**
     * Reports the result with DEFAULT_TASK_ID and the NORDIC_DFU task type, drops both bus links,
     * clears queued messages including pending timeouts and retries, and quits the looper, after
     * which this handler processes nothing more.
     */
    private void finish(boolean isOtaUpdateSuccess) {
        NDBTEventBus.getInstance().post(
                new TaskCompletedEvent(DEFAULT_TASK_ID,
                        isOtaUpdateSuccess ? CMUConstants.TaskResult.success : CMUConstants.TaskResult.fail,
                        mDeviceAddress,
                        CMUOtaLibrary.TASK_TYPE.NORDIC_DFU.ordinal()));

        NDBTEventBus.getInstance().unregister(this);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        removeCallbacksAndMessages(null);
        getLooper().quit();
    }

    @Override
    public void handleMessage(Message msg) {
        DLog.d(TAG, String.format("msg.what=0x%X", msg.what));

        switch (msg.what) {
            case START: {
                NDBTEventBus.getInstance().register(this);
                connectDevice();
                resetNoNotificationTimeOutHandling(NO_RESPONSE_TIME_OUT_MS);
                break;
            }

            case TRIGGER_ENTER_DFU_MODE: {
                triggerEnterDfuMode();
                resetNoNotificationTimeOutHandling(NO_RESPONSE_TIME_OUT_MS);
                break;
            }

            case DISCONNECT_DEVICE: {
                disconnectDevice();
                resetNoNotificationTimeOutHandling(NO_RESPONSE_TIME_OUT_MS);
                break;
            }

            case TRIGGER_NORDIC_DFU_START: {
                triggerNordicDfu();
                resetNoNotificationTimeOutHandling(NO_RESPONSE_TIME_OUT_MS * 2);
                break;
            }

            // Success, failure and timeout all end the run; only UPDATE_SUCCESS gives a success
            // result.
            case UPDATE_SUCCESS:
            case UPDATE_FAILED:
            case HANDLE_NO_RESPONSE: {
                if (msg.what == HANDLE_NO_RESPONSE) {
                    // A timeout after DFU mode was entered also stops NDDfuService before
                    // finishing.
                    if (mIsEnterDFUModeSuccess) {
                        DLog.e(TAG, "Enter DFU but no response !!!");
                        final Intent service = new Intent(mContext, NDDfuService.class);
                        mContext.stopService(service);
                    }
                }

                finish(msg.what == UPDATE_SUCCESS ? true : false);
                break;
            }

            case HANDLE_ON_DISCONNECTED: {
                // Goes on only if the DFU-mode task succeeded and the disconnect was requested
                // here. A drop before disconnectDevice ran, or one after a failed DFU-mode task,
                // fails the update.
                if (!mIsWaitDisconnect || !mIsEnterDFUModeSuccess) {
                    sendMessage(obtainMessage(UPDATE_FAILED));
                } else {
                    int delayMs = WAIT_DEVICE_INTO_DFU_MODE_DELAY_MS;
                    Message triggerDfuWaitMsg =
                            obtainMessage(NordicDFUHandler.TRIGGER_NORDIC_DFU_START);
                    sendMessageDelayed(triggerDfuWaitMsg, delayMs);
                }

                break;
            }

            // The disconnect is scheduled even when the DFU-mode task failed;
            // mIsEnterDFUModeSuccess then stays false, so the device-done event that follows fails
            // the update.
            case HANDLE_ON_TASK_COMPLETE: {
                if (msg.obj == CMUConstants.TaskResult.success) {
                    mIsEnterDFUModeSuccess = true;
                } else {
                    DLog.e(TAG, "Enter dfu mode failed");
                }

                sendMessageDelayed(obtainMessage(NordicDFUHandler.DISCONNECT_DEVICE),
                        WAIT_DEVICE_INTO_DFU_MODE_DELAY_MS);
                break;
            }

            default:
                super.handleMessage(msg);
                break;
        }
    }

    //------------------------------------Utils---------------------------------------//

    private static String getTargetDFUModeMacAddress(String macAddress) {
        // Derives the DFU-mode address by adding one to the last octet and wrapping FF to 00.
        // Example: an address ending in 10 gives byte 0x10 = 16, plus 1 = 17, written back as 11.
        // Only the last two characters are parsed, so no carry reaches the earlier octets.
        final String lastBytes = macAddress.substring(macAddress.length() - 2, macAddress.length());
        byte[] returnBytes = GattUtils.hexStringToByteArray(lastBytes);

        byte value = returnBytes[0];

        int newInt = 0;
        if (value == (byte) 0xff) {
            newInt = 0;
        } else {
            // value is signed, so octets 80 to FE come in as -128 to -2; adding 1 and casting back
            // to byte still gives the next octet, for example 0x80 -> -127 -> 0x81.
            newInt = (int) value;
            newInt += 1;
        }

        return macAddress.substring(0, macAddress.length() - 2) +
                GattUtils.bytesToHexStringUpperCase(new byte[]{(byte) newInt});
    }
}
