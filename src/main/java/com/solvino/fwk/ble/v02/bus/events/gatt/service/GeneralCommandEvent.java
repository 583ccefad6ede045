/*
 * Parses a command frame made of a type byte, a length byte and then the value bytes.
 */
package com.solvino.fwk.ble.v02.bus.events.gatt.service;

import com.pelnetro.iv01.cmu.utils.GattUtils;

import java.util.Arrays;

public class GeneralCommandEvent {
    private static String TAG = "GeneralCommandEvent";
    private byte type;
    private byte[] values;

    // Layout: [type, length, value bytes...]
    public GeneralCommandEvent(byte[] val) {
        type = val[0];
        // The length byte is signed, so {5,2,a,b,c} gives the values {a,b}. A length over 127
        // reads as negative and makes copyOfRange throw. A length past the end of the array pads
        // the values with zeros.
        values = Arrays.copyOfRange(val, 2, 2+val[1]);
    }

    public byte[] getBytes() {
        return values;
    }

    public byte getType() {
        return type;
    }

    @Override
    public String toString() {
        return "GeneralCommand{" +
                "Tag=" + type +
                ", Values=" + GattUtils.bytesToHexString(getBytes()) +
                '}';
    }
}
