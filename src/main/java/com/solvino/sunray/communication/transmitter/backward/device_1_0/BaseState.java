/*
 * Default transmitter state: entering and exiting do nothing, and connection events and received
 * bytes are only logged, the bytes as hex. Subclasses call these through super to keep the logs,
 * and they reach the owning transmitter through getContext to send data or switch states.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;

import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.utils.ConsoleUtils;

import timber.log.Timber;

public class BaseState implements TransmitterState {
    private ITransmitter context;

    public BaseState(ITransmitter context) {
        this.context = context;
    }

    @Override
    public void onEnterState() {

    }

    @Override
    public void onExitState() {

    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        Timber.d("Connected to %s (%s)", device.getName(),
                device.getAddress());
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        Timber.d("Disconnected");
    }

    @Override
    public void onBluetoothDataReceived(byte[] bytes, String message) {
        Timber.d("Received bytes:\n%s", ConsoleUtils.bytesToHex(bytes));
    }

    protected ITransmitter getContext() {
        return context;
    }
}
