/*
 * Callbacks for incoming Bluetooth bytes and for a device connecting or disconnecting.
 */
package com.solvino.sunray.cmu.service.connection.listener;

import android.bluetooth.BluetoothDevice;

public interface DeprecatedBTListener {
    void onDataReceived(byte[] data);
    void onBTDisconnected(BluetoothDevice device);
    void onBTConnected(BluetoothDevice device);
}
