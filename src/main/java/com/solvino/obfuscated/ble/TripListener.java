package com.solvino.obfuscated.ble;

/**
 * Declares no callbacks; implementing it requires no methods at all.
 */
public interface TripListener {
}
