/*
 * A process-wide singleton that coordinates the app's single linked BLE device. It hands out
 * command ids, reads the linked device's name and connection state from a content cursor, and
 * connects or disconnects by starting or stopping NDBTService and DeviceDiscoveryService.
 * Connecting takes two phases: connectDevice records a target address and asks for a disconnect,
 * and disconnectFinish must then be called, which resolves the new device and starts the
 * connection service. mContext, mBluetoothDevice, mNextTargetAddress and the flags are shared
 * across these calls, and a receiver for adapter state changes can turn Bluetooth back on and
 * connect the pending target.
 */
package com.solvino.fwk.ble.v02;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.service.connection.NDBTService;
import com.solvino.fwk.ble.v02.service.discovery.device.DeviceDiscoveryService;
import com.solvino.fwk.ble.v02.utils.db.DeviceContentUtils;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;

import java.io.IOException;

public class NDBleAdapter {

    private static final String TAG = "NDBleService";
    private static final int COMMAND_ID_START_INDEX = 1;

    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    static private NDBleAdapter ourInstance = new NDBleAdapter();

    public static NDBleAdapter getInstance() {
        if (ourInstance == null) {
            ourInstance = new NDBleAdapter();
        }
        return ourInstance;
    }

    /**
     * The value -1 means the counter has not yet been seeded from stored tasks, and
     * getNextCommandId seeds it on first use.
     */
    private int mCurrentCommandId = -1;

    private Context mContext;
    private boolean mIsRestartingBluetooth = false;

    private boolean mIsBluetoothOnChangeRegistered = false;
    private BluetoothDevice mBluetoothDevice = null;

    /**
     * Holds the address to connect to once the pending disconnect or Bluetooth restart completes;
     * an empty or null value means there is none. It is cleared after a connect attempt is
     * started.
     */
    private String mNextTargetAddress;

    /**
     * Stays true from a disconnect request until disconnectFinish runs, so repeated requests send
     * only one disconnect intent.
     */
    private boolean mIsDisconnecting = false;


    /**
     * Returns ids in 1..Short.MAX_VALUE, continuing from the largest stored command id for
     * "iv_ble" so that ids carry on across restarts. For example, a stored maximum of 32767 gives
     * 32768, which exceeds Short.MAX_VALUE and wraps to 1, and a lookup result of -1 gives 0,
     * which is also mapped to 1.
     */
    synchronized public int getNextCommandId(Context context) {
        if (mCurrentCommandId == -1) {
            mCurrentCommandId = TaskContentUtils.getLargestCommandId(context, "iv_ble");
        }

        // increase commandId; wraps around after Short.MAX_VALUE
        mCurrentCommandId++;
        if (mCurrentCommandId > Short.MAX_VALUE || mCurrentCommandId == 0) {
            mCurrentCommandId = COMMAND_ID_START_INDEX;
        }

        return mCurrentCommandId;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    /**
     * Returns "" without Bluetooth permissions. Otherwise it prefers the in-memory device's name
     * and falls back to the _name column of the first linked-device row, or "" when there are no
     * rows.
     */
    public String getConnectedDeviceName(Context context) {

        // Explicitly check for permissions.
        if (!hasBluetoothPermissions(context)) {
            return "";
        }

        // return target name if already known;
        if (getBluetoothDevice() != null && !TextUtils.isEmpty(getBluetoothDevice().getName())) {
            return getBluetoothDevice().getName();
        }

        // look up existing device name
        final Closer closer = Closer.create();
        // The Closer closes the registered cursor in the finally block on every path, including
        // the early return, and a close failure is only logged.
        try {
            Cursor deviceCursor = closer.register(DeviceContentUtils.getLinkedDeviceCursor(context));
            if ((deviceCursor != null) && (deviceCursor.getCount() > 0)) {
                // assumption: one linked device
                deviceCursor.moveToFirst();
                String name = deviceCursor.getString(deviceCursor.getColumnIndex("_name"));
                return name;
            }
        } finally {
            // this will close the cursor
            try {
                closer.close();
            } catch (IOException e) {
                DLog.e(TAG, Log.getStackTraceString(e));
            }
        }

        return "";
    }

    /**
     * Reads the first linked-device row; because _is_connected is parsed with
     * Boolean.parseBoolean, only a case-insensitive "true" counts as connected, and null or any
     * other text gives false. With no row, it reports not connected with an empty address.
     */
    public ConnectivityStatus getConnectivityStatus(Context context) {

        // look up the linked device's connection state
        final Closer closer = Closer.create();
        try {
            Cursor deviceCursor = closer.register(DeviceContentUtils.getLinkedDeviceCursor(context));
            if ((deviceCursor != null) && (deviceCursor.getCount() > 0)) {
                // assumption: one linked device
                deviceCursor.moveToFirst();
                String address =
                        deviceCursor.getString(deviceCursor.getColumnIndex("_address"));
                Boolean connected =
                        Boolean.parseBoolean(deviceCursor.getString(deviceCursor.getColumnIndex("_is_connected")));
                ConnectivityStatus connectivityStatus = new ConnectivityStatus(connected, address);
                return connectivityStatus;
            }
        } finally {
            // this will close the cursor
            try {
                closer.close();
            } catch (IOException e) {
                DLog.e(TAG, Log.getStackTraceString(e));
            }
        }

        Boolean notConnected = false;
        return new ConnectivityStatus(notConnected, "");
    }

//
// CONNECTION MANAGEMENT
//

    synchronized public void connectDevice(Context context, final String targetDeviceAddress) {

        // The application context is kept because it is stored in a field and reused later by
        // disconnectFinish.
        mContext = context.getApplicationContext();

        // stop discovery service
        Intent discoveryServiceIntent = new Intent(mContext, DeviceDiscoveryService.class);
        // Scanning is stopped before anything else, even when the target is already the current
        // device.
        mContext.stopService(discoveryServiceIntent);

        // When the address matches the current device there is nothing to do, and
        // mNextTargetAddress is left untouched.
        if (mBluetoothDevice != null && targetDeviceAddress.equals(mBluetoothDevice.getAddress())) {
            DLog.w(TAG, String.format("already connected %s", targetDeviceAddress));
            return;
        }

        //  disconnect bluetooth connection
        DLog.i(TAG, String.format("connectDevice %s", targetDeviceAddress));
        // If a disconnect is already pending this call does nothing, but the target below is still
        // replaced, so the most recent connectDevice call wins when disconnectFinish runs.
        disconnectDevice(mContext);

        // connect to this address once the disconnect has finished
        this.mNextTargetAddress = targetDeviceAddress;
    }

    /**
     * Asks the connection service to disconnect.
     * Does nothing while a disconnect is already pending.
     */
    synchronized public void disconnectDevice(Context context) {
        if (mIsDisconnecting == true) {
            return;
        }

        DLog.d(TAG, "disconnect device");
        mContext = context.getApplicationContext();
        Intent intent = new Intent(mContext, NDBTService.class);
        intent.putExtra("disconnect_connection", true);
        mContext.startService(intent);

        // Until disconnectFinish clears this flag, later calls return at once without sending
        // another intent.
        mIsDisconnecting = true;
    }

    /**
     * Called when the disconnect has finished.
     * 1). mBluetoothDevice = null
     * 2). if there is no mNextTargetAddress, return
     * 3). connect to mNextTargetAddress
     */
    synchronized public void disconnectFinish() {

        DLog.d(TAG, "disconnectFinish");

        // disconnect successfully
        mBluetoothDevice = null;
        mIsDisconnecting = false;

        // The connect below uses the mContext stored by the earlier connectDevice or
        // disconnectDevice call.
        if (Helpers.isEmptyString(mNextTargetAddress)) {
            // nothing to do since we do not have next one to connect to
            return;
        }

        // if have mNextTargetAddress, connect to that device
        if (connectDeviceAfterDisconnect(mContext, mNextTargetAddress)) {
            // The target is cleared only when the connect was started; if no adapter was found, it
            // is kept for a later disconnectFinish or Bluetooth-on event.
            mNextTargetAddress = "";
        }

    }


    /**
     * Returns false only when there is no Bluetooth adapter. Otherwise it records the target
     * through setBluetoothDevice and starts NDBTService, returning true whether or not
     * setBluetoothDevice changed the device.
     */
    private boolean connectDeviceAfterDisconnect(Context context, final String targetDeviceAddress) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            DLog.e(TAG, "Failed to get bluetooth adapter");
            return false;
        }
        // remember the new target device
        setBluetoothDevice(context, targetDeviceAddress);

        // start connection service
        Intent intent = new Intent(context, NDBTService.class);
        context.startService(intent);

        return true;
    }

    /**
     * Without permissions, an address equal to the current device's returns early. Otherwise the
     * device is resolved from the default adapter, which must exist and be enabled or the current
     * device is kept, and getRemoteDevice throws IllegalArgumentException for an invalid MAC
     * address.
     */
    public void setBluetoothDevice(Context context, final String address) {
        if (!hasBluetoothPermissions(context)) {
            if (mBluetoothDevice != null && address.equals(mBluetoothDevice.getAddress()))
                return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            DLog.e(TAG, "bluetooth is not enabled");
            return;
        }

        mBluetoothDevice = adapter.getRemoteDevice(address);
        DLog.i(TAG, String.format("setBluetoothDevice name: %s, address: %s (%d)", mBluetoothDevice.getName(), mBluetoothDevice.getAddress(), mBluetoothDevice.getBondState()));
    }

    ////////////////////////////////////////////////////////////////////
    // restart bluetooth
    ////////////////////////////////////////////////////////////////////
    
    public boolean isRestartingBluetooth() {
        return mIsRestartingBluetooth;
    }

    /**
     * asynchronously restart bluetooth BLE adapter
     * 0). check if already restarting
     * 1). getDefaultAdapter()
     * 2). listen for bluetooth state changes
     * 3). disable the adapter (or enable it if it is off)
     * 4). mIsRestartingBluetooth = true
     * <p>
     * when bluetooth is on again
     * 1). connect to mNextTargetAddress
     * 2). mIsRestartingBluetooth = false
     */

    private void restartBluetooth(Context context) {

        if (mIsRestartingBluetooth) {
            DLog.d(TAG, "already restarting");
            return;
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            DLog.i(TAG, "getDefaultAdapter() fail");
            return;
        }

        // Registered before toggling the adapter so the resulting STATE_OFF and STATE_ON
        // broadcasts are not missed.
        registerBluetoothChangeReceiver(context);

        // When the adapter is already off, enabling it leads straight to STATE_ON, where the
        // pending target is connected.
        if (adapter.isEnabled()) {
            adapter.disable();
        } else {
            adapter.enable();
        }

        // async
        mIsRestartingBluetooth = true;
    }

    /**
     * The flag makes registration idempotent, which matters because unregistering a receiver that
     * is not registered throws IllegalArgumentException.
     */
    private void registerBluetoothChangeReceiver(Context context) {
        if (mIsBluetoothOnChangeRegistered) {
            return;
        }

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.getApplicationContext().registerReceiver(mBroadcastReceiver, filter);
        mIsBluetoothOnChangeRegistered = true;
    }

    private void unregisterBluetoothChangeReceiver(Context context) {
        if (!mIsBluetoothOnChangeRegistered) {
            return;
        }

        context.getApplicationContext().unregisterReceiver(mBroadcastReceiver);
        mIsBluetoothOnChangeRegistered = false;
    }

    /**
     * Drives the restart cycle: STATE_OFF turns the adapter back on, and STATE_ON stops listening,
     * connects mNextTargetAddress if it is set and clears the restart flag. The turning states are
     * only logged.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // BLE broadcast message filter
            if (!action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                return;
            }

            // A missing extra yields BluetoothAdapter.ERROR, which matches no case and is ignored.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

            switch (state) {

                case BluetoothAdapter.STATE_OFF:
                    DLog.i(TAG, "Bluetooth is now OFF");
                    DLog.i(TAG, "Turn on bluetooth now");
                    BluetoothAdapter.getDefaultAdapter().enable();
                    break;

                case BluetoothAdapter.STATE_ON:
                    DLog.i(TAG, "Bluetooth is now ON");
                    DLog.i(TAG, "connect to mNextTargetAddress");
                    // Unregistering here means later adapter state changes no longer reach this
                    // receiver.
                    unregisterBluetoothChangeReceiver(context);
                    if (Helpers.isEmptyString(mNextTargetAddress)) {
                        DLog.i(TAG, "no other device to connect; return");
                        return;
                    }
                    connectDeviceAfterDisconnect(context, mNextTargetAddress);
                    mNextTargetAddress = "";
                    mIsRestartingBluetooth = false;
                    break;

                case BluetoothAdapter.STATE_TURNING_OFF:
                    DLog.i(TAG, "Bluetooth is now TURNING OFF");
                    break;

                case BluetoothAdapter.STATE_TURNING_ON:
                    DLog.i(TAG, "Bluetooth is now TURNING_ON");
                    break;
            }
        }
    };

    /**
     * Refuses to scan while a device is set and permissions are granted, returning false; with a
     * device set but permissions missing, scanning still starts. Otherwise it starts
     * DeviceDiscoveryService and returns true.
     */
    synchronized public boolean startScanning(Context context) {
        if (mBluetoothDevice != null && hasBluetoothPermissions(context)) {
            // do not scan when there is already an existing connection
            DLog.d(TAG, "connection existing for device: " + mBluetoothDevice.getName() + "couldn't start scanning");
            return false;
        }

        //  start discovery service
        Intent discoverServiceIntent = new Intent(context, DeviceDiscoveryService.class);
        context.startService(discoverServiceIntent);
        return true;
    }

    synchronized public void stopScanning(Context context) {
        Intent discoverServiceIntent = new Intent(context, DeviceDiscoveryService.class);
        context.stopService(discoverServiceIntent);
    }

    /**
     * Holds a snapshot of the linked device's state from getConnectivityStatus; address is "" when
     * no device row exists.
     */
    public static class ConnectivityStatus {
        public boolean isConnected;
        public String address;

        public ConnectivityStatus(boolean isConnected, String address) {
            this.isConnected = isConnected;
            this.address = address;
        }
    }


    /**
     * returns true if Bluetooth permissions have been granted to the app.
     * BLUETOOTH is always checked.
     * If this is Android 12 or newer, also check for BLUETOOTH_CONNECT and BLUETOOTH_SCAN permissions.
     * In previous versions (lower than 12), also check for BLUETOOTH_ADMIN permission.
     */
    public static boolean hasBluetoothPermissions(Context context) {
        int hasBluetooth = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH);
        int hasScan;
        int hasConnect;
        // Build.VERSION_CODES.S is Android 12 (API 31), where scanning and connecting are separate
        // runtime permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasScan = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN);
            hasConnect = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            // Older versions have no scan-specific permission to check here, so scanning is
            // treated as granted.
            hasScan = PackageManager.PERMISSION_GRANTED;
            // prior to OS12 BLUETOOTH_ADMIN takes the place of BLUETOOTH_CONNECT
            hasConnect = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN);
        }
        return hasBluetooth == PackageManager.PERMISSION_GRANTED &&
                hasConnect == PackageManager.PERMISSION_GRANTED &&
                hasScan == PackageManager.PERMISSION_GRANTED;
    }

}
