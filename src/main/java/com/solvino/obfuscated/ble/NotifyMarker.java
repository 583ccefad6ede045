package com.solvino.obfuscated.ble;

public interface NotifyMarker {
    void enqueueTask(CharacteristicWriteTask task);
}
