/*
 * Trims surrounding whitespace with String.trim, then deletes every ILLEGAL_CHARACTER anywhere in
 * the string.
 */
package com.solvino.map.utils;

public class StringUtils {
    private static final String EMPTY_STRING = "";
    private final static char ILLEGAL_CHARACTER = 65279;

    public StringUtils() {
    }

    public static String trimIllegalChars(String s) {
        return s.replace(String.valueOf(ILLEGAL_CHARACTER), "");
    }

    public static String trim(String s) {
        return trimIllegalChars(s.trim());
    }
}
