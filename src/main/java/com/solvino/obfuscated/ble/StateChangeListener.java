/*
 * Called with a business unit and its new BLE connection state.
 */
package com.solvino.obfuscated.ble;

public interface StateChangeListener {
    void onStateChanged(final String businessUnit, final BleConnectionState connectionState);
}
