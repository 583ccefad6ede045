/*
 * Wraps the default Bluetooth adapter for three lookups: whether it is enabled, a bonded device
 * chosen by address, and a remote device built from an address. Both device lookups first call the
 * permission check, which picks its permission pair by platform level. They return null when
 * permission is missing or the adapter is absent or off, and log the reason rather than throwing.
 */
package com.solvino.sunray.cmu.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.service.discovery.device.DiscoveredDevice;

import java.util.Set;

public class BTUtils {
    private static final String TAG = "BTUtils";

    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, so a missing adapter counts as
     * not opened, the same as a disabled one.
     */
    public static boolean isBTOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(adapter!=null && adapter.isEnabled()) {
            return true;
        }

        DLog.i(TAG, "bluetooth is not enabled");

        return false;
    }

    public static BluetoothDevice getBondedDevice(String targetMacAddr, Context context){
        BluetoothDevice result = null;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // Permission is checked before the adapter state, so without permission the result is null
        // even when the adapter is on.
        if(!BTUtils.hasBluetoothPermissions(context)) {
            DLog.i(TAG, "bluetooth no permission");
            return null;
        }

        if(adapter!=null && adapter.isEnabled()){

            // get the bonded device matching the address, else the first available one
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            for (BluetoothDevice bondedDevice : bondedDevices) {
                // Bonded devices whose name is null or empty, or that DiscoveredDevice does not
                // report as available, are skipped both as a match and as a fallback. A null
                // targetMacAddr never equals an address, so in that case the first qualifying
                // device in the set's iteration order is returned.
                if( ! TextUtils.isEmpty( bondedDevice.getName() ) && DiscoveredDevice.isDeviceAvailable( bondedDevice ) ){
                    if(bondedDevice.getAddress().equals(targetMacAddr)){
                        return bondedDevice;
                    } else {
                        if( result == null ){
                            result = bondedDevice;
                        }
                    }
                }
            }
        }else{
            DLog.i(TAG, "bluetooth is not enabled");
        }

        return result;
    }

    public static BluetoothDevice getBluetoothDevice(String deviceAdr, Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(adapter!=null && adapter.isEnabled()) {
            BluetoothDevice dvc = null;
            if(!BTUtils.hasBluetoothPermissions(context)) {
                DLog.i(TAG, "bluetooth no permission");
                return null;
            }
            // getRemoteDevice builds a device object for any well-formed address without requiring
            // it to be bonded or in range; a malformed address makes it throw
            // IllegalArgumentException.
            dvc = adapter.getRemoteDevice(deviceAdr);
            DLog.i(TAG, String.format("name: %s, address: %s", dvc.getName(), dvc.getAddress()));

            return dvc;
        }

        DLog.i(TAG, "bluetooth is not enabled");

        return null;
    }

    // Check whether the app has required Bluetooth permissions
    public static boolean hasBluetoothPermissions(Context context) {
        boolean hasSupport = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android version S (31) and above
            int hasConnect = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
            );
            int hasScan = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_SCAN
            );

            // On API 31 and above, both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted;
            // having only one of them yields false.
            hasSupport = (hasConnect == PackageManager.PERMISSION_GRANTED) &&
                         (hasScan == PackageManager.PERMISSION_GRANTED);

        } else {
            // Android versions below S (API 31)
            int hasBluetooth = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH
            );
            int hasAdmin = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_ADMIN
            );

            // Below API 31 the legacy BLUETOOTH and BLUETOOTH_ADMIN pair takes their place, and
            // again both are required.
            hasSupport = (hasBluetooth == PackageManager.PERMISSION_GRANTED) &&
                         (hasAdmin == PackageManager.PERMISSION_GRANTED);
            
        }

        return hasSupport;
    }
}
