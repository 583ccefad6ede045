package com.solvino.obfuscated.ble;

/**
 * Declares no members, so any class may implement it freely.
 */
public interface NotifyMarker {
}
