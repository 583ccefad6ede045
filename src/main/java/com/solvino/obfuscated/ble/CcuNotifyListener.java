/*
 * Callbacks for five kinds of decoded notification. Each one receives a MAC address together with
 * the command object for that kind.
 */
package com.solvino.obfuscated.ble;

public interface CcuNotifyListener {
    void onDeviceCapability(String macAddress, DeviceCapabilityCommand command);
    void onTripBegin(String macAddress, TripBeginCommand command);
    void onTripEnd(String macAddress, TripEndCommand command);
    void onBatteryInfo(String macAddress, BatteryNotifyCommand command);
    void onDeviceInfo(String macAddress, ScooterStatusNotifyCommand command);
}
