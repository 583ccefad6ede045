/*
 * Pairs a device address string with a CMUConstants.ConnectionState. Both fields are final and
 * fixed at construction, and the getters return them unchanged.
 */
package com.solvino.fwk.ble.v02.bus.events.gatt.connection;

import com.solvino.fwk.ble.v02.utils.CMUConstants;

public class GattConnectionStatusChangeEvent {

    private final String deviceAddress;
    private final CMUConstants.ConnectionState mConnectionState;

    public GattConnectionStatusChangeEvent(String deviceAddress, CMUConstants.ConnectionState connectionState) {
        this.deviceAddress = deviceAddress;
        this.mConnectionState = connectionState;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public CMUConstants.ConnectionState getConnectionState() {
        return mConnectionState;
    }

    @Override
    public String toString() {
        // Prints GattConnectionStatus, then the address in parentheses, then the state's toString,
        // as in GattConnectionStatus (address) state.
        return String.format("GattConnectionStatus (%s) %s", deviceAddress, mConnectionState);
    }
}
