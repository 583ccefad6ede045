/*
 * Checks that NDBleAdapter.startScanning asks for DeviceDiscoveryService. Once created and started
 * with the adapter enabled, the service publishes ScanningEvent true on the
 * DeviceDiscoveryEventBus singleton, and false when destroyed. With the adapter left off it
 * publishes nothing and starts no discovery. Robolectric only records startService and stopService
 * calls, so each test drives the service lifecycle itself through a ServiceController.
 * Subscriptions are dropped at the end so that later tests using the same bus do not feed these
 * lists.
 */
package com.solvino.fwk.ble.v02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.solvino.fwk.ble.v02.bus.events.discovery.ScanningEvent;
import com.solvino.fwk.ble.v02.bus.instance.DeviceDiscoveryEventBus;
import com.solvino.fwk.ble.v02.service.discovery.device.DeviceDiscoveryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/** The adapter starts the discovery service, which scans while Bluetooth is on and stops on request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceScanTest {

    @Test
    public void scanStartsAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // noScanWhileBluetoothIsOff skips this call and expects no event at all.
        shadowOf(adapter).setEnabled(true);
        List<Boolean> scanning = new ArrayList<>();
        // Only ScanningEvent passes the filter, and its flags are collected in arrival order.
        Subscription subscription = DeviceDiscoveryEventBus.getInstance().toObservable()
                .ofType(ScanningEvent.class).subscribe(e -> scanning.add(e.isScanning()));

        assertTrue(NDBleAdapter.getInstance().startScanning(app));
        // The captured intent is reused below, so the service is built exactly as startScanning
        // asked for it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DeviceDiscoveryService.class.getName(), started.getComponent().getClassName());

        ServiceController<DeviceDiscoveryService> service =
                Robolectric.buildService(DeviceDiscoveryService.class, started).create().startCommand(0, 1);
        // A single true after both steps means startScanning itself published no ScanningEvent.
        assertEquals(List.of(true), scanning);

        NDBleAdapter.getInstance().stopScanning(app);
        // stopScanning only requests the stop; the false event comes from the destroy call below.
        assertEquals(DeviceDiscoveryService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertEquals(List.of(true, false), scanning);
        subscription.unsubscribe();
    }

    @Test
    public void noScanWhileBluetoothIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> events = new ArrayList<>();
        Subscription subscription = DeviceDiscoveryEventBus.getInstance().toObservable().subscribe(events::add);
        Robolectric.buildService(DeviceDiscoveryService.class, new Intent(app, DeviceDiscoveryService.class))
                .create().startCommand(0, 1);
        // The subscription here is unfiltered, so this rules out every event type.
        assertTrue(events.isEmpty());
        assertFalse(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isDiscovering());
        subscription.unsubscribe();
    }
}
