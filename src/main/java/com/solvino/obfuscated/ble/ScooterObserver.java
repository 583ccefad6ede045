package com.solvino.obfuscated.ble;

public interface ScooterObserver {
    void onWriteResult(CharacteristicWriteEvent event);
}
