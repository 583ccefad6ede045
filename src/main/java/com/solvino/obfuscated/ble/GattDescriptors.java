/*
 * Holds the standard Bluetooth Client Characteristic Configuration descriptor UUID, readable as
 * the static constant or through the INSTANCE getter, which returns that same value.
 */
package com.solvino.obfuscated.ble;

import java.util.UUID;

public final class GattDescriptors {
    // Client Characteristic Configuration descriptor
    public static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final GattDescriptors INSTANCE = new GattDescriptors();

    public final UUID getClientConfigDescriptor() {
        return CLIENT_CONFIG_DESCRIPTOR;
    }
}
