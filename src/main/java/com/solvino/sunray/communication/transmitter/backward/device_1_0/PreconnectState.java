/*
 * Idle state while no device is connected: entering it stops the notifier, and a connection moves
 * the transmitter to ListenState. GalleryQueryState, ListenState, OtaFileTransferState,
 * OtaQueryState and PageQueryState all return here on disconnect.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;

import com.solvino.sunray.communication.transmitter.utils.ITransmitter;

import timber.log.Timber;

/**
 * Preconnect state: wait target to connect.
 */
public class PreconnectState extends BaseState {

    public PreconnectState(ITransmitter context) {
        super(context);
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        getContext().setState(new ListenState(getContext()));
    }

    @Override
    public void onEnterState() {
        super.onEnterState();
        Timber.i("Ready to connect...");
        getContext().getNotifier().stop();
    }
}
