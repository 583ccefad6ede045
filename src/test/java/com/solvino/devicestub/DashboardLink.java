package com.solvino.devicestub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.ParcelUuid;

import com.solvino.devicestub.dashboard.DashboardStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pairs a {@link DashboardStandIn} with the phone through Robolectric's Bluetooth shadows: a bonded
 * classic device with the stand-in's name and address, and the RFCOMM socket the app opens to it
 * (ShadowBluetoothDevice hands every caller the same socket). What the app writes to the socket is
 * read on one thread and given to the stand-in; what the stand-in answers is written on another
 * long-lived thread, since a piped stream fails once its writing thread has ended.
 */
public final class DashboardLink {

    private final DashboardStandIn dashboard;
    private final BluetoothDevice device;
    private final BluetoothSocket socket;
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> new Thread(r, "dashboard-out"));
    private final Thread reader;
    private volatile boolean open = true;

    private DashboardLink(DashboardStandIn dashboard) throws IOException {
        this.dashboard = dashboard;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(dashboard.getAddress());
        shadowOf(device).setName(dashboard.getName());
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setUuids(new ParcelUuid[]{new ParcelUuid(DashboardStandIn.SPP_SERVICE)});
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);

        socket = device.createRfcommSocketToServiceRecord(DashboardStandIn.SPP_SERVICE);
        ShadowBluetoothSocket shadowSocket = shadowOf(socket);
        PipedOutputStream toPhone = shadowSocket.getInputStreamFeeder();
        dashboard.connect(bytes -> writer.execute(() -> {
            try {
                toPhone.write(bytes);
                toPhone.flush();
            } catch (IOException e) {
                // the phone closed its side
            }
        }));
        // warm the writer thread so the pipe has a living writer before the first answer
        writer.execute(() -> { });
        InputStream fromPhone = shadowSocket.getOutputStreamSink();
        reader = new Thread(() -> read(fromPhone), "dashboard-in");
        reader.setDaemon(true);
        reader.start();
    }

    /** Bonds the stand-in to the phone and opens its side of the SPP link. */
    public static DashboardLink pair(DashboardStandIn dashboard) throws IOException {
        return new DashboardLink(dashboard);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BluetoothSocket getSocket() {
        return socket;
    }

    /**
     * Polls what is buffered: the app writes without flushing, and a blocked read of a pipe only
     * wakes on a flush or after a second.
     */
    private void read(InputStream fromPhone) {
        byte[] buffer = new byte[4096];
        while (open) {
            try {
                int available = fromPhone.available();
                if (available > 0) {
                    int count = fromPhone.read(buffer, 0, Math.min(available, buffer.length));
                    // a writer that filled the pipe waits for room, and a read does not wake it
                    synchronized (fromPhone) {
                        fromPhone.notifyAll();
                    }
                    dashboard.receive(buffer, 0, count);
                } else {
                    pause();
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void pause() {
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The dashboard goes out of range: its writer ends, so the app's next read of the socket
     * fails and the app closes the link.
     */
    public void drop() {
        open = false;
        dashboard.disconnect();
        writer.shutdownNow();
        reader.interrupt();
    }
}
