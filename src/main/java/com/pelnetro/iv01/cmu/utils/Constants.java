package com.pelnetro.iv01.cmu.utils;

import java.util.Locale;

/**
 * Values shared by the CMU libraries.
 */
public final class Constants {

    /** Locale for text the library formats itself. */
    public static final Locale APP_LOCALE = Locale.US;

    /** Appended to a text cut to fit a field of the device. */
    public static final String CHARACTER_MORE = "\u2026";

    private Constants() {
    }
}
