/*
 * Maps temperature units to the integer codes stored and sent as settings, with a reverse lookup
 * by code.
 */
package com.solvino.sunray.settings.device;

import timber.log.Timber;

public enum Temperature {
    METERIC(0),
    IMPERIAL(1),
    DO_NOT_CARE(255);

    private final int value;

    Temperature(final int newValue) {
        value = newValue;
    }

    /**
     * Linear scan over the constants; an unknown code such as 2 is logged with an exception and
     * resolves to METERIC instead of throwing.
     */
    public static Temperature valueOf(final int id) {

        for (Temperature dashboard : Temperature.values()) {
            if (dashboard.value == id) {
                return dashboard;
            }
        }
        Timber.e("unknown dashboard id:" + id, new IllegalArgumentException("Invalid id:" + id));
        return METERIC;
    }

    public int value() {
        return value;
    }
}
