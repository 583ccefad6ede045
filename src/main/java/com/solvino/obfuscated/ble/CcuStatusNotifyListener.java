/*
 * Single callback that receives a MAC address with a decoded status command.
 */
package com.solvino.obfuscated.ble;

public interface CcuStatusNotifyListener {
    void onCcuStatus(String macAddress, CcuStatusNotifyCommand command);
}
