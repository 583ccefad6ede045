package com.solvino.obfuscated.ble;

public interface ScooterListener {
    void postNotifyData(NotifyDataEvent event);
}
