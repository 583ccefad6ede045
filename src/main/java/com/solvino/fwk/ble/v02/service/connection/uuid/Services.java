/*
 * Lists the UUIDs of the five GATT services the connection layer uses, one per nested class, and
 * maps each to a display name when the class loads. lookup returns that name, or the caller's
 * defaultName for any UUID that is not one of the five.
 */
package com.solvino.fwk.ble.v02.service.connection.uuid;

import java.util.HashMap;
import java.util.UUID;

public class Services {
    private static HashMap<UUID, String> attributes = new HashMap();

    static {
        attributes.put(Voice.SERVICE, "Voice Service");
        attributes.put(Control.SERVICE, "Control Service");
        attributes.put(Command.SERVICE, "Command Service");
        attributes.put(Notification.SERVICE, "Notification Service");
        attributes.put(SPPLE.SERVICE, "SPP LE Demo Service");

    }

    public static class Voice {
        public static final UUID SERVICE = UUID.fromString("00003B00-0000-1000-8000-00805f9b34fb");
    }

    public static final class Control {
        public static final UUID SERVICE = UUID.fromString("00002B00-0000-1000-8000-00805f9b34fb");
    }

    public static class Command {
        public static final UUID SERVICE = UUID.fromString("00005B00-0000-1000-8000-00805f9b34fb");
    }

    public static class Notification {
        public static final UUID SERVICE = UUID.fromString("00004B00-0000-1000-8000-00805f9b34fb");
    }

    public static final class SPPLE {
        /**
         * Written in lowercase, unlike the others. UUID.fromString accepts either case and the
         * parsed values compare equal, so the map key still matches.
         */
        public static final UUID SERVICE = UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339");
    }

    /**
     * A miss, including a null uuid, returns defaultName unchanged.
     */
    public static String lookup(UUID uuid, String defaultName) {
        String name = attributes.get(uuid);
        if (name == null) return defaultName;
        return name;
    }
}
