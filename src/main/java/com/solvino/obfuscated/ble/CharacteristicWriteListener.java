/*
 * Single-method contract that delivers a CharacteristicWriteEvent to onWriteResult.
 */
package com.solvino.obfuscated.ble;

public interface CharacteristicWriteListener {
    void onWriteResult(CharacteristicWriteEvent event);
}
