/*
 * Turns values into the byte layouts of the CMU's command payloads. Number encoders pass a GATT
 * format code to GattUtils, which writes the low bytes of the value in the chosen order. String
 * encoders share one charset step and put a two- or one-byte length before the text. Errors go
 * through LogAndCreateException, so each is logged under TAG before it is thrown.
 */
package com.pelnetro.iv01.cmu.utils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Builds the numbers and strings of the CMU's command payloads, and small checks around them.
 * The byte order argument is 1 for little endian, 0 for big endian, as in {@link GattUtils}.
 */
public final class Helpers {

    private static final String TAG = "Helpers";
    private static final String DEFAULT_CHARSET = "UTF-8";
    /**
     * GATT format codes as GattUtils reads them: the low four bits give the size, so 18 and 34
     * write two bytes and 20 writes four.
     */
    private static final int FORMAT_UINT16 = 18;
    private static final int FORMAT_UINT32 = 20;
    private static final int FORMAT_SINT16 = 34;

    private Helpers() {
    }

    public static byte[] GetShortBytes(short value, int byteOrder) {
        return GattUtils.getIntByteValue(value, FORMAT_SINT16, byteOrder);
    }

    /**
     * Only the low 16 bits are kept, so 0x12345 in little endian gives 45 23.
     */
    public static byte[] GetIntShortBytes(int value, int byteOrder) {
        return GattUtils.getIntByteValue(value, FORMAT_SINT16, byteOrder);
    }

    public static byte[] GetIntUnsignedShortBytes(int value, int byteOrder) {
        return GattUtils.getIntByteValue(value, FORMAT_UINT16, byteOrder);
    }

    /**
     * Only the low 32 bits are kept, so 0x100000001L in little endian gives 01 00 00 00.
     */
    public static byte[] GetLongUnsignedIntBytes(long value, int byteOrder) {
        return GattUtils.getLongByteValue(value, FORMAT_UINT32, byteOrder);
    }

    /** The text in the charset, after its length in two little-endian bytes; null counts as "". */
    public static byte[] createStringBytes(String text, String charsetName) {
        byte[] bytes = encode(text, charsetName);
        // Arrays.copyOf pads the two length bytes with zeros up to the full size, and the text is
        // then copied in after them; "ab" gives 02 00 61 62, and a text over 65535 bytes keeps
        // only the low 16 bits of its length.
        byte[] result = Arrays.copyOf(GetIntUnsignedShortBytes(bytes.length, GattUtils.LITTLE_ENDIAN), 2 + bytes.length);
        System.arraycopy(bytes, 0, result, 2, bytes.length);
        return result;
    }

    public static byte[] createStringBytes(String text) {
        return createStringBytes(text, DEFAULT_CHARSET);
    }

    /** The text in the charset cut to limit bytes, after its length in one byte. */
    public static byte[] createStringBytesWithLimitAnd1ByteLength(String text, String charsetName, int limit) {
        byte[] bytes = encode(text, charsetName);
        // The length must fit one byte, so the limit is capped at 255; the cut counts bytes, not
        // characters, so "héllo" in UTF-8 with limit 2 keeps h and the first byte of é.
        int length = Math.min(bytes.length, Math.min(limit, 0xFF));
        byte[] result = new byte[1 + length];
        result[0] = (byte) length;
        System.arraycopy(bytes, 0, result, 1, length);
        return result;
    }

    public static byte[] createStringBytesWith1ByteLength(String text, String charsetName, int limit) {
        return createStringBytesWithLimitAnd1ByteLength(text, charsetName, limit);
    }

    public static byte[] createStringBytesWith1ByteLength(String text, String charsetName) {
        return createStringBytesWithLimitAnd1ByteLength(text, charsetName, 0xFF);
    }

    public static byte[] createStringBytesWith1ByteLength(String text) {
        return createStringBytesWith1ByteLength(text, DEFAULT_CHARSET);
    }

    private static byte[] encode(String text, String charsetName) {
        try {
            return text == null ? new byte[0] : text.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            throw LogAndCreateException(e.getMessage());
        }
    }

    public static int getByteCodeLength(byte[] bytes) {
        return bytes == null ? 0 : bytes.length;
    }

    public static boolean getBooleanFromInt(int value) {
        return value != 0;
    }

    public static int getIntOfBoolean(boolean value) {
        return value ? 1 : 0;
    }

    public static boolean isEmptyString(String text) {
        return text == null || text.isEmpty();
    }

    public static int ParseInt(String text) {
        // Surrounding spaces are removed first, so " 12 " gives 12; other text that is not a
        // decimal int throws NumberFormatException.
        return Integer.parseInt(text.trim());
    }

    /** The constant at index in values (declaration order); throws for an index out of range. */
    public static <T> T getEnum(T[] values, int index) {
        if (index < 0 || index >= values.length) {
            throw LogAndCreateException("no constant at index " + index);
        }
        return values[index];
    }

    /**
     * Returns rather than throws, so callers write throw LogAndCreateException(...) and the
     * compiler sees that branch end, as in encode and getEnum.
     */
    public static RuntimeException LogAndCreateException(String message) {
        DLog.e(TAG, message);
        return new IllegalArgumentException(message);
    }

    public static void LogAndThrowException(String message) {
        throw LogAndCreateException(message);
    }
}
