package com.solvino.sunray.settings.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.DashboardLink;
import com.solvino.devicestub.dashboard.DashboardStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The firmware screen of a signed-in rider: with no dashboard known it checks nothing and offers
 * to close; once the dashboard stand-in is bonded (as the phone reports a bond) and has told the
 * app its firmware and variant, the screen asks the local cloud's OTA for the dashboard's series
 * and its newest firmware, and offers that version for download; downloaded, it is installed on
 * the dashboard.
 */
@RunWith(AppStart.class)
public class FirmwareUpdateActivityTest {

    @Test
    public void theCloudsNewerFirmwareIsOfferedForTheBondedDashboard() throws Exception {
        Activity main = AppStart.signIn("firmware@example.com", "secret-1");
        main.startActivity(new Intent(main, FirmwareUpdateActivity.class));
        Activity noDashboard = AppStart.next();
        assertEquals(List.of(main.getString(R.string.ota_no_network_connection), main.getString(R.string.btn_close)),
                AppStart.texts(noDashboard));
        noDashboard.findViewById(R.id.btn_download).performClick();
        assertTrue(noDashboard.isFinishing());

        DashboardStandIn dashboard = new DashboardStandIn("Sunray Dashboard", "00:11:22:33:44:55", DashboardStandIn.PROTOCOL_2_0);
        BluetoothDevice device = DashboardLink.pair(dashboard).getDevice();
        main.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        AppSettings settings = new AppSettings(new PersistentSettings(PreferenceManager.getDefaultSharedPreferences(main), main));
        assertTrue(Await.until(() -> settings.getFWVersion().majorVersion == dashboard.getFirmwareVersion()[0], 20_000));

        main.startActivity(new Intent(main, FirmwareUpdateActivity.class));
        Activity screen = AppStart.next();
        assertTrue(Await.until(() -> AppStart.texts(screen).contains("4.08"), 10_000));
        assertEquals(List.of("4.08", main.getString(R.string.firmware_update_release_note), main.getString(R.string.button_download)),
                AppStart.texts(screen));
        // the series the cloud found for the dashboard's variant is kept
        assertEquals(7, settings.getSunraySeries().firmware_series_id);

        // Download fetches the firmware and its resources; Android starts the update the app asks
        // for, which installs 4.08 on the dashboard
        screen.findViewById(R.id.btn_download).performClick();
        AppStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.btn_continue));
        Intent[] update = new Intent[1];
        assertTrue(Await.until(() -> (update[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && "com.solvino.sunray.intent.action.UPDATE_FIRMWARE".equals(update[0].getAction()), 20_000));
        assertTrue(AppStart.texts(screen).get(1).contains(main.getString(R.string.download_complete)));
        Robolectric.buildService(TransmissionService.class, update[0]).create().startCommand(0, 1);
        assertTrue(Await.until(() -> Arrays.equals(new int[]{4, 8}, dashboard.getFirmwareVersion()), 60_000));
    }
}
