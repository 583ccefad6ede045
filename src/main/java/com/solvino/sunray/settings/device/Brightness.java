/*
 * Pairs each brightness step with its integer code and an #AARRGGBB overlay colour: black with
 * rising alpha below FIFTY, white with rising alpha above it, and transparent for FIFTY, AUTO and
 * DO_NOT_CARE.
 */
package com.solvino.sunray.settings.device;

import timber.log.Timber;

public enum Brightness {
    ZERO(0, "#80000000"),
    TEN(10, "#66000000"),
    TWENTY(20, "#4D000000"),
    THIRTY(30, "#33000000"),
    FORTY(40, "#1A000000"),
    FIFTY(50, "#00000000"),
    SIXTY(60, "#1AFFFFFF"),
    SEVENTY(70, "#33FFFFFF"),
    EIGHTY(80, "#4DFFFFFF"),
    NINETY(90, "#66FFFFFF"),
    HUNDRED(100, "#80FFFFFF"),
    AUTO(255, "#00000000"),
    DO_NOT_CARE(252, "#00000000");


    private final int value;
    private final String displayColorString;

    Brightness(final int value, final String  valueString) {
        this.value = value;
        this.displayColorString = valueString;
    }

    public int value() {
        return value;
    }

    public String getDisplayColorString() {
        return this.displayColorString;
    }

    /**
     * Linear scan over the constants; an unlisted code such as 55 logs an error and returns FIFTY.
     */
    public static Brightness valueOf(final int id) {
        for (Brightness unit : values()) {
            if (unit.value() == id) {
                return unit;
            }
        }
        Timber.e(new IllegalArgumentException("Invalid id:" + id));
        return FIFTY;
    }
}
