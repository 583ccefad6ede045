package com.solvino.obfuscated.ble;

/**
 * Declares no members; implementers gain only a shared type to check.
 */
public interface StatusMarker {
}
