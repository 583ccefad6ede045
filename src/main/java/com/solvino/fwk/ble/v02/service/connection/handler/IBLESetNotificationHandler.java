/*
 * Base class for service handlers that subscribe to notifications. Subclasses register
 * characteristic UUIDs with addNotiCharac, which stores each lookup result in a map, and later
 * call setNotificationCharacteristicEnable to switch notifications on. Enabling takes two steps: a
 * local setCharacteristicNotification, then a write of the client configuration descriptor. Both
 * steps are posted through the base class to the main thread. isValidate reports whether every
 * registered UUID resolved to a characteristic.
 */
package com.solvino.fwk.ble.v02.service.connection.handler;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.fwk.ble.v02.service.connection.uuid.Characteristic;
import com.solvino.fwk.ble.v02.service.connection.uuid.Descriptor;
import com.solvino.fwk.ble.v02.service.connection.uuid.Services;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Support the service which need to set Notification function on it's characteristic
 */
public abstract class IBLESetNotificationHandler extends IServiceHandler {

    private static final String TAG = IBLESetNotificationHandler.class.getSimpleName();
    protected INDBTConnectionManager mNDGattManager;
    /**
     * Only the three-argument constructor creates this map; with the address-only constructor it
     * stays null, so the methods below require the GATT constructor.
     */
    private HashMap<UUID, BluetoothGattCharacteristic> mMapUUIDToNotiCharacs = null;

    public IBLESetNotificationHandler(INDBTConnectionManager adGattManager) {
        super(adGattManager.getDeviceAddress());
        mNDGattManager = adGattManager;
    }

    public IBLESetNotificationHandler(INDBTConnectionManager adGattManager, BluetoothGatt gatt,
                                      UUID serviceUUID) {
        super(gatt, serviceUUID);
        mNDGattManager = adGattManager;
        mMapUUIDToNotiCharacs = new HashMap<>();
    }

    protected void addNotiCharac(UUID uuid) {
        // Stores null when the service has no such characteristic; isValidate reports that case
        // later.
        mMapUUIDToNotiCharacs.put(uuid, super.getCharacteristic(uuid));
    }

    public void setNotificationCharacteristicEnable(UUID uuid) {

        if (mMapUUIDToNotiCharacs.isEmpty()) {
            return;
        }

        BluetoothGattCharacteristic notificationChara = mMapUUIDToNotiCharacs.get(uuid);

        int chaProp = notificationChara.getProperties();

        // A missing NOTIFY property is only logged; the method still goes on and tries to enable
        // notifications.
        if ((chaProp
                & android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY) <= 0) {
            DLog.i(TAG, String.format("No Notification Support on NDCharac [%s] under [%s]",
                    Characteristic.lookup(notificationChara.getUuid(), "Unknown"),
                    Services.lookup(super.getServiceUUID(), "Unknown")));
        }

        // Both posted calls go to the same main-thread handler, so the local subscription runs
        // before the descriptor write that asks the device to send notifications.
        if (super.setCharacteristicNotification(notificationChara, true)) {
            //enable
            BluetoothGattDescriptor descriptor = notificationChara
                    .getDescriptor(Descriptor.CLIENT_CHARACTERISTIC_CONFIG);
            // The value is set on the local descriptor object now, while the write itself runs
            // later from the main-thread queue.
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            super.writeDescriptor(descriptor);

            DLog.i(TAG, String.format("SetNotificationEnable on NDCharac [%s] under [%s]",
                    Characteristic.lookup(notificationChara.getUuid(), "Unknown"),
                    Services.lookup(super.getServiceUUID(), "Unknown")));
        } else {
            DLog.e(TAG, "setCharacteristicNotification failed");
        }
    }

    protected BluetoothGattCharacteristic getNotificationCharacteristic(UUID uuid) {
        return mMapUUIDToNotiCharacs.get(uuid);
    }

    protected boolean isValidate() {

        // Returns false at the first registered UUID whose characteristic was not found; an empty
        // map counts as valid.
        for (Map.Entry<UUID, BluetoothGattCharacteristic> mapNDCharace : mMapUUIDToNotiCharacs
                .entrySet()) {
            BluetoothGattCharacteristic charac = mapNDCharace.getValue();

            if (charac == null) {
                DLog.i(TAG, String.format("No Validated NDCharac exist under %s",
                        Services.lookup(super.getServiceUUID(), "Unknown")));
                return false;
            } else {
                DLog.i(TAG, String.format("Get NDCharac [%s] inside [%s]",
                        Characteristic.lookup(charac.getUuid(), "Unknown"),
                        Services.lookup(super.getServiceUUID(), "Unknown")));
            }

        }

        return true;
    }
}
