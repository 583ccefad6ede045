/*
 * Maps the 12- and 24-hour clock formats to the integer codes stored and sent as settings, with a
 * reverse lookup by code.
 */
package com.solvino.sunray.settings.device;

import timber.log.Timber;

public enum TimeFormat {
    TWELVE(0),
    TWENTY_FOUR(1),
    DO_NOT_CARE(255);

    private final int value;

    TimeFormat(final int newValue) {
        value = newValue;
    }

    /**
     * An unknown code is logged and resolves to TWENTY_FOUR, not the first constant as the
     * Distance and Temperature lookups do, e.g. 5 gives TWENTY_FOUR.
     */
    public static TimeFormat valueOf(final int id) {

        for (TimeFormat dashboard : TimeFormat.values()) {
            if (dashboard.value == id) {
                return dashboard;
            }
        }
        Timber.e("unknown dashboard id:" + id, new IllegalArgumentException("Invalid id:" + id));
        return TWENTY_FOUR;
    }

    public int value() {
        return value;
    }
}
