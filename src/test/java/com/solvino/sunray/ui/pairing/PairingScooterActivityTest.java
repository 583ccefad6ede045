package com.solvino.sunray.ui.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.status.BleState;
import com.solvino.ccu.service.AutoConnectService;
import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudState;
import com.solvino.devicestub.Await;
import com.solvino.devicestub.CcuGattLink;
import com.solvino.devicestub.DashboardLink;
import com.solvino.devicestub.ccu.CcuStandIn;
import com.solvino.devicestub.dashboard.DashboardStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.home.ScooterActivity;
import com.solvino.sunray.main.FWUpdateRequestDialog;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;
import com.solvino.sunray.ui.settings.NavigationInfoSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

/**
 * Pairing the dashboard from the hub: "Pair scooter" opens the pairing screen, Scan now sends the
 * rider to the phone's Bluetooth settings, where the dashboard stand-in is bonded; back in the
 * app, the dashboard is linked, its id stored, the seeded vehicle fetched by it, and the
 * connection flow opens. Its CCU step binds the vehicle in the CCU cloud, stores its certification
 * and authenticates on the CCU stand-in with the cloud's signature; its map step opens the
 * navigation info settings with the paired dashboard's map lists. At a trip's end the CCU's modem
 * tells the cloud the range left.
 */
@RunWith(AppStart.class)
public class PairingScooterActivityTest {

    @Test
    public void theBondedDashboardAndTheCcuArePaired() throws Exception {
        DashboardStandIn dashboard = new DashboardStandIn("Sunray Dashboard", "00:11:22:33:44:55", DashboardStandIn.PROTOCOL_2_0);
        Activity connection = pair(AppStart.signIn("pairing@example.com", "secret-1"), dashboard);

        // the connection flow's CCU step: the vehicle's CCU, made with the secret it shares with
        // the cloud, is in range
        CloudState.Vehicle vehicle = CloudServer.local().state().vehicles.get("RFGSD1000PA000001");
        CcuStandIn ccu = new CcuStandIn(vehicle.bleAddress, vehicle.vin, vehicle.imei, vehicle.bleSecret);
        CcuGattLink link = CcuGattLink.pair(ccu);
        ServiceController<AutoConnectService> service = Robolectric.buildService(AutoConnectService.class).create();
        assertTrue(serving(service, () -> AppStart.texts(connection).contains("Smart control connected"), 20_000));
        assertTrue(ccu.isAuthenticated());
        assertEquals(vehicle.bleAddress, Ccu.INSTANCE.getVehicleCertification(vehicle.vin).getBleAddress());

        // the flow's map step: "Get 1 free map" opens the navigation info settings, where the paired
        // dashboard brings the scooter's and the rider's map lists (empty: no map is licensed)
        AppStart.tap(connection.getWindow().getDecorView(), connection.getString(R.string.title_get_1_free_map));
        Activity maps = nextPastUpdateOffer();
        assertEquals(NavigationInfoSettingsActivity.class, maps.getClass());
        assertTrue(Await.until(() -> AppStart.texts(maps).containsAll(List.of("Get 1 free map for scooter", "Map store")), 10_000));
        RecyclerView rows = maps.findViewById(R.id.rv_settings);
        assertEquals(2, IntStream.range(0, rows.getChildCount()).filter(i -> rows.getChildAt(i).findViewById(R.id.scooter_maps) != null).count());

        // a day later the scooter is back in range: the CCU refuses the signature the phone kept,
        // now expired, and the app lets the CCU go (unpairs it and reports it disconnected)
        ccu.clockOffsetMs = Duration.ofHours(25).toMillis();
        long authsBefore = ccu.getReceived().stream().filter(c -> c.code == CcuStandIn.OOB_AUTH).count();
        link.drop();
        assertTrue(serving(service, () -> ccu.getReceived().stream().anyMatch(c -> c.code == CcuStandIn.UNPAIRED), 30_000));
        assertTrue(ccu.getReceived().stream().filter(c -> c.code == CcuStandIn.OOB_AUTH).count() > authsBefore);
        assertTrue(Await.until(() -> Ccu.INSTANCE.getStatusManager().getBleStatus().getValue() == BleState.DISCONNECTED, 10_000));
        // a trip on it: at the trip's end its own modem tells the cloud the range left, whoever
        // paired it (13 tenths of a km, at 19 %)
        long now = System.currentTimeMillis();
        ccu.beginTrip(now);
        ccu.ride(123, 415);
        ccu.endTrip(now + 20 * 60_000);
        assertEquals(13, vehicle.mileageRemaining);
    }

    /**
     * The rider taps the hub's "Pair scooter" and bonds the dashboard stand-in in the phone's
     * Bluetooth settings; returns the connection flow the app opens.
     */
    public static Activity pair(Activity main, DashboardStandIn dashboard) throws Exception {
        main.startActivity(ScooterActivity.showScooterActivity(main, 0));
        Activity hub = AppStart.next();
        Await.until(() -> hub.findViewById(R.id.dashboard_action0).isShown(), 5_000);
        // the pairing demo's animations repeat: frames come as the clock moves, as on a screen, in
        // windows shown as on a phone (a drawable animates only in a visible window)
        ShadowChoreographer.setPaused(true);
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        hub.findViewById(R.id.dashboard_action0).performClick();
        Activity pairing = AppStart.next();
        assertEquals(PairingScooterActivity.class, pairing.getClass());
        Await.until(() -> pairing.findViewById(R.id.btn_scan_now).getHeight() > 0, 5_000);
        for (int id : new int[]{R.id.btn_help, R.id.btn_scan_now}) {
            Rect shown = new Rect();
            View button = pairing.findViewById(id);
            assertTrue(button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight());
        }

        pairing.findViewById(R.id.btn_scan_now).performClick();
        Intent settings = shadowOf(pairing).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.getAction());
        BluetoothDevice device = DashboardLink.pair(dashboard).getDevice();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        AppSettings settingsStore = new AppSettings(new PersistentSettings(
                PreferenceManager.getDefaultSharedPreferences(pairing), pairing));
        assertTrue(Await.until(() -> dashboard.getSerialNumber().equals(settingsStore.getSerialNo()), 20_000));
        shadowOf(pairing).receiveResult(settings, Activity.RESULT_CANCELED, null);

        assertTrue(Await.until(pairing::isFinishing, 10_000));
        Activity connection = AppStart.next();
        assertEquals(PairingConnectionActivity.class, connection.getClass());
        return connection;
    }

    /**
     * The next screen. Once a paired dashboard's version is known, the app offers its newer
     * firmware once a session, over whichever screen is open: the rider puts it off.
     */
    public static Activity nextPastUpdateOffer() throws Exception {
        Activity next = AppStart.next();
        if (next instanceof FWUpdateRequestDialog) {
            next.finish();
            next = AppStart.next();
        }
        return next;
    }

    /**
     * Waits for the condition while Android starts, in order, every command that the app sends to
     * the CCU's connection service (the main page may send its own connect besides the pairing's).
     */
    private static boolean serving(ServiceController<AutoConnectService> service, BooleanSupplier condition, long timeoutMs) {
        ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), AutoConnectService.class);
        return Await.until(() -> {
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (component.equals(intent.getComponent())) {
                    service.withIntent(intent).startCommand(0, 1);
                }
            }
            return condition.getAsBoolean();
        }, timeoutMs);
    }
}
