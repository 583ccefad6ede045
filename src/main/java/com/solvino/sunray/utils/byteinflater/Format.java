/*
 * Integer widths for IntegerByteInflater, each carrying its byte count: 1, 2 or 4.
 */
package com.solvino.sunray.utils.byteinflater;

public enum  Format {
    INT_8(1), INT_16(2), INT_32(4);

    private int length;

    Format(int length) {
        this.length = length;
    }

    /**
     * Returns the byte length, which sizes the ByteBuffer in IntegerByteInflater.
     */
    public int getFormat() {
        return this.length;
    }
}
