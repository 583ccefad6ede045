/*
 * Keeps the app's stored scooter in step with Android Bluetooth pairing. onApplicationStart
 * injects the settings, keeps the application context, starts the connection library's Bluetooth
 * service and registers two receivers. One restarts the service whenever the adapter turns on. The
 * other links to a newly bonded supported device or forgets an unbonded one. Linking stores the
 * device address and name in AppSettings and then calls SunrayConnectionLibrary; forgetting clears
 * them along with the cached scooter info, series and OTA cache. The static record and clear
 * helpers let other code save or reset the scooter details held in AppSettings.
 */
package com.solvino.sunray.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.solvino.fwk.ble.v02.service.discovery.device.DiscoveredDevice;
import com.solvino.fwk.ble.v02.utils.ServiceConfiguration;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.SunrayConnectionLibrary;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.utils.BTUtils;
import com.solvino.sunray.cmu.utils.events.ScooterInfoEvent;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.ota.OTASeriesQueryResponse;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.extension.StringKt;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class PairingStatusController {

    /**
     * Null until onApplicationStart injects it. The receivers are registered only after that
     * injection, so the bond handler always finds it set.
     */
    @Inject
    AppSettings appSettings;

    @Inject
    SunrayForegroundServiceController sunrayForegroundServiceController;

    /**
     * Set in onApplicationStart and cleared in onApplicationTerminate. The library calls and
     * receiver registration depend on it, so the instance methods must only run between those two
     * calls.
     */
    private Context applicationContext;

    /**
     * These flags make registering a no-op if the receiver is already registered, and
     * unregistering a no-op if it is not. Android throws IllegalArgumentException when a receiver
     * that is not registered is unregistered.
     */
    private boolean isBluetoothOnChangeRegistered = false;
    private boolean isBondedChangeRegistered = false;

    private final BroadcastReceiver bluetoothChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            Timber.e("Bluetooth is :" + action); //android.bluetooth.adapter.action.STATE_CHANGED

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra gives BluetoothAdapter.ERROR, which matches no case, so the
                // broadcast is only logged.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Timber.d("Bluetooth is now OFF");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Timber.e("Bluetooth is now TURNING OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Timber.e("Bluetooth is now ON");
                        // Restarts the Bluetooth service each time the adapter reports on. The off
                        // and transitional states are only logged.
                        SunrayConnectionLibrary.startBluetoothService(applicationContext);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Timber.d("Bluetooth is now TURNING_ON");
                        break;
                }
            }

            return;
        }
    };

    /**
     * Fires for bond changes on any device, not only the stored one. Each case below decides
     * whether the device matters.
     */
    private BroadcastReceiver bondingBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A missing extra defaults to -1, which matches no case below, so such a broadcast
            // only logs.
            final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            final int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
            String appMacAddress = appSettings.getMacAddress();
            Timber.e("[Broadcast] Action received: %s, bond state changed to: %s (%d), appMacAddress: %s", BluetoothDevice.ACTION_BOND_STATE_CHANGED, bondStateToString(bondState), bondState, appMacAddress);


            Timber.i("Bond state changed for: " + device.getName() + " new state: " + bondState + " previous: " + previousBondState);
            switch (bondState) {
                // When pairing is removed from a supported device, the device is forgotten.
                // unlinkToDevice clears settings only if it was the stored device or no device was
                // stored. Devices the library does not support are ignored.
                case BluetoothDevice.BOND_NONE:
                    if (!DiscoveredDevice.isDeviceAvailable(device)) {
                        Timber.d("not a supported device: %s", device.getName());
                        return;
                    }

                    Timber.d("unlinkToDevice");
                    unlinkToDevice(device.getAddress());
                    break;
                case BluetoothDevice.BOND_BONDING:
                    Timber.i("Bond state BOND_BONDING");
                    break;

                case BluetoothDevice.BOND_BONDED:
                    if (!DiscoveredDevice.isDeviceAvailable(device)) {
                        Timber.d("not a supported device: %s", device.getName());
                        return;
                    }

                    // There are three outcomes. With no stored address, the new device is linked.
                    // With a different stored address, say stored AA and bonded BB, AA is
                    // disconnected and BB is linked. When the bonded device is the stored one,
                    // nothing is done.
                    if (!TextUtils.isEmpty(appMacAddress)) {
                        if (!appMacAddress.equals(device.getAddress())) {
                            // A different device got bonded, switch to it
                            Timber.d("disconnect from device: %s, and link to new bonded device: %s", appMacAddress, device.getAddress());
                            // This must come before linkToDevice, because disconnectFromDevice
                            // clears the stored address and name. Run the other way round, it
                            // would erase the new device's address right after it was saved.
                            disconnectFromDevice(appMacAddress);
                            linkToDevice(device);
                        }
                        return;
                    }
                    linkToDevice(device);
                    break;
            }
        }
    };

    public void onApplicationStart(Context context) {
        ((SunrayApplication) context).getAppComponent().inject(PairingStatusController.this);
        applicationContext = context;
        // The service configuration is set before the service starts, and the receivers register
        // last because they use the context stored above.
        SunrayBTService.setServiceConfiguration(new ServiceConfiguration(ServiceConfiguration.SERVICE_TYPE.SUNRAY, true));
        SunrayConnectionLibrary.startBluetoothService(context);
        registerBondedChangeReceiver();
        registerBluetoothChangeReceiver();
    }

    /**
     * Unregisters both receivers before dropping the context they were registered on. A second
     * call returns early at the flag checks and never touches the null context.
     */
    public void onApplicationTerminate() {
        unregisterBluetoothChangeReceiver();
        unregisterBondedChangeReceiver();
        applicationContext = null;
    }

    public List<String> getLinkedDevices() {
        return SunrayConnectionLibrary.getLinkedDevices(applicationContext);
    }

    public void setTargetDevice(String macAddress) {
        SunrayConnectionLibrary.targetToDevice(applicationContext, macAddress);
    }

    /**
     * Relinks to the first device in the library's linked list. Nothing happens when the list is
     * empty or when that address is no longer among the bonded devices.
     */
    private void rollBackToBondedDevice() {
        List<String> linkedDevices = getLinkedDevices();

        if (linkedDevices.isEmpty()) {
            return;
        }

        BluetoothDevice bluetoothDevice = BTUtils.getBondedDevice(linkedDevices.get(0), applicationContext);

        if (bluetoothDevice == null) {
            return;
        }

        linkToDevice(bluetoothDevice);
    }

    private void linkToDevice(BluetoothDevice bondedDevice) {
        linkToDevice(bondedDevice, true);
    }

    /**
     * Saves the address and name in settings first, then asks the library either to link and
     * connect or only to record the link without connecting.
     */
    private void linkToDevice(BluetoothDevice bondedDevice, boolean isNeedToConnect) {
        appSettings.setBtMacAddress(bondedDevice.getAddress());
        appSettings.setDeviceName(bondedDevice.getName());

        if (isNeedToConnect) {
            Timber.d("linkToDevice,bondedDevice.getName():" + bondedDevice.getName() + "Address:" + bondedDevice.getAddress());
            SunrayConnectionLibrary.linkToDevice(applicationContext, bondedDevice.getName(), bondedDevice.getAddress());
        } else {
            SunrayConnectionLibrary.linkToDeviceWithoutConnect(applicationContext, bondedDevice.getName(), bondedDevice.getAddress());
        }
    }

    /**
     * Forgets the device: its library link and OTA cache, and, when it is the stored device or
     * none is stored, the stored address and name and cached scooter info and series.
     */
    private void unlinkToDevice(String address) {
        String storedAddress = appSettings.getMacAddress();
        // An empty stored address counts as a match. With nothing stored, or stored AA and address
        // AA, the stored address, name and info are cleared. With stored AA and address BB, only
        // BB's library link and OTA cache are removed and AA stays.
        boolean isStoredDevice = TextUtils.isEmpty(storedAddress) || storedAddress.equals(address);
        if (isStoredDevice) {
            appSettings.setBtMacAddress(null);
            appSettings.setDeviceName(null);
        }
        SunrayConnectionLibrary.unlinkToDevice(applicationContext, address);
        if (isStoredDevice) {
            clearInfo(appSettings);
        }
        new OTAManager().deleteOTACache(address);
    }

    /**
     * Unlike unlinkToDevice, this clears the stored address, name and info without any check. Its
     * only caller passes the stored address. The library disconnects the device rather than
     * unlinking it.
     */
    private void disconnectFromDevice(String address) {
        appSettings.setBtMacAddress(null);
        appSettings.setDeviceName(null);
        SunrayConnectionLibrary.disconnectFromDevice(applicationContext, address);
        clearInfo(appSettings);
        new OTAManager().deleteOTACache(address);
    }


    private void registerBluetoothChangeReceiver() {
        if (isBluetoothOnChangeRegistered) {
            return;
        }

        applicationContext.registerReceiver(bluetoothChangeReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        isBluetoothOnChangeRegistered = true;
    }

    private void unregisterBluetoothChangeReceiver() {
        if (!isBluetoothOnChangeRegistered) {
            return;
        }

        applicationContext.unregisterReceiver(bluetoothChangeReceiver);
        isBluetoothOnChangeRegistered = false;
    }

    private void registerBondedChangeReceiver() {
        Timber.e("registerBondedChangeReceiver");
        if (isBondedChangeRegistered) {
            return;
        }
        Timber.e("applicationContext.registerReceiver(bondingBroadcastReceiver)");
        applicationContext.registerReceiver(bondingBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        isBondedChangeRegistered = true;
    }

    private void unregisterBondedChangeReceiver() {
        if (!isBondedChangeRegistered) {
            return;
        }

        applicationContext.unregisterReceiver(bondingBroadcastReceiver);
        isBondedChangeRegistered = false;
    }

    /**
     * Copies the device info into settings. The PIN is stored as decimal text. The bootloader
     * version is stored as major.minor with the minor padded to two digits, so 1 and 5 give
     * "1.05", with digits formatted for the default locale.
     */
    public static void recordScooterInfo(AppSettings appSettings, CommonStruct.ScooterDeviceInfo scooterDeviceInfo) {
        Timber.d(scooterDeviceInfo.toString());
        appSettings.setMaxSpeed(scooterDeviceInfo.getBikeMaxSpeed());
        appSettings.setLanguagePacket(scooterDeviceInfo.getLanguagePackId());
        appSettings.setMotorSeries(scooterDeviceInfo.getMotorSeries());
        appSettings.setResourceId(scooterDeviceInfo.getResourceId());
        appSettings.setDefaultDashboardId(scooterDeviceInfo.getDefaultDashboardID());
        appSettings.setPCBA(scooterDeviceInfo.getPCBAHardwareVer());
        appSettings.setPinNo(String.valueOf(scooterDeviceInfo.getPinCode()));
        appSettings.setDeviceType(scooterDeviceInfo.getDeviceType());
        appSettings.setHardwareId(scooterDeviceInfo.getHWVersion());
        appSettings.setBootloaderVersion(String.format(Locale.getDefault(), "%d.%02d", scooterDeviceInfo.getBootloaderMajorCode(), scooterDeviceInfo.getBootloaderMinorCode()));
    }

    /**
     * Fills the same fields from the older ScooterInfoEvent but fixes the device type to
     * VERSION_1_0 and the hardware id to 0. It leaves the bootloader version untouched.
     */
    public static void recordDeprecatedScooterInfo(AppSettings appSettings, ScooterInfoEvent scooterInfoEvent) {
        Timber.d(scooterInfoEvent.toString());
        appSettings.setMaxSpeed(scooterInfoEvent.getMaxSpeed());
        appSettings.setLanguagePacket(scooterInfoEvent.getLangPack());
        appSettings.setMotorSeries(scooterInfoEvent.getMotorSeries());
        appSettings.setResourceId(scooterInfoEvent.getResourceID());
        appSettings.setDefaultDashboardId(scooterInfoEvent.getDashboardID());
        appSettings.setPCBA(scooterInfoEvent.getPCBAVer());
        appSettings.setPinNo(String.valueOf(scooterInfoEvent.getPin()));
        appSettings.setDeviceType(ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_1_0);
        appSettings.setHardwareId(0);
    }

    /**
     * Resets both the per-scooter info and the stored series. Both forgetting a device and
     * replacing it go through here.
     */
    public static void clearInfo(AppSettings appSettings) {
        clearScooterInfo(appSettings);
        clearScooterSeries(appSettings);
    }

    /**
     * A null response is ignored, so the series already stored stays in place. Clearing it takes
     * clearInfo.
     */
    public static void recordScooterSeries(AppSettings appSettings, OTASeriesQueryResponse scooterSeries) {
        if (scooterSeries == null) {
            return;
        }

        Timber.d(scooterSeries.toString());
        appSettings.setSunraySeries(scooterSeries);
    }

    /**
     * -1 marks unknown numeric fields and null marks unknown text. The device type is reset to
     * INVALID so the scooter no longer counts as known.
     */
    private static void clearScooterInfo(AppSettings appSettings) {
        //Connection Part
        appSettings.setLastKnownODO(0);

        //ScooterInfoEvent Part
        appSettings.setMaxSpeed(-1);
        appSettings.setLanguagePacket(-1);
        appSettings.setMotorSeries(-1);
        appSettings.setResourceId(-1);
        appSettings.setDefaultDashboardId(-1);
        appSettings.setPCBA(null);
        appSettings.setPinNo(null);
        appSettings.setDeviceSupportLanguages(null);

        //Riding Info Part
        appSettings.setSerialNo(StringKt.emptyString());
        appSettings.setVehicleName(StringKt.emptyString());
        appSettings.setVinNumber(null);
        appSettings.setModelNo(null);
        // This reads the serial number back after it was cleared a few lines above, so the
        // displacement is reset under the cleared serial, not the old one. Moving this line above
        // setSerialNo would change which entry is reset.
        appSettings.setScooterInfoDisplacement(appSettings.getSerialNo(), -1);
        appSettings.setEngineDisplacement(0);

        appSettings.setDeviceType(ISunrayBTConnectionManager.DEVICE_TYPE.INVALID);
        appSettings.setHardwareId(0);
    }

    private static void clearScooterSeries(AppSettings appSettings) {
        appSettings.setSunraySeries(null);
    }

    /**
     * Used only for log text. Any value outside the three bond states, including the -1 default,
     * gives UNKNOWN.
     */
    private static String bondStateToString(final int state) {
        switch (state) {
            case BluetoothDevice.BOND_NONE:
                return "BOND_NONE";
            case BluetoothDevice.BOND_BONDING:
                return "BOND_BONDING";
            case BluetoothDevice.BOND_BONDED:
                return "BOND_BONDED";
        }
        return "UNKNOWN";
    }
}
