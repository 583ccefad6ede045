/*
 * Maps the four application-service characteristic UUIDs to readable names. The ApplicationService
 * constants fill a static map once, when the class loads, and lookup reads that map; any UUID
 * outside the four gets the caller's fallback name.
 */
package com.solvino.sunray.cmu.service.connection.uuid;

import java.util.HashMap;
import java.util.UUID;

/**
 * UUIDs of the SPP LE characteristics of the application service, with readable names.
 */
public class Characteristic {

    public static final class ApplicationService {

        public static final UUID OUTPUT = UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3");

        public static final UUID INPUT_CREDIT = UUID.fromString("BA04C4B2-892B-43BE-B69C-5D13F2195392");

        public static final UUID OUTPUT_CREDIT = UUID.fromString("E06D5EFB-4F4A-45C0-9EB1-371AE5A14AD4");

        public static final UUID INPUT = UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57");
    }

    /**
     * Keyed by the ApplicationService constants. It is filled only by the static block below and
     * read only by lookup.
     */
    private static HashMap<UUID, String> attributes = new HashMap<>();

    static {
        attributes.put(ApplicationService.OUTPUT, "SPP LE Output Characteristic");
        attributes.put(ApplicationService.INPUT_CREDIT, "SPP LE Input Credit Characteristic");
        attributes.put(ApplicationService.INPUT, "SPP LE Input Characteristic");
        attributes.put(ApplicationService.OUTPUT_CREDIT, "SPP LE Output Credit Characteristic");
    }

    /**
     * Returns the stored name, or defaultName when the UUID is absent. A null uuid also yields
     * defaultName, because no null key is ever put and HashMap.get(null) finds no entry.
     */
    public static String lookup(UUID uuid, String defaultName) {
        String name = attributes.get(uuid);
        return name == null ? defaultName : name;
    }
}
