package com.solvino.obfuscated.ble;

/**
 * This interface declares no methods, so implementers need provide nothing.
 */
public interface BleEventListener {
}
