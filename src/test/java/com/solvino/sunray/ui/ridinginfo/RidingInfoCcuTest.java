package com.solvino.sunray.ui.ridinginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.CcuGattLink;
import com.solvino.devicestub.ccu.CcuStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.utils.DateTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Riding info after a trip on a scooter whose CCU is paired: the CCU's last trip (distance and
 * speeds in the CCU's tenths, duration), odometer, battery and range. (The app's singletons outlive a
 * test, so the dashboard-only case is RidingInfoActivityTest.)
 */
@RunWith(AppStart.class)
public class RidingInfoCcuTest {

    @Test
    public void theCcuTripIsShown() throws Exception {
        Activity main = AppStart.signIn("rider@example.com", "secret-1");
        CcuStandIn ccu = CcuGattLink.pairWithApp(main, "RFGSD1000PA000001");
        long now = System.currentTimeMillis();
        ccu.beginTrip(now);
        ccu.ride(123, 415);
        ccu.endTrip(now + 20 * 60_000);
        View tiles = main.findViewById(R.id.vehicleControlRecyclerView);
        assertTrue(Await.until(() -> AppStart.texts(tiles).contains("Riding Info"), 10_000));
        AppStart.tapItem(tiles, "Riding Info");
        Activity info = AppStart.next();
        assertTrue(Await.until(() -> AppStart.texts(info).contains("Last ride"), 10_000));
        String rows = String.join(" ", RidingInfoActivityTest.rows(info));
        // the range the CCU reported at the trip's end (13 tenths of a km, at 19 %), as its cloud holds it
        assertTrue(rows, rows.contains("Charge 19 %") && rows.contains("Range 1 km") && rows.contains("Odometer 135 km")
                && rows.contains("Top speed 41 km/h Average speed 41 km/h Distance 12 km Duration 00h20m00s"));
        // each row dated today (the trip was dated 1970/01/01 while its end went unstamped)
        assertEquals(4, rows.split("Last update: " + DateTimeUtils.getRidingInfoDateTimeString(now).substring(0, 10)).length - 1);
    }
}
