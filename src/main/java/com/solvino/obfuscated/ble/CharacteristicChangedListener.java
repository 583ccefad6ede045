/*
 * Callback contract that takes each CharacteristicChangedEvent passed to onCharacteristicChanged.
 */
package com.solvino.obfuscated.ble;

public interface CharacteristicChangedListener {
    void onCharacteristicChanged(CharacteristicChangedEvent event);
}
