/*
 * Byte-level checks of the CCU protocol classes with no connection. A command's payload is framed
 * by CommandPacketParser and parsed back, and a settings payload carries a CRC32. A reply is read
 * through CcuCommand and ScooterControlStatus, and damaged frames or unknown command codes are
 * refused.
 */
package com.solvino.obfuscated.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.zip.CRC32;

import org.junit.Test;

/** BLE packets of the CCU: commands framed for the data characteristic, notifications parsed back. */
public class CcuPacketTest {

    private final CommandPacketParser parser = new CommandPacketParser(new CcuGattProfile());

    @Test
    public void controlCommandIsFramedAndParsedBack() {
        ScooterControlRequestCommand command = new ScooterControlRequestCommand(3, 7,
                new ScooterControlRequestStruct(ControlFlag.CTRL_HEADLIGHT, ControlActionCode.ACTION_HEADLIGHT_ON, 1250L, 500L), null);
        // 1250 ms is 12.5 units and comes out as 12, so the fraction is dropped; 500 ms gives 5.
        byte[] payload = command.getPayload();
        // type, action and the two durations in 100 ms units, each UINT16 little-endian
        assertArrayEquals(new byte[] {8, 0, 1, 0, 12, 0, 5, 0}, payload);

        byte[] packet = parser.buildCommandData(payload);
        // 'Z' is the byte the malformed test replaces to get a refusal.
        assertArrayEquals(new byte[] {'Z', (byte) 0xA5, 8, 0}, Arrays.copyOf(packet, 4));
        assertTrue(parser.isValidCommandPacket(packet));
        // Parsing returns exactly the payload, with none of the frame left in it.
        assertArrayEquals(payload, parser.parseCommandPacket(packet));
    }

    @Test
    public void settingsCommandEndsWithCrc32OfTypeAndValue() {
        byte[] payload = new ChangeSettingsRequestCommand(0, 0, UserConfigCommand.ofSmartStart(SwitchState.ON), null).getPayload();
        assertArrayEquals(new byte[] {4, 0, 1, 0, 0, 0}, Arrays.copyOf(payload, 6));
        CRC32 crc = new CRC32();
        crc.update(payload, 0, 6);
        // The CRC read back by CcuHelper must equal the one computed here over only the first six
        // bytes.
        assertEquals(crc.getValue(), CcuHelper.INSTANCE.parseLongValue(payload, 0x14, 6, 1));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownSettingIsNotSent() {
        // UNKNOWN has no value to send, so the factory throws before any command is built.
        UserConfigCommand.ofSmartStart(SwitchState.UNKNOWN);
    }

    @Test
    public void controlReplyIsDecoded() {
        // The first byte is the sequence id, and 0x83 resolves to L3_SCOOTER_CONTROL_REQUEST, as
        // the asserts below show.
        byte[] packet = parser.buildCommandData(new byte[] {3, (byte) 0x83, 8, 0, 1, 0, 8, 0, 0, 0});
        CcuCommand reply = new CcuCommand(parser.parseCommandPacket(packet));
        assertEquals(3, reply.getSequenceId());
        assertEquals(CommandCode.L3_SCOOTER_CONTROL_REQUEST, reply.getCommandCode());
        assertTrue(new ScooterControlStatusReplyCommand(3).validatePayload(reply.getPayload()));

        ScooterControlStatus status = new ScooterControlStatus();
        status.parseFromBytes(reply.getPayload(), 0);
        assertTrue(status.isControlSupported(ControlFlag.CTRL_HEADLIGHT));
        assertEquals(StatusCode.STATUS_SUCCESS, status.getControlReplyStatus());
        assertEquals(ComponentData.STATE_HEADLIGHT_ON, status.getControlState(ControlFlag.CTRL_HEADLIGHT));
    }

    @Test
    public void malformedPacketsAndUnknownCommandsAreRefused() {
        byte[] packet = parser.buildCommandData(new byte[] {3, (byte) 0x83, 8, 0, 1, 0, 8, 0, 0, 0});

        byte[] wrongMagic = packet.clone();
        wrongMagic[0] = 'X';
        assertFalse(parser.isValidCommandPacket(wrongMagic));
        // A refused frame parses to an empty array, not null.
        assertEquals(0, parser.parseCommandPacket(wrongMagic).length);

        byte[] truncated = Arrays.copyOf(packet, packet.length - 3);
        // Losing the last three bytes is enough to fail validation.
        assertFalse(parser.isValidCommandPacket(truncated));

        // Command code 0x7F has no CommandCode, so the getter returns null rather than throwing.
        assertNull(new CcuCommand(new byte[] {1, 0x7F, 0}).getCommandCode());
        // Seven zero bytes are refused, one short of the eight data bytes in the valid reply
        // above.
        assertFalse(new ScooterControlStatusReplyCommand(3).validatePayload(new byte[7]));
    }
}
