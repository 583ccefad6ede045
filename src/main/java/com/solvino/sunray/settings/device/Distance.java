/*
 * Maps distance units to the integer codes stored and sent as settings, with a lookup from code
 * back to unit.
 */
package com.solvino.sunray.settings.device;

import timber.log.Timber;

public enum Distance {
    KM(0),
    MILES(1),
    DO_NOT_CARE(255);

    /**
     * Multiply kilometres by this to get miles, e.g. 10 km × 0.621371 = 6.21371 miles.
     */
    public static final double KM_TO_MILE_RATIO = 0.621371;
    private final int value;

    Distance(final int newValue) {
        value = newValue;
    }

    /**
     * Overloads the enum's valueOf(String); an unknown code such as 7 is logged and falls back to
     * KM instead of throwing.
     */
    public static Distance valueOf(final int id) {
        for (Distance dashboard : Distance.values()) {
            if (dashboard.value == id) {
                return dashboard;
            }
        }
        Timber.e("unknown dashboard id:" + id, new IllegalArgumentException("Invalid id:" + id));
        return KM;
    }

    public int value() {
        return value;
    }
}
