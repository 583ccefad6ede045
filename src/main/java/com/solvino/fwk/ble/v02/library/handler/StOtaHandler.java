/*
 * Runs an ST firmware update for one device as messages on its own Looper: connect, start the
 * image transfer through CMUOtaLibrary once the device reports connected, then disconnect and
 * report the result. An Rx subscription turns ST progress into success or failure messages and
 * forwards intermediate progress, while Otto callbacks turn connection and device-done events into
 * messages. mIsStUpdateSuccess carries the outcome from the update step to finish, which runs on
 * either a device-done event or a silence timeout that each step re-arms. finish posts a
 * TaskCompletedEvent and quits the looper, so each instance serves one update.
 */
package com.solvino.fwk.ble.v02.library.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelnetro.iv01.cmu.event.CmuEvent;
import com.pelnetro.iv01.cmu.event.CmuEventConstants;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.bus.events.gatt.connection.GattConnectionStatusChangeEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.FirmwareUpdateProgressEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.bus.instance.NDBTServiceEventBus;
import com.solvino.fwk.ble.v02.library.CMUOtaLibrary;
import com.solvino.fwk.ble.v02.ottoBus.NDBTEventBus;
import com.solvino.fwk.ble.v02.service.connection.NDBTService;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.squareup.otto.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

public class StOtaHandler extends Handler implements CmuEventConstants {

    private static final String TAG = StOtaHandler.class.getSimpleName();

    private final static int START = 0x16062701;
    private final static int TRIGGER_ST_OTA_UPDATE = 0x16062702;
    private final static int UPDATE_SUCCESS = 0x16062703;
    private final static int UPDATE_FAILED = 0x16062704;
    private final static int HANDLE_NO_RESPONSE = 0x16062705;
    private final static int HANDLE_ON_DISCONNECTED = 0x16062706;

    //默认task ID == 0 DefaultValue:DEFAULT_TASK_ID
    public static final int DEFAULT_TASK_ID = 0;
    /**
     * Each step and each ST progress event restart this window; when it expires the run ends with
     * whatever mIsStUpdateSuccess holds, which is false if no result arrived.
     */
    private static final int NO_RESPONSE_TIME_OUT_MS = 20 * 1000;

    private Context mContext;
    private String mDeviceAddress;
    private String mDeviceName;
    /**
     * -1 means no resource image, so triggerStOtaUpdate uses mStImageFilePath; the path
     * constructor leaves it at -1.
     */
    private int mStImageResId = -1;
    private String mStImageFilePath;
    private Subscription mSubscription;

    /**
     * Outcome recorded by UPDATE_SUCCESS or UPDATE_FAILED and read by finish; it stays false until
     * a success arrives.
     */
    private boolean mIsStUpdateSuccess;

    public StOtaHandler(Looper looper, Context context, String deviceAddress, String deviceName, int stImageResId) {
        super(looper);
        mContext = context;
        mDeviceAddress = deviceAddress;
        mDeviceName = deviceName;
        mStImageResId = stImageResId;
    }

    public StOtaHandler(Looper looper, Context context, String deviceAddress, String deviceName, String stImageFilePath) {
        super(looper);
        mContext = context;
        mDeviceAddress = deviceAddress;
        mDeviceName = deviceName;
        mStImageFilePath = stImageFilePath;
    }

    /**
     * Call once per instance; START then registers on the Otto bus and connects on the handler's
     * thread.
     */
    public void start() {
        this.sendMessage(this.obtainMessage(START));

        mSubscription = NDBTServiceEventBus.getInstance()
                .toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof FirmwareUpdateProgressEvent) {
                            FirmwareUpdateProgressEvent event = (FirmwareUpdateProgressEvent) o;
                            if (event.getType() != FirmwareUpdateProgressEvent.FIRMWARE_TYPE.ST) {
                                DLog.w(TAG, "not a FirmwareUpdateProgressEvent for St");
                                return;
                            }

                            int progress = event.getProgress();
                            // -1 signals a failed update
                            if (progress == -1) {
                                Message msg = obtainMessage(UPDATE_FAILED);
                                sendMessage(msg);
                            } else if (progress == 100) {
                                // Progress 100 counts as success; values in between are only
                                // forwarded.
                                Message msg = obtainMessage(UPDATE_SUCCESS);
                                sendMessage(msg);
                            } else {
                                DLog.d(TAG, "St Update progress: " + progress);
                                NDBTEventBus.getInstance().post(new CmuEvent("Cmu_Firmware_Upgrade_St", progress));
                            }
                            // Every ST progress event, including the final one, restarts the
                            // silence timeout.
                            resetNoNotificationTimeOutHandling();
                        }
                    }
                });
    }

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

        // A connected state for the target starts the image transfer; a later connected event for
        // the same device calls triggerStOtaUpdate again.
        if (event.getConnectionState() == CMUConstants.ConnectionState.connected) {
            sendMessage(obtainMessage(TRIGGER_ST_OTA_UPDATE));
        }
    }

    /**
     * Cmu_Task_Device_Done ends the run through HANDLE_ON_DISCONNECTED; if it arrives before any
     * result, the update is reported as failed.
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

//----------------------Private methods---------------------------------------------------------------------------------//

    private void connectDevice() {
        NDBTService.startCommandConnectDevice(mContext, mDeviceAddress, false, false);
    }

    /**
     * A resource id other than -1 takes precedence over the file path.
     */
    private void triggerStOtaUpdate() {
        if (mStImageResId != -1) {
            CMUOtaLibrary.updateDeviceImage(mContext, mDeviceAddress, mStImageResId);
        } else {
            CMUOtaLibrary.updateDeviceImage(mContext, mDeviceAddress, mStImageFilePath);
        }
    }

    private void disconnectDevice() {
        NDBTService.startCommandDisconnectDevice(mContext, mDeviceAddress);
        // Re-arming here means that if no device-done event follows, the run still finishes 20 s
        // later with the recorded outcome.
        resetNoNotificationTimeOutHandling();
    }

    private void resetNoNotificationTimeOutHandling() {
        removeMessages(HANDLE_NO_RESPONSE);
        Message msg = obtainMessage(HANDLE_NO_RESPONSE);
        sendMessageDelayed(msg, NO_RESPONSE_TIME_OUT_MS);
    }

    /**
     * Reports the result with DEFAULT_TASK_ID and the ST_OTA_UPDATE task type, drops both bus
     * links, clears all queued messages and quits the looper; nothing runs after this.
     */
    private void finish(boolean isOtaUpdateSuccess) {
        NDBTEventBus.getInstance().post(
                new TaskCompletedEvent(DEFAULT_TASK_ID,
                        isOtaUpdateSuccess ? CMUConstants.TaskResult.success : CMUConstants.TaskResult.fail,
                        mDeviceAddress,
                        CMUOtaLibrary.TASK_TYPE.ST_OTA_UPDATE.ordinal()));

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
        DLog.d(TAG, "msg.what=" + msg.what);
        switch (msg.what) {
            case START: {
                NDBTEventBus.getInstance().register(this);
                connectDevice();
                resetNoNotificationTimeOutHandling();
                break;
            }

            case TRIGGER_ST_OTA_UPDATE: {
                triggerStOtaUpdate();
                resetNoNotificationTimeOutHandling();
                break;
            }

            // Success and failure do not finish at once; they record the outcome and disconnect
            // first, and the run ends on the device-done event or the timeout.
            case UPDATE_SUCCESS:{
                mIsStUpdateSuccess = true;
                disconnectDevice();
                break;
            }

            case UPDATE_FAILED: {
                mIsStUpdateSuccess = false;
                disconnectDevice();
                break;
            }

            // Whichever of these arrives first ends the run; removeCallbacksAndMessages in finish
            // discards the other.
            case HANDLE_NO_RESPONSE:
            case HANDLE_ON_DISCONNECTED: {
                finish(mIsStUpdateSuccess);
                break;
            }

            default:
                super.handleMessage(msg);
                break;
        }
    }
}
