package com.solvino.sunray.cmu.service.connection.handler.listener;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * ISunrayBTConnectionManager clears these listeners on disconnect, so they must be added again
 * after reconnecting.
 */
public interface IInputDataListener {

    /**
     * Data input event for irregular rawData input,
     * the received rawByte may contain partial data, or multiple datas.
     *
     * @param targetCharacteristic the source characteristic, may be null
     * @param rawByteArray the raw input bytes
     */
    void onGeneralDataInput(final
                            BluetoothGattCharacteristic targetCharacteristic, final byte[] rawByteArray);
}
