/*
 * Wraps one BluetoothGatt connection and one of its services so subclasses can look up
 * characteristics and issue reads, writes, descriptor writes and notification settings. Each GATT
 * operation is posted to a main-looper Handler and returns true at once. Callers therefore get no
 * result from the underlying call, and the operations run in the order they were posted.
 */
package com.solvino.fwk.ble.v02.service.connection.handler;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public abstract class IServiceHandler {

    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattService mService;
    private String mAddress;
    protected Handler mMainHandler;
    /**
     * Leaves the connection, service and main handler null; only getAddress works on an instance
     * built this way.
     */
    public IServiceHandler(String address) {
        mAddress = address;
    }

    public IServiceHandler(BluetoothGatt bluetoothGatt, UUID serviceUUID) {
        mBluetoothGatt = bluetoothGatt;
        mAddress = bluetoothGatt.getDevice().getAddress();
        mService = bluetoothGatt.getService(serviceUUID);
        mMainHandler = new Handler(Looper.getMainLooper());
        // A missing service or address does not stop construction; the exception is thrown later
        // on the main thread when the posted task runs, and its message names the connection
        // whatever was missing.
        if (mBluetoothGatt == null || mAddress == null || mService == null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalArgumentException("mBluetoothGatt is null");
                }
            });
        }
    }

    protected boolean writeCharacteristic(final BluetoothGattCharacteristic target) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mBluetoothGatt.writeCharacteristic(target);
            }
        });
        // True only means the write was queued; the outcome arrives later through the GATT
        // callback.
        return true;
    }

    protected boolean readCharacteristic(final BluetoothGattCharacteristic target) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mBluetoothGatt.readCharacteristic(target);
            }
        });
        return true;
    }
    
    protected BluetoothGattCharacteristic getCharacteristic(UUID targetUUID) {
        // Returns null when the service has no characteristic with this UUID.
        return mService.getCharacteristic(targetUUID);
    }

    protected boolean writeDescriptor(final BluetoothGattDescriptor descriptor) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mBluetoothGatt.writeDescriptor(descriptor);
            }
        });
        return true;
    }

    protected boolean setCharacteristicNotification(final BluetoothGattCharacteristic charac, final boolean enable) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mBluetoothGatt.setCharacteristicNotification(charac, enable);
            }
        });
        return true;
    }

    protected UUID getServiceUUID() {
        return mService.getUuid();
    }

    protected String getAddress() {
        return mAddress;
    }
}
