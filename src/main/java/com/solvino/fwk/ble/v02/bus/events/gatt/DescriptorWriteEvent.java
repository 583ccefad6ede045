/*
 * An immutable carrier of a finished descriptor write. The constructor stores the three values
 * exactly as given, and the getters only return them.
 */
package com.solvino.fwk.ble.v02.bus.events.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Bundles a GATT connection, the descriptor of a finished write and the GATT status of it.
 */
public class DescriptorWriteEvent {
    private final BluetoothGatt mGatt;
    private final BluetoothGattDescriptor mDescriptor;
    /**
     * Kept as the raw int status from the callback, not checked here.
     */
    private final int mStatus;

    public DescriptorWriteEvent(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        mGatt = gatt;
        mDescriptor = descriptor;
        mStatus = status;
    }

    public BluetoothGatt getGatt() {
        return mGatt;
    }

    public BluetoothGattDescriptor getDescriptor() {
        return mDescriptor;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        // Shows the descriptor only by its UUID and leaves out the connection. A null descriptor
        // makes toString throw.
        return "DescriptorWriteEvent{" + "mDescriptor=" + mDescriptor.getUuid() + ", mStatus=" + mStatus + '}';
    }
}
