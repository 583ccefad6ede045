/*
 * Reads the linked BLE device's address and name from the cursor returned by DeviceContentUtils,
 * starts SunrayBTService with a connect or disconnect intent, and removes a Bluetooth bond through
 * reflection. Every method is static, and the class keeps no state besides the log tag. Both
 * getters return an empty string when there is no row, and close the cursor on every path through
 * a Guava Closer. unlinkDevice reports its handled failures as false rather than throwing.
 */
package com.solvino.sunray.cmu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.utils.ServiceConfiguration;
import com.solvino.fwk.ble.v02.utils.db.DeviceContentUtils;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Helpers for the linked BLE device.
 */
public class SunrayBleAdapter {
    private static final String TAG = "NDBleService";

    /**
     * get the linked device address
     */
    public static String getLinkedDevice(Context context) {
        // Stays the result when the cursor is null or has no rows, so no linked device gives an
        // empty string.
        String strRet = "";
        // Registering the cursor lets the finally block close it even if reading the column
        // throws.
        Closer closeQuietly = Closer.create();
        final Cursor cursor = closeQuietly.register(DeviceContentUtils.getLinkedDeviceCursor(context));
        try {
            if ((cursor != null) && (cursor.getCount() > 0)) {
                // Only the first row is read; any further rows are ignored.
                cursor.moveToFirst();
                strRet = cursor.getString(cursor.getColumnIndex("_address"));
            }
        } finally {
            try {
                // An IOException from closing is logged and not rethrown, so the method still
                // returns the value it read.
                closeQuietly.close();
            } catch (IOException e) {
                DLog.e(TAG, Log.getStackTraceString(e));
            }
        }
        return strRet;
    }

    /**
     * get the linked device name
     */
    public static String getLinkedDeviceName(Context context) {
        String strRet = "";
        Closer closeQuietly = Closer.create();
        final Cursor cursor = closeQuietly.register(DeviceContentUtils.getLinkedDeviceCursor(context));
        try {
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                // Same lookup as getLinkedDevice, but it reads the "_name" column instead of
                // "_address".
                strRet = cursor.getString(cursor.getColumnIndex("_name"));
            }
        } finally {
            try {
                closeQuietly.close();
            } catch (IOException e) {
                DLog.e(TAG, Log.getStackTraceString(e));
            }
        }
        return strRet;
    }

    /**
     * connect to device
     */
    public static void connectDevice(Context context) {
        Intent serviceIntent;
        // Only builds the intent configured for the SUNRAY service type and hands it to the
        // service; the connection itself is left to SunrayBTService.
        serviceIntent = SunrayBTService.getServiceConfigExtraNameIntent(ServiceConfiguration.SERVICE_TYPE.SUNRAY, true);
        SunrayBTService.startService(context, serviceIntent);
    }

    /**
     * unlink (remove bond) with device
     */
    public static boolean unlinkDevice(String address) {
        // A null or empty address returns false before the Bluetooth adapter is touched.
        if (TextUtils.isEmpty(address)) {
            DLog.i(TAG, "There is no linked device");
            return false;
        }

        // getDefaultAdapter gives null on hardware without Bluetooth. That case and a disabled
        // adapter both return false.
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            DLog.e(TAG, "bluetooth is not enabled");
            return false;
        }

        // use reflection to remove bond
        BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
        if (bluetoothDevice == null) {
            DLog.e(TAG, "fail on getRemoteDevice");
            return false;
        }
        try {
            // removeBond is looked up by name at runtime. If it is missing, NoSuchMethodException
            // leads to a false return.
            final Method mRemoveBond = bluetoothDevice.getClass().getMethod("removeBond");
            if (mRemoveBond != null) {
                // The Boolean that removeBond returns is only logged and does not decide this
                // method's result.
                final Boolean result = (Boolean) mRemoveBond.invoke(bluetoothDevice);
                DLog.d(TAG, "removeBond result: " + result.booleanValue());
            }
        } catch (NoSuchMethodException e) {
            DLog.e(TAG, "fail on getRemoteDevice");
            return false;
        } catch (InvocationTargetException e) {
            DLog.e(TAG, "fail on removeBond");
            return false;
        } catch (IllegalAccessException e) {
            DLog.e(TAG, "fail on removeBond");
            return false;
        }
        // True means the reflective call finished without any of the three caught exceptions,
        // whatever removeBond itself reported.
        return true;
    }

    /**
     * disconnect device
     */
    public static void disconnectDevice(Context context) {
        DLog.d(TAG, "disconnect device");
        // The disconnect request goes through the same startService entry point that connectDevice
        // uses, carried by a different intent.
        Intent serviceIntent = SunrayBTService.getDisconnectConnectionExtraNameIntent();
        SunrayBTService.startService(context, serviceIntent);
    }
}
