/*
 * Pairs two status modes with the integer codes 0 and 1 and converts a code back to its constant.
 */
package com.solvino.sunray.settings.scooter;

import timber.log.Timber;

public enum PairingStatusMode {
    CONNECTION(0),
    DISCOVERY(1);
    private final int value;

    /**
     * An unknown code such as -1 is logged as an error with an IllegalArgumentException attached
     * but not thrown, and the result defaults to CONNECTION, so callers never receive null.
     */
    public static PairingStatusMode valueOf(final int id)
    {
        for (PairingStatusMode each : PairingStatusMode.values())
        {
            if (each.value == id)
            {
                return each;
            }
        }

        Timber.e("unknown dashboard id:" + id, new IllegalArgumentException("Invalid id:" + id));
        return PairingStatusMode.CONNECTION;
    }

    public int value() { return value; }

    PairingStatusMode(final int val)
    {
        value = val;
    }
}
