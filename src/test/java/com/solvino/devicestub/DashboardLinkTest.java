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
