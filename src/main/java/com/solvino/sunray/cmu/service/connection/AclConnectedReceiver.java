/*
 * Reacts to two kinds of broadcasts: the app's own connection status notices, and Bluetooth ACL
 * events filtered to the linked device's address. A static flag records an ACL connect for the
 * linked device, so the following disconnect starts the Bluetooth service once and clears the
 * flag; a disconnect with no recorded connect is ignored. Status notices clear that flag on
 * connect and, on one manufacturer's devices only, stop or start a long-lived service. Being
 * static, the flag outlives any single receiver instance.
 */
package com.solvino.sunray.cmu.service.connection;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.solvino.sunray.cmu.SunrayBleAdapter;
import com.solvino.sunray.cmu.library.SunrayConnectionLibrary;

import timber.log.Timber;

/**
 * Receives ACL connection events and connection status notices for the linked device,
 * restarting the Bluetooth service after a connect/disconnect sequence.
 */
public class AclConnectedReceiver extends BroadcastReceiver {

    /**
     * Set when an ACL_CONNECTED event for the linked device was received.
     */
    private static boolean mIsAclConnectedRecently = false;


    public AclConnectedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Guards the action comparisons below, which would throw on a null action.
        if (null == intent || null == intent.getAction()) {
            return;
        }

        if (intent.getAction().equals("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE")
                || intent.getAction().equals("com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE")) {
            // A notice without this extra counts as disconnected.
            boolean isBTConnected = intent.getBooleanExtra("extra_is_connected_value", false);
            Timber.d("isBTConnected = %b", isBTConnected);
            if (isBTConnected) {
                Timber.d("reset mIsAclConnectedRecently on connected!");
                // After a confirmed connection, a later ACL disconnect restarts the service only
                // if a fresh ACL connect is seen first.
                mIsAclConnectedRecently = false;
                checkShouldStopLongLiveService(context);
            } else {
                Timber.d("get disconnected event");
                checkShouldStartLongLiveService(context);
            }
            // Status notices never fall through to the device-based handling below.
            return;
        }

        // The remaining actions are matched by address, and any action other than ACL_CONNECTED
        // that gets past the filters is treated as a disconnect.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (null == device) {
            Timber.i("device is null!");
            return;
        }

        String targetAddress = getTargetDeviceAddress(context);
        if (TextUtils.isEmpty(targetAddress)) {
            Timber.v("no target device");
            return;
        }

        // ignore events of devices other than the linked one
        if (!device.getAddress().equals(targetAddress)) {
            Timber.v("connected to non-target device, address: " + device.getAddress()
                    + ", target: " + targetAddress);
            return;
        }
        Timber.d("get intent action: %s, address: %s, mIsAclConnectedRecently: %b",
                intent.getAction(), targetAddress, mIsAclConnectedRecently);

        if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            // only remember the connection; the service is started on the following disconnect
            Timber.v("not handle for action: %s", intent.getAction());
            mIsAclConnectedRecently = true;
        } else { // disconnect

            // Trace: ACL_CONNECTED and then a disconnect for the linked address start the service
            // once, and a second disconnect finds the flag cleared and does nothing.
            if (mIsAclConnectedRecently) {
                Timber.i("start service to target: %s, action: %s", targetAddress, intent.getAction());
                SunrayConnectionLibrary.startBluetoothService(context);
                mIsAclConnectedRecently = false;
            } else {
                Timber.d("disconnect without connected recently, won't do the reconnect");
            }
        }
    }

    private void checkShouldStartLongLiveService(Context context) {
        if (TextUtils.isEmpty(getTargetDeviceAddress(context))) {
            Timber.v("no target device, no need to have long live service");
            return;
        }

        // Case-insensitive substring match on the manufacturer string; on other devices this
        // method has no effect.
        if (Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            context.startService(new Intent(context, SunrayLongLiveService.class));
            Timber.d("start Long live Service");
        }
    }

    /**
     * Unlike the start path, no linked-device check is made before stopping.
     */
    private void checkShouldStopLongLiveService(Context context) {
        if (Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            context.stopService(new Intent(context, SunrayLongLiveService.class));
            Timber.d("stop Long live Service");
        }
    }

    /**
     * @return The target device address
     */
    private String getTargetDeviceAddress(Context context) {
        return SunrayBleAdapter.getLinkedDevice(context);
    }
}
