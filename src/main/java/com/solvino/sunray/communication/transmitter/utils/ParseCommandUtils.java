/*
 * Reads fields from received command payloads at fixed byte offsets: a one-byte page index at
 * offset 5, a 32-byte zero-padded file name at offset 6 and a four-byte little-endian file length
 * at offset 38. Each reader rejects a null or too-short payload by logging and throwing
 * IllegalArgumentException, then decodes its slice through ByteInflater. The remaining helpers
 * classify a page index by its upper nibble (0x10 creation, 0x20 gallery) or by exact value, and
 * convert page indexes with bit operations.
 */
package com.solvino.sunray.communication.transmitter.utils;

import com.solvino.sunray.utils.byteinflater.ByteInflater;
import com.solvino.sunray.utils.byteinflater.Format;
import com.solvino.sunray.utils.byteinflater.Order;
import com.solvino.sunray.utils.byteinflater.Sign;

import java.util.Arrays;

import timber.log.Timber;

public class ParseCommandUtils {

    private static final int INDEX_PAGE_NUMBER = 5;

    private static final int INDEX_FILE_NAME = 6;
    private static final int INDEX_RECEIVED_FILE_LENGTH = 38;

    private static final int LENGTH_PAGE_NUMBER = 1;
    private static final int LENGTH_FILE_NAME = 32;


    private static final int LENGTH_RECEIVED_FILE_LENGTH = 4;
    private static final int LENGTH_FILE_TYPE = 1;


    // HEADER, PAYLOAD (String fileName, long expectedFileLength)
    public static String resolveFileName(final byte[] payload) throws IllegalArgumentException{

        if (null == payload) {
            Timber.i("empty payload");
            throw new IllegalArgumentException("empty payload");
        }
        // Only the end of the name field (38 bytes) is required here. The error message reports
        // byte 0 as the command code, or 0 when the array is empty.
        if (payload.length < INDEX_RECEIVED_FILE_LENGTH) {
            final String msg = String.format("invalid payload for resolveFileName, command code: %d,"
                    + " payload length: %d",
                payload.length < 1 ? 0 : payload[0],
                payload.length);
            Timber.i(msg);
            throw new IllegalArgumentException(msg);
        }

        byte[] fileBytes = Arrays.copyOfRange(payload, INDEX_FILE_NAME, INDEX_FILE_NAME + LENGTH_FILE_NAME);
        // Cuts the name at the first zero byte so the padding is dropped; a name with no zero byte
        // keeps all 32 bytes.
        for (int i = 0; i < fileBytes.length; i++) {
            if (fileBytes[i] == 0) {
                fileBytes = Arrays.copyOf(fileBytes, i);
                break;
            }
        }

        // Spaces are also stripped from the decoded text, so a name sent as "a b" comes back as
        // "ab".
        return ByteInflater.forString()
            .deflate(fileBytes)
            .replace(" ", "");
    }

    public static int resolveReceivedFileLength(final byte[] payload) throws IllegalArgumentException {
        if (null == payload) {
            Timber.i("empty payload");
            throw new IllegalArgumentException("empty payload");
        }
        if (payload.length < INDEX_RECEIVED_FILE_LENGTH + LENGTH_RECEIVED_FILE_LENGTH) {
            final String msg = String.format("invalid payload for resolveReceivedFileLength, command code: %d,"
                + " payload length: %d",
                payload.length < 1 ? 0 : payload[0],
                payload.length);
            Timber.i(msg);
            throw new IllegalArgumentException(msg);
        }

        return ByteInflater.forInt()
            .signed(Sign.UNSIGNED)
            .formatBy(Format.INT_32)
            .orderBy(Order.LITTLE_ENDIAN)
            .deflate(Arrays.copyOfRange(payload,
                INDEX_RECEIVED_FILE_LENGTH, INDEX_RECEIVED_FILE_LENGTH + LENGTH_RECEIVED_FILE_LENGTH));
    }

    public static int resolvePageNumberFromFileQuery(final byte[] payload) throws IllegalArgumentException {
        return resolvePageNumber(payload);
    }

    public static int resolvePageNumber(final byte[] payload) throws IllegalArgumentException{

        if (null == payload) {
            Timber.i("empty payload");
            throw new IllegalArgumentException("empty payload");
        }
        if (payload.length < INDEX_PAGE_NUMBER + LENGTH_PAGE_NUMBER) {
            final String msg = String.format("invalid payload for resolvePageNumber, command code: %d,"
                + " payload length: %d",
                payload.length < 1 ? 0 : payload[0],
                payload.length);
            Timber.i(msg);
            throw new IllegalArgumentException(msg);
        }

        // Decoded as unsigned, so a page byte of 0xF1 is read as 241 rather than -15.
        return ByteInflater.forInt()
            .signed(Sign.UNSIGNED)
            .orderBy(Order.LITTLE_ENDIAN)
            .formatBy(Format.INT_8)
            .deflate(Arrays.copyOfRange(payload,
                INDEX_PAGE_NUMBER, payload.length));
    }

    /**
     * XOR clears bit 0x10 only when it is already set: 0x13 gives 3, but an index without that bit
     * gets it set instead. The result is a creation index only when isCreationPageIndex holds.
     */
    public static int getCreationIndexFromPageIndex(final int pageIndex) {
        return pageIndex ^ 0x10;
    }

    public static int getGalleryIndexFromPageIndex(final int pageIndex) {
        return pageIndex ^ 0x20;
    }

    /**
     * OR always sets bit 0x10, so 3 becomes 0x13 and 0x13 stays 0x13. For indexes below 0x10 this
     * reverses getCreationIndexFromPageIndex.
     */
    public static int getPageIndexOfCreation(final int creationPageIndex) {
        return creationPageIndex | 0x10;
    }

    public static boolean isCreationPageIndex(final int pageIndex) {
        // Compares only the upper nibble of the low byte: 0x15 matches, while 0x25 and 0x05 do
        // not.
        return (byte) (pageIndex & 0xF0) == (byte)0x10;
    }

    public static boolean isGalleryPageIndex(final int pageIndex) {
        return (byte) (pageIndex & 0xF0) == (byte)0x20;
    }

    /**
     * OTA (0) and resource (0x50) requests are exact-value matches, not nibble tests, so 0x51 is
     * not a resource request.
     */
    public static boolean isOtaRequest(final int pageIndex) {
        return pageIndex == 0;
    }

    public static boolean isResourceRequest(final int pageIndex) {
        return 0x50 == pageIndex;
    }
}
