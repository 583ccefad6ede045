package com.pelnetro.iv01.cmu.utils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Reads and writes the numbers, strings and addresses of the CMU's GATT payloads.
 * <p>
 * Format types are the GATT codes: 17/18/20 unsigned 8/16/32-bit, 33/34/36 signed 8/16/32-bit,
 * 37 a 64-bit value. The byte order argument is 1 for little endian, 0 for big endian.
 */
public final class GattUtils {

    public static final int LITTLE_ENDIAN = 1;
    private static final String DEFAULT_CHARSET = "UTF-8";

    private GattUtils() {
    }

    /** Number of bytes a value of the format type takes. */
    private static int sizeOf(int formatType) {
        return formatType == 37 ? 8 : formatType & 0xF;
    }

    private static boolean isSigned(int formatType) {
        return (formatType & 0x20) != 0;
    }

    /** The value at offset, or null when the bytes run short. */
    public static Long getLongValue(byte[] value, int formatType, int offset, int byteOrder) {
        int size = sizeOf(formatType);
        if (value == null || offset < 0 || size == 0 || offset + size > value.length) {
            return null;
        }
        long result = 0;
        for (int i = 0; i < size; i++) {
            int index = byteOrder == LITTLE_ENDIAN ? offset + size - 1 - i : offset + i;
            result = (result << 8) | (value[index] & 0xFF);
        }
        if (isSigned(formatType) && size < 8) {
            int shift = 64 - size * 8;
            result = (result << shift) >> shift;
        }
        return result;
    }

    public static long getLongValue(byte[] value, int formatType, int offset, int byteOrder, long defaultValue) {
        Long result = getLongValue(value, formatType, offset, byteOrder);
        return result == null ? defaultValue : result;
    }

    /** The value at offset, or null when the bytes run short. */
    public static Integer getIntValue(byte[] value, int formatType, int offset, int byteOrder) {
        Long result = getLongValue(value, formatType, offset, byteOrder);
        return result == null ? null : (int) (long) result;
    }

    public static int getIntValue(byte[] value, int formatType, int offset, int byteOrder, int defaultValue) {
        Integer result = getIntValue(value, formatType, offset, byteOrder);
        return result == null ? defaultValue : result;
    }

    /** The value in the bytes of the format type, in the given byte order. */
    public static byte[] getLongByteValue(long value, int formatType, int byteOrder) {
        int size = sizeOf(formatType);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            byte b = (byte) (value >> (8 * i));
            bytes[byteOrder == LITTLE_ENDIAN ? i : size - 1 - i] = b;
        }
        return bytes;
    }

    public static byte[] getIntByteValue(int value, int formatType, int byteOrder) {
        return getLongByteValue(value, formatType, byteOrder);
    }

    /** The text from offset up to the first zero byte or the end. */
    public static String getStringValue(byte[] value, int offset, String charsetName) {
        if (value == null || offset > value.length) {
            return null;
        }
        int end = offset;
        while (end < value.length && value[end] != 0) {
            end++;
        }
        try {
            return new String(value, offset, end - offset, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String getStringValue(byte[] value, int offset) {
        return getStringValue(value, offset, DEFAULT_CHARSET);
    }

    /** Lower-case hex digits, two per byte, no separators; "" for null. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }

    /** Hex of bytes that hold one number: a little-endian one is shown most significant byte first. */
    public static String bytesToHexString(byte[] bytes, int byteOrder) {
        if (bytes == null || byteOrder != LITTLE_ENDIAN) {
            return bytesToHexString(bytes);
        }
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return bytesToHexString(reversed);
    }

    public static String bytesToHexStringUpperCase(byte[] bytes) {
        return bytesToHexString(bytes).toUpperCase(Locale.US);
    }

    /** The bytes of a hex string as bytesToHexString writes it. */
    public static byte[] hexStringToByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** Six bytes from offset as "AA:BB:CC:DD:EE:FF". */
    public static String bytesToMacAddress(byte[] bytes, int offset) {
        StringBuilder builder = new StringBuilder(17);
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                builder.append(':');
            }
            builder.append(String.format("%02X", bytes[offset + i] & 0xFF));
        }
        return builder.toString();
    }
}
