package com.solvino.obfuscated.ble;

public interface BatteryListener {
    void onCcuStatus(String macAddress, CcuStatusNotifyCommand command);
}
