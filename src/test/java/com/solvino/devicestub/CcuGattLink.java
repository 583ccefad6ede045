package com.solvino.devicestub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.service.AutoConnectService;
import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudState;
import com.solvino.devicestub.ccu.CcuStandIn;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;
import com.solvino.sunray.ui.pairing.PairingConfigViewModel;
import com.solvino.sunray.ui.pairing.PairingConnectionViewModel;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

/**
 * Pairs a {@link CcuStandIn} with the phone through Robolectric's Bluetooth shadows. The device at
 * the CCU's address serves the CCU's GATT table; when the app calls connectGatt the link comes up
 * (on the main looper), and a relay between the shadow and the app's callback hands the stand-in
 * every characteristic and descriptor write and gives the app its notifications.
 */
public final class CcuGattLink {

    private final CcuStandIn ccu;
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notifyCharacteristic;
    private volatile BluetoothGatt gatt;

    private CcuGattLink(CcuStandIn ccu, String name, int notifyProperty) {
        this.ccu = ccu;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ccu.getAddress());
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);

        service = new BluetoothGattService(CcuStandIn.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = new BluetoothGattCharacteristic(CcuStandIn.NOTIFY_CHARACTERISTIC,
                notifyProperty, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CcuStandIn.CLIENT_CONFIG_DESCRIPTOR,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(new BluetoothGattCharacteristic(CcuStandIn.DATA_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));

        shadowOf(device).setGattConnectionInterceptor(this::serve);
    }

    /**
     * Puts the CCU in range of the phone, at its address. A vehicle's CCU with no modem of the
     * test's own reports over one to the local cloud, as a real CCU does whoever pairs it.
     */
    public static CcuGattLink pair(CcuStandIn ccu) {
        if (ccu.modem == null && ccu.getVin() != null) {
            ccu.modem = remaining -> CloudServer.local().reportVehicleMileageRemaining(ccu.getVin(), remaining);
        }
        return new CcuGattLink(ccu, "CCU", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    /** A CCU whose notify characteristic has the given properties in place of notify. */
    public static CcuGattLink pair(CcuStandIn ccu, int notifyProperty) {
        return new CcuGattLink(ccu, "CCU", notifyProperty);
    }

    /**
     * The seeded vehicle's CCU paired with the signed-in app as its pairing pages pair it: the VIN
     * page's lookup (the vehicle becomes the target) and the connection page's CCU step (bound in
     * the CCU cloud, its certification stored, the BLE link started). Android starts the
     * auto-connect service the app asks for and bonds the CCU; the CCU, provisioned with its
     * vehicle's secret, is in range and authenticates the app, and its modem reaches the local cloud.
     * Then the rider is back on the main page.
     */
    public static CcuStandIn pairWithApp(Activity main, String vin) throws Exception {
        CloudState cloud = CloudServer.local().state();
        Application app = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings(new PersistentSettings(PreferenceManager.getDefaultSharedPreferences(app), app));
        new PairingConfigViewModel().getComponents(null, vin);
        if (!Await.until(() -> vin.equals(settings.getVinNumber()), 20_000)) {
            throw new IllegalStateException("the vehicle was not found");
        }
        new PairingConnectionViewModel().notifyBleStartPairing();
        Intent[] service = new Intent[1];
        if (!Await.until(() -> (service[0] = shadowOf(app).getNextStartedService()) != null
                && service[0].filterEquals(new Intent(app, AutoConnectService.class)), 20_000)) {
            throw new IllegalStateException("the app did not start the CCU's connection");
        }
        CloudState.Vehicle vehicle = cloud.vehicle(vin, null);
        CcuStandIn ccu = new CcuStandIn(vehicle.bleAddress, vehicle.vin, vehicle.imei, vehicle.bleSecret);
        shadowOf(pair(ccu).device).setBondState(BluetoothDevice.BOND_BONDED);
        Robolectric.buildService(AutoConnectService.class, service[0]).create().startCommand(0, 1);
        if (!Await.until(ccu::isAuthenticated, 20_000)) {
            throw new IllegalStateException("the CCU did not authenticate the app; it received " + ccu.getReceived()
                    + ", the app's BLE state " + Ccu.INSTANCE.getStatusManager().getBleStatus().getValue());
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        return ccu;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    private void serve(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        shadow.setGattCallback(new Relay(newGatt, shadow.getGattCallback()));
        // the scooter is in range: the connection comes up once connectGatt has returned
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(ccu.getAddress()));
    }

    /** The CCU goes out of range. */
    public void drop() {
        BluetoothGatt current = gatt;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(current).notifyDisconnection(ccu.getAddress()));
        }
    }

    private final class Relay extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;

        Relay(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        private void deliver(UUID characteristic, byte[] value) {
            BluetoothGattCharacteristic target = service.getCharacteristic(characteristic);
            target.setValue(value);
            app.onCharacteristicChanged(gatt, target, value);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                ccu.onConnected(this::deliver);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                ccu.onDisconnected();
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            app.onCharacteristicWrite(g, characteristic, status);
            ccu.onWrite(characteristic.getUuid(), value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            ccu.onDescriptorWrite(descriptor.getCharacteristic().getUuid(), descriptor.getValue());
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }
    }
}
