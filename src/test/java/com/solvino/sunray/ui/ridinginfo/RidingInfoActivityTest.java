package com.solvino.sunray.ui.ridinginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.CcuGattLink;
import com.solvino.devicestub.ccu.CcuStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.utils.DateTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/**
 * Riding info, opened from the main page's tile after a ride: with the CCU paired, its last trip
 * as the CCU reported it (distance, speeds, duration in its tenths), the odometer and the battery.
 */
@RunWith(AppStart.class)
public class RidingInfoActivityTest {

    /** The texts of every row of the riding info list, scrolled through. */
    private static List<String> rows(Activity info) {
        RecyclerView list = info.findViewById(R.id.rv_riding_info);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Await.until(() -> false, 200);
            texts.addAll(AppStart.texts(list.getLayoutManager().findViewByPosition(i)));
        }
        return texts;
    }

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
        String rows = String.join(" ", rows(info));
        assertTrue(rows, rows.contains("Charge 19 %") && rows.contains("Odometer 135 km")
                && rows.contains("Top speed 41 km/h Average speed 41 km/h Distance 12 km Duration 00h20m00s"));
        // each row dated by the trip's end
        assertEquals(4, rows.split("Last update: " + DateTimeUtils.getRidingInfoDateTimeString(now).substring(0, 10)).length - 1);
    }
}
