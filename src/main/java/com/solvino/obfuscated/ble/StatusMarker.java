package com.solvino.obfuscated.ble;

public interface StatusMarker {
    void onReadTask(CharacteristicReadTask task);
}
