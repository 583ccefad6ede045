/*
 * Maps Bluetooth service UUIDs to readable names: lookup returns the stored name or the caller's
 * fallback, and the one entry, the SPP service UUID, is added once when the class loads.
 */
package com.solvino.fwk.ble.v02.service.bt.uuid;

import java.util.HashMap;
import java.util.UUID;

public class BTServices {

    private static HashMap<UUID, String> attributes = new HashMap();

    static {
        attributes.put(SPP.SERVICE, "SPP Service");
    }


    public static String lookup(UUID uuid, String defaultName) {
        String name = attributes.get(uuid);
        return name == null ? defaultName : name;
    }

    public static class SPP {
        public final static UUID SERVICE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        public final static UUID SERVER_SERVICE = UUID.fromString("00006BFF-0000-1000-8000-00805F9B34FB");
    }
}
