package com.solvino.devicestub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.devicestub.dashboard.DashboardStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The paired dashboard is found among the bonded devices and answers over the RFCOMM socket the
 * phone opens: the raw sync first, then commands in sequence packets, each acked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DashboardLinkTest {

    private static final String ADDRESS = "00:11:22:33:44:55";

    @Test
    public void syncThenACommandOverTheSocket() throws Exception {
        DashboardStandIn dashboard = new DashboardStandIn("Sunray Dashboard", ADDRESS, DashboardStandIn.PROTOCOL_2_0);
        DashboardLink.pair(dashboard);

        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice bonded = adapter.getBondedDevices().iterator().next();
        assertEquals("Sunray Dashboard", bonded.getName());
        BluetoothSocket socket = bonded.createRfcommSocketToServiceRecord(DashboardStandIn.SPP_SERVICE);
        socket.connect();
        OutputStream out = socket.getOutputStream();
        InputStream in = socket.getInputStream();

        // SunrayBTSyncProcessor: GET_DEVICE_INFO with no payload; the answer's data starts at 6
        out.write(new byte[]{0x05, 0, 0, 0, 0});
        byte[] header = read(in, 5);
        assertEquals((byte) 0x85, header[0]);
        byte[] body = read(in, GattUtils.getIntValue(header, 36, 1, 1));
        assertEquals(0, body[0]);
        assertEquals(4, (int) GattUtils.getIntValue(body, 18, 1, 1));
        assertEquals(0x20, body[5] & 0xFF);
        assertArrayEquals(GattUtils.hexStringToByteArray("001122334455"), Arrays.copyOfRange(body, 7, 13));

        // one DEVICE_INFO read in the phone's first sequence packet (index 0, nothing to ack yet)
        byte[] command = {(byte) 0xA5, 0x5A, 5, 1, 0, 0, 0, 0, 0, 0};
        out.write(sequencePacket(0, 0, command));
        byte[] ack = readSequencePacket(in);
        assertEquals(9, ack.length);
        assertEquals(0x40, ack[4]);
        assertEquals(0, ack[6]);
        byte[] reply = readSequencePacket(in);
        assertEquals(128, reply[5] & 0xFF);
        byte[] payload = Arrays.copyOfRange(reply, 9, reply.length - 1);
        assertEquals(0, checksumOf(payload) + reply[reply.length - 1] & 0xFF);
        // A5 5A, DEVICE_INFO, REPLY|READ, 0 0, length, status 0, firmware major
        assertEquals(5, payload[2]);
        assertEquals(9, payload[3]);
        assertEquals(82, (int) GattUtils.getIntValue(payload, 36, 6, 1));
        assertEquals(0, (int) GattUtils.getIntValue(payload, 18, 10, 1));
        assertEquals("001122334455", GattUtils.bytesToHexString(Arrays.copyOfRange(payload, 18, 24)));

        // the phone acks 128 and the dashboard takes its next index
        out.write(sequencePacket(0, 128, null));
        out.write(sequencePacket(1, 128, new byte[]{(byte) 0xA5, 0x5A, 34, 1, 0, 0, 0, 0, 0, 0}));
        readSequencePacket(in);
        byte[] status = readSequencePacket(in);
        assertEquals(129, status[5] & 0xFF);
        assertEquals(34, status[11]);
        assertNotNull(dashboard.awaitCommand(DashboardStandIn.GET_LATEST_STATUS, 1000));
        assertTrue(dashboard.isSynced());
    }

    @Test
    public void aFileInstallIsCheckedAndKept() throws Exception {
        DashboardStandIn dashboard = new DashboardStandIn("Sunray Dashboard", ADDRESS, DashboardStandIn.PROTOCOL_1_5);
        DashboardLink link = DashboardLink.pair(dashboard);
        BluetoothSocket socket = link.getDevice().createRfcommSocketToServiceRecord(DashboardStandIn.SPP_SERVICE);
        socket.connect();
        Phone phone = new Phone(socket.getOutputStream(), socket.getInputStream());
        byte[] content = new byte[2501];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        byte[] contentId = GattUtils.hexStringToByteArray("00112233445566778899aabbccddeeff");

        // FILE_TRANSFER_NEGOTIATE: task 3, FILE, CLOCK, size, TRANSFER_UPDATE_BEGIN, content id
        byte[] reply = phone.command(10, 2, concat(le(3, 2), le(2, 2), le(0x200, 2), le(content.length, 4), new byte[]{1}, contentId));
        assertEquals(0, (int) GattUtils.getIntValue(reply, 18, 10, 1));
        assertEquals(3, (int) GattUtils.getIntValue(reply, 18, 12, 1));

        // FILE_TRANSFER_CONTROL UPDATE: task, operation, transfer id 1, file id 9, CRC32, size, path
        byte[] control = concat(le(3, 2), le(1, 2), le(1, 2), le(9, 2), new byte[14], le(crc(content), 4),
                le(content.length, 4), le(5, 2), "a.cfg".getBytes(StandardCharsets.US_ASCII));
        reply = phone.command(11, 2, control);
        assertEquals(0, (int) GattUtils.getIntValue(reply, 18, 10, 1));
        assertEquals(0, (int) GattUtils.getIntValue(reply, 36, 16, 1));
        // FILE_TRANSFER: task, transfer id, 1, data; no answer but the ack
        phone.send(13, 2, concat(le(3, 2), le(1, 2), le(1, 2), Arrays.copyOf(content, 2000)));
        phone.send(13, 2, concat(le(3, 2), le(1, 2), le(1, 2), Arrays.copyOfRange(content, 2000, content.length)));
        control[2] = 2;
        reply = phone.command(11, 2, control);
        assertEquals(0, (int) GattUtils.getIntValue(reply, 18, 10, 1));
        assertEquals(content.length, (int) GattUtils.getIntValue(reply, 36, 16, 1));
        reply = phone.command(10, 2, concat(le(3, 2), le(2, 2), le(0x200, 2), le(content.length, 4), new byte[]{3}, contentId));
        assertEquals(0, (int) GattUtils.getIntValue(reply, 18, 10, 1));
        assertArrayEquals(content, dashboard.getInstalledFiles(0x200).get("file-9").content);
        assertArrayEquals(contentId, dashboard.getInstalledContentId(0x200));

        // the same content again is refused as present; a file whose CRC fails is refused at its end
        reply = phone.command(10, 2, concat(le(4, 2), le(2, 2), le(0x200, 2), le(content.length, 4), new byte[]{1}, contentId));
        assertEquals(21, (int) GattUtils.getIntValue(reply, 18, 10, 1));
        contentId[0] = 1;
        phone.command(10, 2, concat(le(5, 2), le(2, 2), le(0x200, 2), le(content.length, 4), new byte[]{1}, contentId));
        byte[] second = Arrays.copyOf(control, control.length);
        second[0] = 5;
        second[2] = 1;
        second[4] = 2;
        second[6] = 10;
        phone.command(11, 2, second);
        byte[] corrupt = content.clone();
        corrupt[100]++;
        phone.send(13, 2, concat(le(5, 2), le(2, 2), le(1, 2), corrupt));
        second[2] = 2;
        reply = phone.command(11, 2, second);
        assertEquals(8, (int) GattUtils.getIntValue(reply, 18, 10, 1));
        // a command of protocol 2.0 is not supported by a 1.5 dashboard
        reply = phone.command(23, 2, new byte[]{1, 30});
        assertEquals(3, (int) GattUtils.getIntValue(reply, 18, 10, 1));
    }

    private static long crc(byte[] content) {
        // SunrayTransferFileTaskHandler.addFile: 1024-byte reads, each zero-padded to a multiple of 4
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        for (int at = 0; at < content.length; at += 1024) {
            int length = Math.min(1024, content.length - at);
            crc.update(Arrays.copyOf(Arrays.copyOfRange(content, at, at + length), (length + 3) / 4 * 4));
        }
        return crc.getValue();
    }

    private static byte[] le(long value, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** The phone's side after the sync: one packet at a time, each acked, answers acked back. */
    private static final class Phone {
        private final OutputStream out;
        private final InputStream in;
        private int index;
        private int lastDashboardIndex;

        Phone(OutputStream out, InputStream in) throws IOException {
            this.out = out;
            this.in = in;
            out.write(new byte[]{0x05, 0, 0, 0, 0});
            byte[] header = read(in, 5);
            read(in, GattUtils.getIntValue(header, 36, 1, 1));
        }

        /** A command packet in a sequence packet; waits for the dashboard's ack. */
        void send(int id, int attribute, byte[] data) throws IOException {
            byte[] command = concat(new byte[]{(byte) 0xA5, 0x5A, (byte) id, (byte) attribute, 0, 0}, le(data.length, 4), data);
            out.write(sequencePacket(index, lastDashboardIndex, command));
            byte[] ack = readSequencePacket(in);
            assertEquals(9, ack.length);
            assertEquals(index, ack[6] & 0xFF);
            index++;
        }

        /** Sends a command and returns the answer's command packet (A5 5A first), acking it. */
        byte[] command(int id, int attribute, byte[] data) throws IOException {
            send(id, attribute, data);
            byte[] packet = readSequencePacket(in);
            lastDashboardIndex = packet[5] & 0xFF;
            out.write(sequencePacket(index, lastDashboardIndex, null));
            byte[] answer = Arrays.copyOfRange(packet, 9, packet.length - 1);
            assertEquals(id, answer[2] & 0xFF);
            return answer;
        }
    }

    private static byte[] sequencePacket(int index, int ack, byte[] payload) {
        int length = payload == null ? 9 : 10 + payload.length;
        byte[] packet = new byte[length];
        packet[0] = 0x5A;
        packet[1] = (byte) 0xFF;
        packet[2] = (byte) length;
        packet[3] = (byte) (length >> 8);
        packet[4] = (byte) (ack > 0 ? 0x40 : 0);
        packet[5] = (byte) index;
        packet[6] = (byte) ack;
        if (payload != null) {
            System.arraycopy(payload, 0, packet, 9, payload.length);
            packet[length - 1] = (byte) -checksumOf(payload);
        }
        return packet;
    }

    private static int checksumOf(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b;
        }
        return sum;
    }

    private static byte[] readSequencePacket(InputStream in) throws IOException {
        byte[] header = read(in, 9);
        int length = GattUtils.getIntValue(header, 34, 2, 1);
        byte[] packet = Arrays.copyOf(header, length);
        System.arraycopy(read(in, length - 9), 0, packet, 9, length - 9);
        return packet;
    }

    private static byte[] read(InputStream in, int count) throws IOException {
        byte[] bytes = new byte[count];
        int at = 0;
        while (at < count) {
            int n = in.read(bytes, at, count - at);
            if (n < 0) {
                throw new IOException("closed");
            }
            at += n;
        }
        return bytes;
    }
}
