/*
 * Maps the pairing modes to integer codes, so a mode can travel in fragment arguments and come
 * back through valueOf(int).
 */
package com.solvino.sunray.settings.scooter;

import timber.log.Timber;

public enum PairingMode {
    REGISTER(0),
    SETTINGS(1),
    FACTORY_RESET(2);
    private final int value;

    /**
     * Linear search over the three constants; an unknown code such as 7 is logged with an
     * exception attached and falls back to SETTINGS instead of throwing.
     */
    public static PairingMode valueOf(final int id)
    {
        for (PairingMode each : PairingMode.values())
        {
            if (each.value == id)
            {
                return each;
            }
        }

        Timber.e("unknown dashboard id:" + id, new IllegalArgumentException("Invalid id:" + id));
        return PairingMode.SETTINGS;
    }

    public int value() { return value; }

    PairingMode(final int val)
    {
        value = val;
    }
}
