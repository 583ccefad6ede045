/*
 * Static helpers that turn numbers into fixed-size byte arrays in a chosen byte order, and byte
 * arrays into lowercase hex text. In every order-taking method, order 1 selects little-endian and
 * any other value selects big-endian.
 */
package com.solvino.obfuscated.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class ByteUtils {
    /**
     * Packs a value up to 65535 into two bytes, so 258 gives {0x01, 0x02} big-endian and {0x02,
     * 0x01} little-endian. Negative values pass the check and wrap through the char cast, so -1
     * gives {0xFF, 0xFF}.
     */
    public static byte[] intToBytes(int length, int order) {
        if (length > 65535) {
            throw new RuntimeException(
                    String.format(LocaleConstants.LOCALE, "PARSING ERROR: too large contentLength for us to support; "
                            + "length limit: %d; contentLength: %d", (int) Character.MAX_VALUE, length));
        }

        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(order == 1 ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        return buffer.putChar((char)length).array();
    }

    /**
     * Returns the low 32 bits as four bytes, so 0x01020304 gives {01, 02, 03, 04} big-endian and
     * {04, 03, 02, 01} little-endian.
     */
    public static byte[] longToBytes(long length, int order) {
        if (length > 4294967295L) {
            throw new RuntimeException(
                    String.format(LocaleConstants.LOCALE, "PARSING ERROR: too large contentLength for us to support; "
                            + "length limit: %d; contentLength: %d", 4294967295L, length));
        }

        ByteBuffer buffer = ByteBuffer.allocate(8);
        if (order == 1) {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // Little-endian writes the low-order bytes first, so the first four of the eight are
            // kept.
            return Arrays.copyOf(buffer.putLong(length).array(), 4);
        }

        // BE is default
        buffer.order(ByteOrder.BIG_ENDIAN);
        // Big-endian writes the low-order bytes last, so the last four of the eight are kept.
        return Arrays.copyOfRange(buffer.putLong(length).array(), 4, 8);
    }

    /**
     * 把 byte 陣列轉成 16 進位數值。
     */
    public static String bytesToHex(byte[] bytes) {
        char[] HexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking turns the signed byte into 0..255, so -1 becomes 255 and maps to "ff"
            // instead of a negative index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HexArray[v >>> 4];
            hexChars[j * 2 + 1] = HexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Needs no range check, because every short fits in two bytes.
     */
    public static byte[] shortToBytes(short value, int order) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(order == 1 ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        return buffer.putShort(value).array();
    }
}
