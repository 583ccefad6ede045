package com.solvino.obfuscated.ble;

public interface ScooterCallback {
    void onCharacteristicChanged(CharacteristicChangedEvent event);
}
