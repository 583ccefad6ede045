/*
 * Waits for the next device command and hands it on by its first byte: a page query goes to
 * PageQueryState and a get-file command to FileTransferState. Anything else is logged and ignored,
 * so the transmitter keeps listening. A disconnect returns it to PreconnectState.
 */
package com.solvino.sunray.communication.transmitter.backward.device_1_0;

import android.bluetooth.BluetoothDevice;

import com.solvino.sunray.communication.transmitter.Constants;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.utils.ConsoleUtils;

import timber.log.Timber;

/**
 * Listening state: wait target's request and then send it's response to transmitter.
 * Cases:
 * 1. page query
 * 2. get file
 */
public class ListenState extends BaseState {

    public ListenState(ITransmitter context) {
        super(context);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        getContext().setState(new PreconnectState(getContext()));
    }

    @Override
    public void onBluetoothDataReceived(byte[] receivedData, String mean) {
        // receivedData must hold at least one byte; an empty array throws here.
        byte command = receivedData[0];
        if (Constants.CODE_PAGE_QUERY == command) {
            TransmitterState newState = new PageQueryState(getContext());
            // The new state is installed before the data is forwarded, so the ListenState it sets
            // when done stays final instead of being overwritten by this call.
            getContext().setState(newState);
            newState.onBluetoothDataReceived(receivedData, mean);
        } else if (Constants.CODE_GET_FILE == command) {
            TransmitterState newState = new FileTransferState(getContext());
            getContext().setState(newState);
            newState.onBluetoothDataReceived(receivedData, mean);
        } else {
            Timber.w("Unknown command %s", ConsoleUtils.byteToHex(receivedData[0]));
        }
    }

    @Override
    public void onEnterState() {
        super.onEnterState();
        Timber.i("Listening device command...");
    }
}
