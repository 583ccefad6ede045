/*
 * Decodes a received riding notice frame into a riding flag, using the same frame length check and
 * payload position as the key command but a different payload value.
 */
package com.solvino.sunray.cmu.utils.events;

import com.pelnetro.iv01.cmu.utils.GattUtils;

/**
 * Command event carrying whether riding has started.
 */
public class NoticeRidingCommandEvent {

    private static final int COMMAND_PAYLOAD_LENGTH = 1;
    private static final byte START_BYTE_VALUE = (byte)0x02;

    private boolean mIsRiding;

    public NoticeRidingCommandEvent(byte[] commandBytes) throws RuntimeException{
        if(commandBytes == null) {
            throw new RuntimeException("invalid input to create NoticeRidingCommandEvent, input is null");
        }

        // At least six bytes are required because index 5 holds the payload; the first five bytes
        // are not examined.
        if(commandBytes.length < 6) {
            throw new RuntimeException("invalid input to create NoticeRidingCommandEvent, input: " +
                    GattUtils.bytesToHexString(commandBytes));
        }

        //check the payload part of data to decide riding state
        byte commandPayloadByte = commandBytes[5];
        // Only 0x02 counts as riding, so a payload of 0x01 reads as not riding.
        mIsRiding = ( commandPayloadByte == START_BYTE_VALUE);
    }

    public boolean isRiding() {
        return mIsRiding;
    }

    @Override
    public String toString() {
        return "NoticeRidingCommandEvent{" +
                "isRiding=" + mIsRiding +
                '}';
    }
}
