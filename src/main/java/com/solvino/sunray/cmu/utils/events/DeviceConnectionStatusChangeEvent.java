/*
 * Immutable notice that a device's connection state changed, carrying the device address, the new
 * connection state and the device type; all three are set once in the constructor and only read
 * back through getters.
 */
package com.solvino.sunray.cmu.utils.events;

import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;

public class DeviceConnectionStatusChangeEvent{
    private final String deviceAddress;
    private final CMUConstants.ConnectionState mConnectionState;
    private final ISunrayBTConnectionManager.DEVICE_TYPE mDeviceType;

    public DeviceConnectionStatusChangeEvent(String deviceAddress,
                                             CMUConstants.ConnectionState state, ISunrayBTConnectionManager.DEVICE_TYPE deviceType) {
        this.deviceAddress = deviceAddress;
        this.mConnectionState = state;
        this.mDeviceType = deviceType;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public CMUConstants.ConnectionState getConnectionState() {
        return mConnectionState;
    }

    public ISunrayBTConnectionManager.DEVICE_TYPE getDeviceType() {
        return mDeviceType;
    }

    /**
     * Lists all three fields, so the device address appears in any log line that prints this
     * event.
     */
    @Override
    public String toString() {
        return "DeviceConnectionStatusChangeEvent{" +
                "deviceAddress='" + deviceAddress + '\'' +
                ", mConnectionState=" + mConnectionState +
                ", mDeviceType=" + mDeviceType +
                '}';
    }
}
