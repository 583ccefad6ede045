package com.pelnetro.iv01.cmu.utils;

/**
 * Checks of the assumptions a packet builder makes about its own layout.
 */
public final class IntegrationTestUtils {

    private IntegrationTestUtils() {
    }

    /** Throws an IllegalStateException when the two values differ. */
    public static void checkEquals(long expected, long actual) {
        if (expected != actual) {
            throw new IllegalStateException("expected " + expected + " but was " + actual);
        }
    }
}
