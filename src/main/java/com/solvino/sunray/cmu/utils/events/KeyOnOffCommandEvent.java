/*
 * Decodes a received key command frame into a single on/off flag, read once in the constructor.
 */
package com.solvino.sunray.cmu.utils.events;

import com.pelnetro.iv01.cmu.utils.GattUtils;

/**
 * Command event carrying the key on/off state.
 */
public class KeyOnOffCommandEvent {

    private static final int COMMAND_PAYLOAD_LENGTH = 1;
    private static final byte ON_BYTE_VALUE = (byte)0x01;

    private boolean mIsKeyOn;

    /**
     * Rejects null and frames shorter than six bytes with a RuntimeException, since the payload
     * byte is read at index 5.
     */
    public KeyOnOffCommandEvent(byte[] commandBytes) throws RuntimeException{
        if(commandBytes == null) {
            throw new RuntimeException("invalid input to create KeyOnOffCommandEvent, input is null");
        }

        if(commandBytes.length < 6) {
            throw new RuntimeException("invalid input to create KeyOnOffCommandEvent, input: " +
                    GattUtils.bytesToHexString(commandBytes));
        }

        //check the payload part of data to decide key state
        byte commandPayloadByte = commandBytes[5];

        // Only 0x01 means on; 0x00, 0x02 or any other payload value leaves the key off.
        mIsKeyOn = ( commandPayloadByte == ON_BYTE_VALUE);
    }

    public boolean isKeyOn() {
        return mIsKeyOn;
    }

    @Override
    public String toString() {
        return "KeyOnOffCommandEvent{" +
                "isKeyOn=" + mIsKeyOn +
                '}';
    }
}
