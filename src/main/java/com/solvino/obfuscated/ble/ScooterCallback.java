package com.solvino.obfuscated.ble;

public interface ScooterCallback {
    void onCharacteristicChanged(CharacteristicChangedEvent2 event);
}
