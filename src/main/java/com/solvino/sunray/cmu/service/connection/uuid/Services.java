/*
 * Maps the single known application service UUID to its readable name; lookup returns the caller's
 * fallback for every other UUID, including null.
 */
package com.solvino.sunray.cmu.service.connection.uuid;

import java.util.HashMap;
import java.util.UUID;

/**
 * UUIDs of the known services, with readable names.
 */
public class Services {

    public static final class Application {

        public static final UUID SERVICE = UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339");

    }

    private static HashMap<UUID, String> attributes = new HashMap<>();

    static {
        attributes.put(Application.SERVICE, "Sunray Application Service");

    }

    /**
     * Same fallback rule as the characteristic lookup: a key not in the map gives defaultName.
     */
    public static String lookup(UUID uuid, String defaultName) {
        String name = attributes.get(uuid);
        return name == null ? defaultName : name;
    }

}
