package com.solvino.fwk.ble.v02.service.discovery.device;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.bus.RxBus;
import com.solvino.fwk.ble.v02.bus.events.discovery.DiscoveredDevicesEvent;
import com.solvino.fwk.ble.v02.bus.events.discovery.ScanningEvent;
import com.solvino.fwk.ble.v02.bus.instance.DeviceDiscoveryEventBus;
import com.solvino.fwk.ble.v02.service.connection.NDBTService;
import com.solvino.fwk.ble.v02.utils.ServiceConfiguration;

/**
 * Scan process is implemented in this service.
 *
 * When discover a device, {@link DiscoveredDevice} will be posted to the {@link DeviceDiscoveryEventBus}.
 *
 * Please make sure that the event receiver will register to the {@link DeviceDiscoveryEventBus} to listen to this event.
 *
 */
public class DeviceDiscoveryService extends Service {

    /**
     * Auto stop scanning threshold (ms)
     */
    private static final long SCAN_PERIOD = 20000;
    /**
     * Event bus for delivering Scan related events
     */
    private RxBus mDeviceDiscoveryEventBus;
    /**
     * Null until onStartCommand runs for the first time; startScanning and stopScanning use it
     * only while mScanning is true, and that cannot happen before it is set.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private boolean mScanning = false;
    private boolean mIsStarted = false;
    /**
     * Stops scanning when run
     */
    private Runnable mStopScanRunnable = null;
    private Handler mHandler;

    /**
     * We need to stop scanning after started.
     * Whenever service receive onStartCommand, it will start Runnable.
     * If the service receive the second onStartCommand call before the scanning is stop,
     * it would cancel the previous Runnable call and recreate another one.
     */
    private void removeStopScanningCallback() {
        if(mStopScanRunnable != null) {
            mHandler.removeCallbacks(mStopScanRunnable);
            mStopScanRunnable = null;
        }
    }

    private void setStopScanningCallback() {
        // Stops scanning after a pre-defined scan period.
        mStopScanRunnable = new Runnable() {
            @Override
            public void run() {
                stopScanning();
            }
        };
        mHandler.postDelayed(mStopScanRunnable, SCAN_PERIOD);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A repeated start request while the service is alive does not start a second scan. It
        // pushes the auto-stop deadline back to SCAN_PERIOD from now.
        if (mIsStarted) {
            // Update the anchor
            removeStopScanningCallback();
            setStopScanningCallback();
            return START_NOT_STICKY;
        }

        // The Handler is bound to the thread that calls onStartCommand, which is the service's
        // main thread. The stop runnable therefore runs there too.
        mHandler = new Handler();

        mIsStarted = true;

        mDeviceDiscoveryEventBus = DeviceDiscoveryEventBus.getInstance();
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // With no adapter, or Bluetooth off, the service stops without scanning, and no
        // ScanningEvent is sent.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            stopSelf();
        } else {
            scanLeDevice(true);
        }

        return START_NOT_STICKY;
    }

    private void scanLeDevice(final boolean enable) {
        if (enable) {
            startScanning();
        } else {
            stopScanning();
        }
    }

    private void startScanning() {
        // This guard keeps a second scan from starting while one is running. It also means the
        // classic receiver is registered at most once.
        if (mScanning) return;

        // The stop runnable is posted before the scan starts, so every started scan ends within
        // 20000 ms even if no further start request arrives.
        setStopScanningCallback();

        mScanning = true;
        // This type test must pick the same branch as the one in stopScanning. The receiver
        // registered here is unregistered only on that branch.
        if(NDBTService.getServiceConfiguration().getServiceType() == ServiceConfiguration.SERVICE_TYPE.SUNRAY
                || NDBTService.getServiceConfiguration().getServiceType() == ServiceConfiguration.SERVICE_TYPE.TEST_TOOL) {
            //Classic Bluetooth device scanning
            final IntentFilter filterBTFound = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            registerReceiver(mDeviceDiscoveredReceiver, filterBTFound);
            mBluetoothAdapter.startDiscovery();
        } else {
            //BLE scanning
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }

        mDeviceDiscoveryEventBus.send(new ScanningEvent(mScanning));
    }

    private void stopScanning() {
        // onDestroy calls this again after the timer or stopSelf has already stopped the scan. The
        // guard keeps that second call from unregistering the receiver twice, which Android
        // rejects with an exception.
        if (!mScanning) return;

        mScanning = false;

        if (mBluetoothAdapter != null) {
            if (NDBTService.getServiceConfiguration().getServiceType() == ServiceConfiguration.SERVICE_TYPE.SUNRAY
                    || NDBTService.getServiceConfiguration().getServiceType() == ServiceConfiguration.SERVICE_TYPE.TEST_TOOL) {
                unregisterReceiver(mDeviceDiscoveredReceiver);
                mBluetoothAdapter.cancelDiscovery();
            } else {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                mBluetoothAdapter.cancelDiscovery();
            }
        }

        mDeviceDiscoveryEventBus.send(new ScanningEvent(false));

        // stopSelf leads to onDestroy, which calls stopScanning again. That second call returns at
        // once because mScanning is already false.
        stopSelf();

    }

    /**
     * The counterpart of {@link #mDeviceDiscoveredReceiver}
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback()
            {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord)
                {
                    // A device whose system name is set but rejected is dropped. The advertised
                    // name is only tried when the system name is empty.
                    if(DiscoveredDevice.isDeviceAvailable(device)) {
                        DiscoveredDevice discoveredDevice =
                                new DiscoveredDevice(device, rssi, scanRecord);
                        mDeviceDiscoveryEventBus.send(new DiscoveredDevicesEvent(discoveredDevice));
                    } else if (Helpers.isEmptyString(device.getName())) {
                        //The name maybe in the advertisement packet
                        String name = ScannerServiceParser.decodeDeviceName(scanRecord);
                        if(DiscoveredDevice.isDeviceAvailable(device, name)) {
                            DiscoveredDevice discoveredDevice =
                                    new DiscoveredDevice(device, name, rssi, scanRecord);
                            mDeviceDiscoveryEventBus.send(new DiscoveredDevicesEvent(discoveredDevice));
                        }
                    }
                }
            };

    /**
     * The counterpart of {@link #mLeScanCallback}
     * This callback is interested in old classic Bluetooth devices, such as Sunrays.
     */
    private final BroadcastReceiver mDeviceDiscoveredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // These records are built with an empty scan record, so data extraction finds no
                // fields and all parsed values keep their defaults.
                if(DiscoveredDevice.isDeviceAvailable(device)) {
                    //Classic Bluetooth(Sunrays) do not show RSSI or ScanRecord
                    DiscoveredDevice discoveredDevice =
                            new DiscoveredDevice(device, -1, new byte[0]);
                    mDeviceDiscoveryEventBus.send(new DiscoveredDevicesEvent(discoveredDevice));
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // stopScanning is called before the pending runnable is removed. The runnable's only
        // effect is stopScanning, which is already a no-op at that point.
        stopScanning();

        removeStopScanningCallback();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }
}
