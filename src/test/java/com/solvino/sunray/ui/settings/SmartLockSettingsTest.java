package com.solvino.sunray.ui.settings;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.CcuGattLink;
import com.solvino.devicestub.ccu.CcuStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The CCU's smart lock, set from the main settings' vehicle settings after the app's start with
 * the seeded vehicle's CCU paired: the row shows the time the app set on connecting, its selector
 * marks the chosen time, and each choice reaches the CCU stand-in.
 */
@RunWith(AppStart.class)
public class SmartLockSettingsTest {

    @Test
    public void theChosenTimeReachesTheCcu() throws Exception {
        Activity main = AppStart.signIn("smartlock@example.com", "secret-1");
        CcuStandIn ccu = CcuGattLink.pairWithApp(main, "RFGSD1000PA000001");
        assertTrue(Await.until(() -> ccu.getSmartLockSeconds() == 30, 10_000));
        main.findViewById(R.id.mainPageRightItem).performClick();
        Activity mainSettings = AppStart.next();
        assertTrue(Await.until(() -> AppStart.texts(mainSettings).contains(main.getString(R.string.vehicle_settings)), 10_000));
        AppStart.tapItem(mainSettings.findViewById(R.id.rv_settings), main.getString(R.string.vehicle_settings));
        Activity settings = AppStart.next();
        View list = settings.findViewById(R.id.rv_settings);
        assertTrue(Await.until(() -> String.join("/", AppStart.texts(list)).contains(
                main.getString(R.string.smart_lock) + "/" + main.getString(R.string.smart_lock_off_30_sec)), 10_000));

        AppStart.tapItem(list, main.getString(R.string.smart_lock));
        Activity selector = AppStart.next();
        View choices = selector.findViewById(R.id.rv_settings);
        AppStart.tapItem(choices, main.getString(R.string.smart_lock_off_60_sec));
        assertTrue(Await.until(() -> ccu.getSmartLockSeconds() == 60, 10_000));
        AppStart.tapItem(choices, main.getString(R.string.smart_lock_off_120_sec));
        assertTrue(Await.until(() -> ccu.getSmartLockSeconds() == 120, 10_000));
        // the chosen time is marked
        assertTrue(String.join("/", AppStart.texts(choices)).contains(main.getString(R.string.smart_lock_off_120_sec) + "/✓"));
    }
}
