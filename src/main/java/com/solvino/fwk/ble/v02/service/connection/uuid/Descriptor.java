/*
 * Names the one descriptor UUID the connection layer uses, the client characteristic
 * configuration. lookup returns that name for it and defaultName for any other UUID.
 */
package com.solvino.fwk.ble.v02.service.connection.uuid;

import java.util.HashMap;
import java.util.UUID;

public class Descriptor {
    private static HashMap<UUID, String> attributes = new HashMap();

    public static UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static {
        attributes.put(CLIENT_CHARACTERISTIC_CONFIG, "Client Characteristic Configuration");
    }

    public static String lookup(UUID uuid, String defaultName) {
        String name = attributes.get(uuid);
        if (name == null) return defaultName;
        return name;
    }

}
