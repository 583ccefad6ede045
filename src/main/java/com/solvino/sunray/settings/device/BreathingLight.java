/*
 * Maps each breathing-light setting to its integer code; valueOf(int) scans the constants and, for
 * an unknown code such as 7, logs an error and returns ON.
 */
package com.solvino.sunray.settings.device;

import timber.log.Timber;

public enum BreathingLight {
    OFF(0),
    ON(1),
    DO_NOT_CARE(255);

    private final int value;

    BreathingLight(final int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static BreathingLight valueOf(final int id) {
        for (BreathingLight screen : values()) {
            if (screen.value() == id) {
                return screen;
            }
        }
        Timber.e(new IllegalArgumentException("unknown dashboard id:" + id));
        return BreathingLight.ON;
    }
}
