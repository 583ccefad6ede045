/*
 * Fixed English locale, so formatted messages do not depend on the device locale.
 */
package com.solvino.obfuscated.ble;

import java.util.Locale;

public class LocaleConstants {
    public static final Locale LOCALE = Locale.ENGLISH;

    static {
        Character.valueOf('\u2026');
    }
}
