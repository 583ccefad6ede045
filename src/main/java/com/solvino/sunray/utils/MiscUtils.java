/*
 * Returns the mapped value, including a stored null, and defaultValue only when the key is absent.
 */
package com.solvino.sunray.utils;

import java.util.Map;

public class MiscUtils {

    public static <T, V> T getOrDefault(Map<V, T> map, Object key, T defaultValue) {
        T t = map.get(key);
        return (t != null || map.containsKey(key))
                ? t
                : defaultValue;
    }

}
