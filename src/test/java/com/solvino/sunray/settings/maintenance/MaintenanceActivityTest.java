package com.solvino.sunray.settings.maintenance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.dashboard.DashboardStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.home.scooter.ScooterFragmentTest;
import com.solvino.sunray.ui.pairing.PairingScooterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The maintenance screen of a scooter with a dashboard and no CCU, which the pairing of its
 * dashboard bound to the rider in the cloud: opened from the hub's Maintenance, its service
 * history lists the records the cloud holds for the scooter.
 */
@RunWith(AppStart.class)
public class MaintenanceActivityTest {

    @Test
    public void theCloudsServiceHistoryIsListed() throws Exception {
        Activity main = AppStart.signIn("service@example.com", "secret-1");
        PairingScooterActivityTest.pair(main, new DashboardStandIn("Sunray Dashboard", "00:11:22:33:44:66", DashboardStandIn.PROTOCOL_2_0));
        Activity screen = ScooterFragmentTest.openFromHub(main, 0, R.string.default_maintenance_btn);
        String history = main.getString(R.string.tab_service_history);
        assertTrue(Await.until(() -> AppStart.texts(screen).contains(history), 10_000));
        AppStart.tap(screen.getWindow().getDecorView(), history);
        assertTrue(Await.until(() -> AppStart.texts(screen).contains("Air filter - Clean"), 10_000));
        assertTrue(AppStart.texts(screen).contains("Engine oil - Replacement"));

        // turned with the phone, the screen opens again on the distance record alone
        ActivityController<MaintenanceActivity> before = Robolectric.buildActivity(MaintenanceActivity.class, screen.getIntent()).setup();
        assertTrue(Await.until(() -> AppStart.texts(before.get()).contains(history), 10_000));
        AppStart.tap(before.get().getWindow().getDecorView(), history);
        assertTrue(Await.until(() -> AppStart.texts(before.get()).contains("Air filter - Clean"), 10_000));
        Bundle saved = new Bundle();
        before.saveInstanceState(saved).pause().stop().destroy();
        Activity turned = Robolectric.buildActivity(MaintenanceActivity.class, screen.getIntent()).setup(saved).get();
        String record = main.getString(R.string.tab_distance_record);
        assertTrue(Await.until(() -> AppStart.texts(turned).contains(record), 10_000));
        AppStart.pause(1_000);
        assertFalse(AppStart.texts(turned).contains("Air filter - Clean"));
    }
}
