package com.solvino.sunray.ui.settings.model.setting.about.dashboard;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.devicestub.DashboardLink;
import com.solvino.devicestub.dashboard.DashboardStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;
import com.solvino.sunray.ui.pairing.PairingConfigViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.StringReader;
import java.util.Arrays;

/**
 * About dashboard, from the main settings' vehicle info after the app's start, with a dashboard vehicle paired (the VIN page's lookup)
 * and its dashboard bonded in the phone's Bluetooth settings: the device code is the linked
 * dashboard's address.
 */
@RunWith(AppStart.class)
public class DeviceCodeSettingsTest {

    /**
     * This VIN differs from RFGSD1000PA000001, the VIN the CCU tests pair with.
     */
    private static final String VIN = "RFGSD2000PA000002";

    @Test
    public void aboutDashboardShowsTheDeviceCode() throws Exception {
        Activity main = AppStart.signIn("about@example.com", "secret-1");
        // The address given here is the one the About screen must show as the device code.
        DashboardStandIn dashboard = new DashboardStandIn("Sunray Dashboard", "00:11:22:33:44:66", DashboardStandIn.PROTOCOL_2_0);
        // a dashboard scooter from the factory, as the cloud's seed lists them
        CloudServer.local().state().load(new StringReader("{'vehicles': {'" + VIN + "': {'vin': '" + VIN + "', 'modelNumber': 'SD20', "
                + "'engineNumber': 'SD20E000002', 'dashboardId': '" + dashboard.getSerialNumber() + "', 'components': [{'kind': "
                + "'SolvinoComponent', 'name': 'SOLVINO', 'vendor': 'stand-in', 'minimumVersion': '2.0.0'}]}}}"));
        // Reads the app's default shared preferences, so the polls below see what the app writes
        // there.
        AppSettings settings = new AppSettings(new PersistentSettings(PreferenceManager.getDefaultSharedPreferences(main), main));
        // Starts the same lookup the VIN page makes; completion is detected only through the
        // stored VIN.
        new PairingConfigViewModel().getComponents(null, VIN);
        assertTrue(Await.until(() -> VIN.equals(settings.getVinNumber()), 10_000));
        main.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, DashboardLink.pair(dashboard).getDevice())
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        // The longer 20 s wait covers the app reacting to the bond and reading the dashboard.
        assertTrue(Await.until(() -> dashboard.getSerialNumber().equals(settings.getSerialNo()), 20_000));

        Activity about = about(main);
        assertTrue(Await.until(() -> AppStart.texts(about).containsAll(
                Arrays.asList(about.getString(R.string.device_code), "00:11:22:33:44:66")), 10_000));
    }

    /** The rider opens the main settings, vehicle info, About; returns the About screen. */
    public static Activity about(Activity main) throws Exception {
        // The settings row is the main page's right-hand item.
        main.findViewById(R.id.mainPageRightItem).performClick();
        Activity mainSettings = AppStart.next();
        // Each list fills asynchronously, so every tap waits until its row's text is shown;
        // tapItem finds the row by that text.
        assertTrue(Await.until(() -> AppStart.texts(mainSettings).contains(main.getString(R.string.vehicle_info)), 10_000));
        AppStart.tapItem(mainSettings.findViewById(R.id.rv_settings), main.getString(R.string.vehicle_info));
        Activity info = AppStart.next();
        assertTrue(Await.until(() -> AppStart.texts(info).contains(main.getString(R.string.about)), 10_000));
        AppStart.tapItem(info.findViewById(R.id.rv_settings), main.getString(R.string.about));
        // AppStart.next gives the activity started by the last tap.
        return AppStart.next();
    }
}
