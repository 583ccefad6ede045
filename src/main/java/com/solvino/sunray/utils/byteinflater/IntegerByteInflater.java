/*
 * Encodes an Integer as 1, 2 or 4 bytes in a chosen byte order, and decodes such bytes back as
 * non-negative values. The defaults are little-endian, one byte and SIGNED, and the chainable
 * orderBy, formatBy and signed setters change them. Because deflate rejects SIGNED, a caller must
 * call signed(Sign.UNSIGNED) before decoding.
 */
package com.solvino.sunray.utils.byteinflater;

import java.nio.ByteBuffer;

public class IntegerByteInflater extends ByteInflater<Integer> {

    private Order order = Order.LITTLE_ENDIAN;
    private Format format = Format.INT_8;
    private Sign sign = Sign.SIGNED;

    static IntegerByteInflater getInflater() {
        return new IntegerByteInflater();
    }

    public IntegerByteInflater orderBy(Order order) {
        this.order = order;

        return this;
    }

    public IntegerByteInflater formatBy(Format format) {
        this.format = format;

        return this;
    }

    public IntegerByteInflater signed(Sign sign) {
        this.sign = sign;

        return this;
    }

    @Override
    public byte[] inflate(Integer object) {
        // Under UNSIGNED only negatives are refused; values too large for the chosen width are not
        // range-checked and lose their high bits below.
        if (this.sign == Sign.UNSIGNED && object < 0)
            throw new UnsupportedOperationException("Not support convert negative number to unsigned.");

        if (this.format == Format.INT_32) {
            return ByteBuffer.allocate(this.format.getFormat()).order(this.order.getByteOrder()).putInt(object).array();
        } else if (this.format == Format.INT_16) {
            // Keeps the low 16 bits: 70000 (0x11170) becomes 0x1170 before it is written in the
            // chosen order.
            short value = Integer.valueOf(object).shortValue();
            return ByteBuffer.allocate(this.format.getFormat()).order(this.order.getByteOrder()).putShort(value).array();
        } else {
            // Byte order does not matter for a single byte; 300 (0x12C) keeps its low 8 bits and
            // becomes 0x2C.
            return new byte[] {Integer.valueOf(object).byteValue()};
        }
    }

    @Override
    public Integer deflate(byte[] bytes) {
        if (this.sign == Sign.SIGNED)
            throw new UnsupportedOperationException("Not support deflate signed integer.");

        if (this.format == Format.INT_32) {
            // Reads four bytes from index 0 in the configured order, so the array must hold at
            // least 4 bytes or getInt throws.
            return ByteBuffer.wrap(bytes).order(this.order.getByteOrder()).put(bytes).getInt(0);
        } else if (this.format == Format.INT_16) {
            // The 0xFFFF mask makes the short non-negative: bytes FF FF give 65535 rather than -1.
            return ByteBuffer.wrap(bytes).order(this.order.getByteOrder()).put(bytes).getShort(0) & 0xFFFF;
        } else {
            // Reads only the first byte; the 0xFF mask turns byte -1 into 255.
            return bytes[0] & 0xFF;
        }
    }
}
