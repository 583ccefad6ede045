package com.solvino.sunray.ui.ridinginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudState;
import com.solvino.devicestub.Await;
import com.solvino.devicestub.dashboard.DashboardStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.ui.pairing.PairingScooterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/**
 * Riding info, opened from the main page's tile after a ride on a scooter with a dashboard and no
 * CCU: the ride the app recorded from the dashboard's riding statuses (and sent to the cloud), the
 * dashboard's odometer and its main battery's voltage. (RidingInfoCcuTest: with a CCU.)
 */
@RunWith(AppStart.class)
public class RidingInfoActivityTest {

    /** The texts of every row of the riding info list, scrolled through. */
    static List<String> rows(Activity info) {
        RecyclerView list = info.findViewById(R.id.rv_riding_info);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Await.until(() -> false, 200);
            texts.addAll(AppStart.texts(list.getLayoutManager().findViewByPosition(i)));
        }
        return texts;
    }

    /** How often the app has asked the dashboard for its riding status. */
    private static long statusPolls(DashboardStandIn dashboard) {
        return dashboard.getReceived().stream().filter(c -> c.id == DashboardStandIn.RIDING_STATUS_V2 && !c.isReply()).count();
    }

    @Test
    public void theDashboardRideIsShown() throws Exception {
        Activity main = AppStart.signIn("dashboard-rider@example.com", "secret-1");
        // a scooter with a dashboard and no CCU, seeded for the stand-in at this address
        DashboardStandIn dashboard = new DashboardStandIn("Sunray Dashboard", "00:11:22:33:44:66", DashboardStandIn.PROTOCOL_2_0);
        PairingScooterActivityTest.pair(main, dashboard);
        // the key turned, statuses polled, 12 km at 40 km/h, the next status, the key off
        long before = statusPolls(dashboard);
        dashboard.setKeyOn(true);
        assertTrue(Await.until(() -> statusPolls(dashboard) >= before + 2, 90_000));
        dashboard.ride(12, 40, 1200);
        long polled = statusPolls(dashboard);
        assertTrue(Await.until(() -> statusPolls(dashboard) > polled, 90_000));
        Await.until(() -> false, 1_000);
        dashboard.setKeyOn(false);
        CloudState cloud = CloudServer.local().state();
        assertTrue(Await.until(() -> !cloud.mileages.isEmpty(), 30_000));
        assertEquals(12, ((Number) cloud.mileages.get(0).get("distance")).intValue());

        // back on the main page
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        View tiles = main.findViewById(R.id.vehicleControlRecyclerView);
        Await.until(() -> false, 3_000);
        assertTrue(Await.until(() -> AppStart.texts(tiles).contains("Riding Info"), 10_000));
        AppStart.tapItem(tiles, "Riding Info");
        Activity info = PairingScooterActivityTest.nextPastUpdateOffer();
        assertTrue(Await.until(() -> AppStart.texts(info).contains("Last ride"), 10_000));
        String rows = String.join(" ", rows(info));
        assertTrue(rows, rows.contains("Voltage (V) 12.6") && rows.contains("Odometer 1246 km")
                && rows.contains("Top speed 40 km/h Average speed 36 km/h Distance 12 km"));
    }
}
