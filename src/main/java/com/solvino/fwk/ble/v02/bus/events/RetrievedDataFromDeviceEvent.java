/*
 * Carries a raw byte array from a device. The array is kept and returned by reference, and
 * toString shows it as hex or as the word null.
 */
package com.solvino.fwk.ble.v02.bus.events;

import com.pelnetro.iv01.cmu.utils.GattUtils;

public class RetrievedDataFromDeviceEvent {
    private byte[] mData;

    public RetrievedDataFromDeviceEvent(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "RetrievedDataFromDeviceEvent{" +
                "data=" + (mData == null ? "null" : GattUtils.bytesToHexString(mData)) +
                '}';
    }
}
