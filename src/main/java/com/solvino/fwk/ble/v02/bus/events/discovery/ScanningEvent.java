/*
 * An immutable event: the flag is fixed in the constructor and read through isScanning. toString
 * shows it, for example ScanningEvent{mScanning=true}.
 */
package com.solvino.fwk.ble.v02.bus.events.discovery;

/**
 * Tells whether the device discovery is scanning.
 */
public class ScanningEvent {
    private final boolean mScanning;

    public ScanningEvent(boolean scanning) {
        mScanning = scanning;
    }

    public boolean isScanning() {
        return mScanning;
    }

    @Override
    public String toString() {
        return "ScanningEvent{" + "mScanning=" + mScanning + '}';
    }
}
