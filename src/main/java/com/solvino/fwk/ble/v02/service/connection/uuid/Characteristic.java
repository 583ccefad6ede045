/*
 * Holds the GATT characteristic UUIDs used by the connection layer, grouped by feature in nested
 * classes, along with a table of display names for them. A static initializer fills the table once
 * when the class loads. lookup then turns a UUID into its name, or into the caller's fallback when
 * the UUID has no entry.
 */
package com.solvino.fwk.ble.v02.service.connection.uuid;

import java.util.HashMap;
import java.util.UUID;

public class Characteristic {
    /**
     * Keyed by UUID, so a lookup matches on the UUID's value rather than on the instance. In the
     * shown code it is written only by the static block below and read only by lookup.
     */
    private static HashMap<UUID, String> attributes = new HashMap();

    static {
        // Each put reads a constant of a nested class, which initializes that class first, so
        // every key exists before it is stored. The UUIDs are all distinct, so no entry replaces
        // another. Control.READ is never added, so lookup returns the fallback for it.
        attributes.put(Voice.AVAILABLE, "Voice AVAILABLE Characteristic");
        attributes.put(Voice.ACK, "Voice ACK Characteristic");
        attributes.put(Voice.READ, "Voice READ Characteristic");

        attributes.put(Control.GENERAL_CONTROL, "General Control Characteristic");
        attributes.put(Control.COMMAND_CONTROL, "General Command Characteristic");
        attributes.put(Control.ACK, "Control ACK Characteristic");

        attributes.put(SPPLE.SPP_LE_OUTPUT, "SPP LE Output Characteristic");
        attributes.put(SPPLE.SPP_LE_INPUT_CREDIT, "SPP LE Input Credit Characteristic");
        attributes.put(SPPLE.SPP_LE_INPUT, "SPP LE Input Characteristic");
        attributes.put(SPPLE.SPP_LE_OUTPUT_CREDIT, "SPP LE Output Credit Characteristic");

        attributes.put(Command.MOTION_DATA_FROM, "Motion Data Characteristic");
        attributes.put(Command.MOTION_SWITCHER, "Motion Switcher Characteristic");
        attributes.put(Command.MOTION_PATTERN_FOR_DEV, "Motion Pattern Characteristic");
        attributes.put(Command.GENERAL_COMMAND_DATA_FROM, "General Command Data Characteristic");

        attributes.put(Notification.INCOMING_CALL, "Notification IncomingCall Characteristic");
        attributes.put(Notification.MISSED_CALL, "Notification MissedCall Characteristic");
        attributes.put(Notification.STOCK, "Notification Stock Characteristic");
        attributes.put(Notification.SMS, "Notification SMS Characteristic");
        attributes.put(Notification.TIME_SYNC, "Notification TimeSync Characteristic");
        attributes.put(Notification.ACK_FROM_DEVICE, "Notification ACK Characteristic");
    }

    /**
     * The last four hex digits of each group's first field follow its service UUID in Services,
     * e.g. 3B01 to 3B03 here under the voice service 3B00.
     */
    public static class Voice {
        public static final UUID AVAILABLE = UUID.fromString("00003B01-0000-1000-8000-00805f9b34fb");
        public static final UUID READ = UUID.fromString("00003B02-0000-1000-8000-00805f9b34fb");
        public static final UUID ACK = UUID.fromString("00003B03-0000-1000-8000-00805f9b34fb");

    }

    public static final class Control {
        public static final UUID GENERAL_CONTROL = UUID.fromString("00002B01-0000-1000-8000-00805f9b34fb");
        public static final UUID COMMAND_CONTROL = UUID.fromString("00002B02-0000-1000-8000-00805f9b34fb");
        public static final UUID ACK = UUID.fromString("00002B03-0000-1000-8000-00805f9b34fb");
        public static final UUID READ = UUID.fromString("00002B04-0000-1000-8000-00805f9b34fb");
    }

    /**
     * These four UUIDs share no common suffix with each other or with the other groups, so each
     * matches only its exact value.
     */
    public static final class SPPLE {
        public static final UUID SPP_LE_OUTPUT = UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3");
        public static final UUID SPP_LE_INPUT_CREDIT = UUID.fromString("BA04C4B2-892B-43BE-B69C-5D13F2195392");
        public static final UUID SPP_LE_OUTPUT_CREDIT = UUID.fromString("E06D5EFB-4F4A-45C0-9EB1-371AE5A14AD4");
        public static final UUID SPP_LE_INPUT = UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57");
    }

    public static class Command {
        public static final UUID MOTION_DATA_FROM = UUID.fromString("00005B01-0000-1000-8000-00805f9b34fb");
        public static final UUID MOTION_SWITCHER = UUID.fromString("00005B02-0000-1000-8000-00805f9b34fb");
        public static final UUID MOTION_PATTERN_FOR_DEV = UUID.fromString("00005B03-0000-1000-8000-00805f9b34fb");
        public static final UUID GENERAL_COMMAND_DATA_FROM = UUID.fromString("00005B04-0000-1000-8000-00805f9b34fb");
    }

    public static class Notification {
        public static final UUID SMS = UUID.fromString("00004B01-0000-1000-8000-00805f9b34fb");
        public static final UUID INCOMING_CALL = UUID.fromString("00004B02-0000-1000-8000-00805f9b34fb");
        public static final UUID MISSED_CALL = UUID.fromString("00004B03-0000-1000-8000-00805f9b34fb");
        public static final UUID TIME_SYNC = UUID.fromString("00004B04-0000-1000-8000-00805f9b34fb");
        public static final UUID STOCK = UUID.fromString("00004B05-0000-1000-8000-00805f9b34fb");
        public static final UUID ACK_FROM_DEVICE = UUID.fromString("00004B06-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Returns the stored name, or defaultName when there is none, e.g. Notification.SMS gives
     * "Notification SMS Characteristic" while an unknown UUID gives defaultName as passed, even if
     * that is null. HashMap accepts a null key, so a null uuid also yields defaultName.
     */
    public static String lookup(UUID uuid, String defaultName) {
        String name = attributes.get(uuid);
        if (name == null) return defaultName;
        return name;
    }

}
