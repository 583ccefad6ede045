/*
 * Callbacks every transmitter state implements: Transmitter calls the exit and enter hooks on each
 * switch and forwards Bluetooth events to the current state.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;

public interface TransmitterState {
    void onEnterState();
    void onExitState();

    void onDeviceConnected(BluetoothDevice device);
    void onDeviceDisconnected(BluetoothDevice device);
    void onBluetoothDataReceived(byte[] hexBytes, String hexString);
}
