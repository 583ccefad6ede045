package com.solvino.fwk.ble.v02.bus.events.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.service.connection.uuid.Characteristic;

/**
 * Bundles a GATT connection, the characteristic that changed and the bytes received with the
 * change.
 */
public class CharacteristicChangedEvent {
    private final BluetoothGatt mGatt;
    private final BluetoothGattCharacteristic mCharacteristic;
    private final byte[] mValue;

    public CharacteristicChangedEvent(BluetoothGatt gatt
            , BluetoothGattCharacteristic characteristicWithValue
            , byte[] value) {
        mGatt = gatt;
        mCharacteristic = characteristicWithValue;
        // The array is stored as given, separate from the characteristic object's own value.
        mValue = value;
    }

    public BluetoothGatt getGatt() {
        return mGatt;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return mCharacteristic;
    }

    public byte[] getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        // Needs a non-null characteristic. "Unknow" is passed to lookup as the fallback label, and
        // the hex shown comes from mValue, the bytes received with the change.
        return "CharacteristicChangedEvent{" +
                "mGatt=" + mGatt +
                ", mCharacteristic=" + Characteristic.lookup(mCharacteristic.getUuid(), "Unknow")+ ", HEX Value=" +  GattUtils.bytesToHexString(mValue)+
                '}';
    }
}
