package com.solvino.obfuscated.ble;

public interface BatteryListener {
}
