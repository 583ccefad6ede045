package com.solvino.obfuscated.ble;

public interface ScooterEvents {
    void onReadEvent(CharacteristicReadEvent event);
}
