package com.solvino.sunray.model.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Placeholder values resolved by the server.
 */
public class ServerValue {
    /**
     * Placeholder that the server replaces with its own timestamp.
     */
    public static final Map<String, String> TIMESTAMP = createServerValue("timestamp");

    /**
     * Creates an unmodifiable server value map for the given key.
     */
    private static Map<String, String> createServerValue(String value) {
        Map<String, String> map = new HashMap<>();
        // Server value placeholders are maps with the single key ".sv".
        map.put(".sv", value);
        // The map is shared as a constant, so it is made read-only. Calling put on TIMESTAMP
        // throws UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }
}
