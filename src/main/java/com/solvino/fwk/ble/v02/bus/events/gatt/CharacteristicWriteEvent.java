/*
 * An immutable carrier of a GATT write result. The constructor stores the three values exactly as
 * given, and the getters only return them.
 */
package com.solvino.fwk.ble.v02.bus.events.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Bundles a GATT connection, the characteristic of a finished write and the GATT status of it.
 */
public class CharacteristicWriteEvent {
    private final BluetoothGatt mGatt;
    private final BluetoothGattCharacteristic mCharacteristic;
    /**
     * Kept as the raw int status from the callback; nothing here checks or maps it.
     */
    private final int mStatus;

    public CharacteristicWriteEvent(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        mGatt = gatt;
        mCharacteristic = characteristic;
        mStatus = status;
    }

    public BluetoothGatt getGatt() {
        return mGatt;
    }

    public BluetoothGattCharacteristic getmCharacteristic() {
        return mCharacteristic;
    }

    public int getmStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        // Shows the characteristic only by its UUID and leaves out the connection. Because it
        // calls getUuid, a null characteristic makes toString throw.
        return "CharacteristicWriteEvent{" + "mCharacteristic=" + mCharacteristic.getUuid() + ", mStatus=" + mStatus + '}';
    }
}
