/*
 * Holds one integer version as given, with no parsing or range check. toString prints it as
 * FirmwareVersionResultEvent{version=n}.
 */
package com.solvino.fwk.ble.v02.bus.events.gatt.service;

public class FirmwareVersionResultEvent {
    private static String TAG = "FirmwareVersionResultEvent";
    private int mVersion;

    public FirmwareVersionResultEvent(int version) {
        mVersion = version;
    }

    public int getVersion() {
        return mVersion;
    }

    @Override
    public String toString() {
        return "FirmwareVersionResultEvent{" +
                "version=" + mVersion +
                '}';
    }
}
