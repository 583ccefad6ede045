/*
 * Maps the two endianness choices onto java.nio ByteOrder values, which IntegerByteInflater passes
 * to ByteBuffer.order when it encodes and decodes.
 */
package com.solvino.sunray.utils.byteinflater;

import java.nio.ByteOrder;

public enum Order {
    LITTLE_ENDIAN(ByteOrder.LITTLE_ENDIAN), BIG_ENDIAN(ByteOrder.BIG_ENDIAN);

    public ByteOrder byteOrder;

    Order(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }

    public ByteOrder getByteOrder() {
        return this.byteOrder;
    }
}
