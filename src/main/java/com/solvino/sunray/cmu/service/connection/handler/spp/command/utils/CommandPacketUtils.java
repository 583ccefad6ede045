/*
 * Builds and parses the byte frames exchanged over the link. Command packets hold two leading
 * bytes, a command id, an attribute byte, two zero bytes, a 4-byte little-endian data length and
 * then the data. Sequence packets wrap a payload in a 9-byte header (leading bytes, 16-bit
 * little-endian total length, control byte, sequence number, ack number, session type, a zero
 * byte) and end with a one-byte checksum. The compose methods produce outgoing frames. Incoming
 * frames go through isValidSequencePacketHeader, then getPacketStruct, then
 * isCorrectPacketCheckSum. All methods are static and share no mutable state.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp.command.utils;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.PacketSequenceProcessor;
import com.solvino.sunray.cmu.service.task.utils.CommandTask;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import timber.log.Timber;

public class CommandPacketUtils {

    public static final int SEQUENCE_PACKET_CHECKSUM_LENGTH = 1;
    /**
     * Total sequence packet size is the 9-byte header plus the 11834-byte maximum payload plus 1
     * checksum byte, which gives 11844.
     */
    public static final int SEQUENCE_PACKET_MAX_SIZE = 11844;
    public static final int SEQUENCE_PACKET_MAX_PAYLOAD_SIZE = 11834;
    public static final int SEQUENCE_PACKET_HEADER_LENGTH = 9;
    public static final int COMMAND_PACKET_HEADER_LENGTH = 10;

    public static final byte[] SEQUENCE_PACKET_LEADING_BYTES = {0x5A, (byte) 0xFF};
    private static final byte[] COMMAND_PACKET_LEADING_BYTES = {(byte) 0xA5, (byte) 0x5A};

    /* sequence packet payload index */
    public static final int SEQUENCE_PACKET_PAYLOAD_INDEX = 2;
    /**
     * Byte offsets within a sequence packet. The value 2 above is also used as the leading-bytes
     * length when a header is checked, and bytes 2-3 carry the 16-bit length.
     */
    public static final int SEQUENCE_PACKET_CONTROL_BYTE_INDEX = 4;
    public static final int SEQUENCE_PACKET_SEQUENCE_NUMBER_INDEX = 5;
    public static final int SEQUENCE_PACKET_ACK_INDEX = 6;
    public static final int SEQUENCE_PACKET_SESSION_IDENTIFIER_INDEX = 7;

    /**
     * Command packet layout is bytes 0-1 leading bytes, 2 command id, 3 attribute, 4-5 zero, 6-9
     * little-endian data length, so data starts at the 10-byte header length.
     */
    public static final int COMMAND_PACKET_PAYLOAD_LENGTH_INDEX = 6;
    public static final int COMMAND_PACKET_START_INDEX = 2;


    /**
     * Maps the session byte at offset 7 to a command type. CONTROL and DEFAULT share value 0, so
     * fromValue resolves 0 to CONTROL because it is declared first and values() keeps declaration
     * order.
     */
    private enum SESSION_TYPE {
        CONTROL(0x0, Sunray_1_5_Commands.COMMAND_TYPE.CONTROL_COMMAND),
        FILE(0x1, Sunray_1_5_Commands.COMMAND_TYPE.DATA_COMMAND),
        DEFAULT(0x0, Sunray_1_5_Commands.COMMAND_TYPE.DEFAULT);

        private int mValue;
        private Sunray_1_5_Commands.COMMAND_TYPE mType;

        SESSION_TYPE(int value, Sunray_1_5_Commands.COMMAND_TYPE type) {
            mValue = value;
            mType = type;
        }

        /**
         * Accepts only 0 or 1, the values the constants hold; the byte is widened to a signed int
         * before the comparison.
         */
        static boolean isValidSessionType(byte value) {
            for (SESSION_TYPE type : SESSION_TYPE.values()) {
                if (value == type.mValue) {
                    return true;
                }
            }

            return false;
        }

        public static SESSION_TYPE fromValue(int type_value) {
            for (SESSION_TYPE type : SESSION_TYPE.values()) {
                if (type_value == type.mValue) {
                    return type;
                }
            }

            // Any value other than 0 or 1 yields null.
            return null;
        }

    }

    /**
     * Control byte values accepted at offset 4. The check compares whole bytes, so a byte carrying
     * both bits, such as 0x50, is rejected.
     */
    private enum SEQUENCE_PACKET_CONTROL_BYTE_BIT {
        ACT((byte) 0x40), RESET((byte) 0x10);

        private byte mBitValue;

        SEQUENCE_PACKET_CONTROL_BYTE_BIT(byte bit) {
            mBitValue = bit;
        }

        static boolean isValidControlByteValue(byte value) {
            for (SEQUENCE_PACKET_CONTROL_BYTE_BIT bit : SEQUENCE_PACKET_CONTROL_BYTE_BIT.values()) {
                if (value == bit.mBitValue) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Checks only the minimum length and the two leading bytes; the length field at bytes 6-9 is
     * not compared with the array size.
     */
    public static boolean isValidCommandHeader(byte[] data) {
        if (data == null || data.length < COMMAND_PACKET_HEADER_LENGTH) {
            return false;
        }

        if (!Arrays.equals(Arrays.copyOf(data, COMMAND_PACKET_START_INDEX), COMMAND_PACKET_LEADING_BYTES)) {
            Timber.i("incorrect leading bytes for command, data: %s, expected: %s",
                    GattUtils.bytesToHexString(Arrays.copyOf(data, COMMAND_PACKET_START_INDEX)),
                    GattUtils.bytesToHexString(COMMAND_PACKET_LEADING_BYTES));
            return false;
        }

        return true;
    }

    public static byte[] composeCommandPacketBytes(CommandTask task) {
        Closer closer = Closer.create();
        try {
            ByteArrayOutputStream payloadData = closer.register(new ByteArrayOutputStream());

            payloadData.write(COMMAND_PACKET_LEADING_BYTES);
            payloadData.write(task.getCommand().getCommandId());

            // For a REPLY command the attribute byte also carries the device-side attribute bits,
            // combined by bitwise OR.
            if (task.getCommand().getAttribute() == Sunray_1_5_Commands.COMMAND_ATTRIBUTE.REPLY) {
                payloadData.write(task.getCommand().getAttribute().getValue() |
                        task.getCommand().getAttributeFromDevice().getValue());

            } else {
                payloadData.write(task.getCommand().getAttribute().getValue());
            }

            // Bytes 4-5 are zero padding, which keeps the data length at offset 6.
            payloadData.write(new byte[2]);
            payloadData.write(GattUtils.getIntByteValue(task.getDataLength(), FORMAT_SINT32, GattUtils.LITTLE_ENDIAN));

            // Data bytes follow only for a positive length; for example, a 3-byte payload gives a
            // 13-byte packet.
            if (task.getDataLength() > 0) {
                payloadData.write(task.getDataBytes());
            }

            return payloadData.toByteArray();

        } catch (IOException e) {
            Timber.e(e, "composeCommandPacketBytes error");

        } finally {
            try {
                closer.close();

            } catch (IOException e) {
                Timber.d(e.getStackTrace().toString());
            }
        }

        // Reached only when a write throws, so callers get an empty array rather than null.
        return new byte[0];
    }

    public static byte[] composeSequencePacketBytes(PacketSequenceProcessor.PacketStructure packetStructure) {

        Closer closer = Closer.create();
        try {
            ByteArrayOutputStream packet = closer.register(new ByteArrayOutputStream());

            packet.write(SEQUENCE_PACKET_LEADING_BYTES);

            // The length field counts the whole packet: a header of 9, plus the payload and one
            // checksum byte when a payload exists. For example, 5 payload bytes give 15.
            int length = (packetStructure.getPayloadLength() > 0) ? 10 + packetStructure.getPayloadLength() : 9;
            packet.write(GattUtils.getIntByteValue(length, FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));

            // The control byte is ACT (0x40) when an acknowledgement number is carried, and zero
            // otherwise.
            if (packetStructure.getPacketAckIndex() > 0) {
                packet.write(SEQUENCE_PACKET_CONTROL_BYTE_BIT.ACT.mBitValue);
            } else {
                packet.write(0x000);
            }
            // write(int) keeps only the low 8 bits, so sequence and ack numbers wrap past 255.
            packet.write(packetStructure.getPacketIndex());
            packet.write(packetStructure.getPacketAckIndex());

            // DEFAULT is written as 0, the same as CONTROL, so getPacketStruct decodes it back as
            // CONTROL.
            switch (packetStructure.getCommandType()) {
                case CONTROL_COMMAND:
                    packet.write(SESSION_TYPE.CONTROL.mValue);
                    break;

                case DATA_COMMAND:
                    packet.write(SESSION_TYPE.FILE.mValue);
                    break;

                case DEFAULT:
                    packet.write(SESSION_TYPE.DEFAULT.mValue);
                    break;
            }

            // A single zero byte at offset 8 completes the 9-byte header.
            byte[] control = new byte[1];
            packet.write(control);

            if (packetStructure.getPayloadLength() > 0) {
                packet.write(packetStructure.getPacketData());
                // The checksum is copied from the structure and not computed here, so it must
                // already be set.
                packet.write(packetStructure.getPayloadCheckSum());
            }

            return packet.toByteArray();

        } catch (IOException e) {
            Timber.e(e, "composeCommandPacketBytes error");

        } finally {
            try {
                closer.close();

            } catch (IOException e) {
                Timber.d(e.getStackTrace().toString());
            }
        }

        return new byte[0];
    }

    /**
     * Sums the signed bytes and negates modulo 256, so the payload sum plus the checksum is 0 mod
     * 256. For example, {0x01, 0x02} sums to 3 and gives 0xFD. A byte such as 0xFF adds -1, which
     * leaves the result unchanged modulo 256.
     */
    public static byte calculateIAP2Checksum(byte[] data) {
        int checksum = 0;

        for (int i = 0; i < data.length; i++) {
            checksum += data[i];
        }

        return (byte) (256 - checksum);
    }

    /**
     * Checks, in order, a minimum length of 9, the leading bytes 5A FF, a control byte of exactly
     * 0x40 or 0x10, and a session byte of 0 or 1. getPacketStruct depends on a packet having
     * passed these checks.
     */
    public static boolean isValidSequencePacketHeader(byte[] data) {
        if (data == null || data.length < SEQUENCE_PACKET_HEADER_LENGTH) {
            return false;
        }

        if (!Arrays.equals(Arrays.copyOf(data, SEQUENCE_PACKET_PAYLOAD_INDEX), SEQUENCE_PACKET_LEADING_BYTES)) {
            Timber.i("incorrect leading bytes for sequence packet, data: %s, expected: %s",
                    GattUtils.bytesToHexString(Arrays.copyOf(data, SEQUENCE_PACKET_PAYLOAD_INDEX)),
                    GattUtils.bytesToHexString(SEQUENCE_PACKET_LEADING_BYTES));
            return false;
        }

        if (!SEQUENCE_PACKET_CONTROL_BYTE_BIT.isValidControlByteValue(data[SEQUENCE_PACKET_CONTROL_BYTE_INDEX])) {
            Timber.i("not a valid control byte: " + data[4]);
            return false;
        }

        if (!SESSION_TYPE.isValidSessionType(data[7])) {
            Timber.i("not a valid session type: " + data[7]);
            return false;
        }

        return true;
    }

    /**
     * Decodes a raw sequence packet into a PacketStructure. The session byte must be 0 or 1,
     * because its command type is read straight from the result of fromValue.
     */
    public static PacketSequenceProcessor.PacketStructure getPacketStruct(byte[] rawPacket) {
        byte controlByte = rawPacket[SEQUENCE_PACKET_CONTROL_BYTE_INDEX];

        int packetIndex = GattUtils.getIntValue(rawPacket,
                                                FORMAT_UINT8,
                                                SEQUENCE_PACKET_SEQUENCE_NUMBER_INDEX, GattUtils.LITTLE_ENDIAN);
        int packetAckIndex = GattUtils.getIntValue(rawPacket,
                                                   FORMAT_UINT8,
                                                   SEQUENCE_PACKET_ACK_INDEX, GattUtils.LITTLE_ENDIAN);

        int sessionType = GattUtils.getIntValue(rawPacket,
                FORMAT_UINT8,
                SEQUENCE_PACKET_SESSION_IDENTIFIER_INDEX, GattUtils.LITTLE_ENDIAN);

        byte payLoadCheckSum = 0;
        byte[] packetData = null;
        // A payload exists only if at least two bytes follow the header, one of data and one of
        // checksum, and the last byte is the checksum. For example, a 15-byte packet yields data
        // from offsets 9-13 and the checksum at 14, while a 10-byte packet is treated as having no
        // payload.
        if (rawPacket.length - SEQUENCE_PACKET_HEADER_LENGTH > 1) {
            /* Decode packet data */
            packetData = Arrays.copyOfRange(rawPacket,
                                            SEQUENCE_PACKET_HEADER_LENGTH,
                                            rawPacket.length - 1);
            payLoadCheckSum = rawPacket[rawPacket.length - 1];
        }

        PacketSequenceProcessor.PacketStructure pStruct = new PacketSequenceProcessor.PacketStructure(SESSION_TYPE.fromValue(sessionType).mType, packetData, null);
        pStruct.setPayloadCheckSum(payLoadCheckSum);
        pStruct.setPacketIndex(packetIndex);

        // The ack number is stored only when the control byte is ACT; with RESET it is left unset.
        if (controlByte == SEQUENCE_PACKET_CONTROL_BYTE_BIT.ACT.mBitValue) {
            pStruct.setPacketAckIndex(packetAckIndex);
        }

        return pStruct;
    }

    public static boolean isCorrectPacketCheckSum(PacketSequenceProcessor.PacketStructure pStruct) {
        // An empty payload counts as valid.
        if (pStruct.getPayloadLength() == 0) {
            // no data to check
            return true;
        }

        if (calculateIAP2Checksum(pStruct.getPacketData()) != pStruct.getPayloadCheckSum()) {
            return false;
        }

        return true;
    }
}
