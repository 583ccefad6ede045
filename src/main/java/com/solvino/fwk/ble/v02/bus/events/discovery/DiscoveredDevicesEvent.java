/*
 * Wraps one DiscoveredDevice in a final field that the constructor sets once. toString embeds the
 * device's own toString, so its output follows that class.
 */
package com.solvino.fwk.ble.v02.bus.events.discovery;

import com.solvino.fwk.ble.v02.service.discovery.device.DiscoveredDevice;

public class DiscoveredDevicesEvent {
    private final DiscoveredDevice device;

    public DiscoveredDevicesEvent(DiscoveredDevice device) {
        this.device = device;
    }

    public DiscoveredDevice getDevice() {
        return device;
    }

    @Override
    public String toString() {
        return "DiscoveredDevicesEvent{" +
                "device=" + device +
                '}';
    }
}
