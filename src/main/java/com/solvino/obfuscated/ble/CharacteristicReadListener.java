/*
 * Callback contract through which a CharacteristicReadEvent is handed to onReadEvent.
 */
package com.solvino.obfuscated.ble;

public interface CharacteristicReadListener {
    void onReadEvent(CharacteristicReadEvent event);
}
