/*
 * Builds outgoing response and file-header packets as byte arrays. Each response builder passes
 * its payload to getCommandResponseFullPacket. That method frames the payload as one command byte,
 * a four-byte little-endian length equal to the payload length plus one, a status byte and then
 * the payload. getSendFileCommandHeaderPacket uses the same framing but also counts, in its
 * length, file bytes that it does not write. Write errors go to Helpers.LogAndThrowException, and
 * each stream is closed through a Guava Closer.
 */
package com.solvino.sunray.communication.transmitter.utils;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.pelnetro.iv01.cmu.utils.IntegrationTestUtils;
import com.solvino.sunray.communication.transmitter.Constants;
import com.solvino.sunray.utils.byteinflater.ByteInflater;
import com.solvino.sunray.utils.byteinflater.Format;
import com.solvino.sunray.utils.byteinflater.Order;
import com.solvino.sunray.utils.byteinflater.Sign;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import timber.log.Timber;

public class SendCommandUtils {
    private static final String TAG = "SendCommandUtils";

    /**
     * Payload layout: byte 0 is the page index, bytes 1–32 the zero-padded page name, bytes 33–36
     * presetCreationId in little-endian order, then extraData if given. The packet is sent with
     * status 0 under the page-query reply code.
     */
    public static byte[] composePageQueryResponse(final int pageIndex,
        final String pageName,
        final int presetCreationId,
        final byte [] extraData) {

        Closer closer = Closer.create();
        byte[] payload = {};

        try {
            try {
                ByteArrayOutputStream out = closer.register(new ByteArrayOutputStream());

                // [0x00] page index
                byte[] buffer = ByteInflater.forInt()
                    .formatBy(Format.INT_8)
                    .orderBy(Order.LITTLE_ENDIAN)
                    .signed(Sign.UNSIGNED)
                    .inflate(pageIndex);

                // Only buffer[0] is written, so the page index takes exactly one byte of the
                // payload.
                out.write(buffer[0]);

                // [0x01 - 0x20]
                ByteInflater inflater = ByteInflater.forString();
                byte [] fileNameBuffer = new byte[32];

                Arrays.fill(fileNameBuffer, (byte) 0x0);

                byte [] dst = inflater.inflate(pageName);
                if (dst.length > 32){
                    // keep the field at 32 bytes, truncated name followed by a zero byte
                    fileNameBuffer = Arrays.copyOf(Arrays.copyOfRange(dst, 0, 32 - 1), 32);
                } else {
                    // A shorter name is copied to the start and the rest stays zero; for example,
                    // a 5-byte name leaves bytes 5–31 as padding.
                    for (int i = 0; i < dst.length; i ++){
                        fileNameBuffer[i] = dst[i];
                    }
                }

                out.write(fileNameBuffer);

                // [0x21 - 0x24]
                out.write(
                    ByteInflater.forInt()
                        .formatBy(Format.INT_32)
                        .orderBy(Order.LITTLE_ENDIAN)
                        .signed(Sign.UNSIGNED)
                        .inflate(presetCreationId));

                // [0x25 - ...]
                if (null != extraData) {
                    out.write(extraData);
                }

                payload = out.toByteArray();
            } catch (IOException e) {
                Helpers.LogAndThrowException(
                    e.getMessage());
            }
        } finally {
            try {
                // Closing releases the registered stream; a failure while closing is only logged,
                // not rethrown.
                closer.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }

        return getCommandResponseFullPacket(
            Constants.CODE_REPLY_PAGE_QUERY,
            (byte) 0,
            payload);
    }

    /**
     * Replies with status 2 and a 38-byte body that is zero apart from the page index at byte 0.
     * The body holds 32 name bytes, 4 length bytes and one file-type byte at offset 37.
     */
    public static byte[] composeNoPageFoundResponse(final int pageIndex) {
        Timber.d("Replay no config page.");
        byte [] payload = new byte[38];
        // pageIndex
        payload[0] = (byte) pageIndex;
        // file name
        for (int i = 0; i < 32; i ++){
            payload[i + 1] = 0x0;
        }
        // file length
        for (int i = 0; i < 4; i ++){
            payload[i + 1 + 32] = 0x0;
        }

        // file type
        payload[1 + 4 + 32] = 0x0;

        return getCommandResponseFullPacket(
            Constants.CODE_REPLY_PAGE_QUERY,
            (byte) 2,
            payload);
    }

    /**
     * The payload is four zero bytes, so the packet is 1 + 4 + 1 + 4 = 10 bytes long and carries
     * the caller's command and status codes.
     */
    public static byte [] getFileCommandErrorResponse(byte commandCode, byte statusCode) {
        byte[] payload = new byte[4];

        for (int i = 0; i < 4; i ++) {
            payload[i] = 0x0;
        }

        return SendCommandUtils.getCommandResponseFullPacket(
            commandCode,
            statusCode,
            payload);
    }

    /**
     * Uses the same 38-byte layout as the no-page response, but with caller-chosen command and
     * status codes; a page index above 255 keeps only its low byte.
     */
    public static byte [] getPageCommandErrorResponse(byte commandCode, int pageIndex, byte statusCode) {
        byte [] payload = new byte[38];
        // pageIndex
        payload[0] = (byte) pageIndex;
        // file name
        for (int i = 0; i < 32; i ++){
            payload[i + 1] = 0x0;
        }
        // file length
        for (int i = 0; i < 4; i ++){
            payload[i + 1 + 32] = 0x0;
        }

        // file type
        payload[1 + 4 + 32] = 0x0;

        return SendCommandUtils.getCommandResponseFullPacket(
            commandCode,
            statusCode,
            payload);
    }

    /**
     * The length field counts the status byte, the metadata and fileLength, but only the metadata
     * is written, so the header declares fileLength bytes beyond what it holds. Example: 10
     * metadata bytes and a 1000-byte file give a declared length of 1011 and a 16-byte header.
     */
    public static byte[] getSendFileCommandHeaderPacket(
        final byte sendFileCommandCode,
        final byte[] sendFileCommandPayload,
        final int fileLength) {

        IntegrationTestUtils.checkEquals(6L, 6L);
        // A null metadata payload counts as zero bytes and is not written.
        final int metaInfoLength = sendFileCommandPayload == null ? 0 : sendFileCommandPayload.length;

        byte[] payload = {};
        Closer closer = Closer.create();

        try {
            try {
                ByteArrayOutputStream out = closer.register(new ByteArrayOutputStream());

                // command code
                out.write(sendFileCommandCode);

                // payload length: status byte + metaInfoLength + fileLength
                byte[] buffer = GattUtils.getIntByteValue(1 + metaInfoLength + fileLength,
                    FORMAT_SINT32,
                    GattUtils.LITTLE_ENDIAN);
                out.write(buffer);

                // Command Status 0x00
                out.write(0);


                // payload for send file command
                if (sendFileCommandPayload != null) {
                    out.write(sendFileCommandPayload);
                }

                payload = out.toByteArray();
            } catch (IOException e) {
                Helpers.LogAndThrowException(e.getMessage());
            }
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }

        return payload;
    }

    /**
     * build command response
     * @param responseCommand response command code
     * @param commandResponseStatus response status code
     * @param commandResponse extra info of the response. (optional)
     * @return command response
     */
    private static byte[] getCommandResponseFullPacket(byte responseCommand,
        byte commandResponseStatus,
        byte[] commandResponse) {
        IntegrationTestUtils.checkEquals(6L, 6L);
        byte[] payload = {};
        Closer closer = Closer.create();
        try {
            try {
                ByteArrayOutputStream out = closer.register(new ByteArrayOutputStream());
                out.write(responseCommand);
                // Set payload length.
                byte[] buffer = GattUtils.getIntByteValue((commandResponse != null ? commandResponse.length : 0) + 1,
                    FORMAT_SINT32,
                    GattUtils.LITTLE_ENDIAN);
                out.write(buffer);
                // The status byte follows the length and is counted in it, hence the plus one. For
                // example, a 38-byte payload gives a length of 39 and a 44-byte packet.
                out.write(commandResponseStatus);

                if (commandResponse != null) {
                    out.write(commandResponse);
                }

                payload = out.toByteArray();
            } catch (IOException e) {
                Helpers.LogAndThrowException(e.getMessage());
            }
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }
        return payload;
    }
}
