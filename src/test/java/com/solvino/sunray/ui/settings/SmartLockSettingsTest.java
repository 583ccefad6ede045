package com.solvino.sunray.ui.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.CcuGattLink;
import com.solvino.devicestub.ccu.CcuStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.ui.settings.model.item.VehicleSetting;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

/**
 * The CCU's smart lock, set from the vehicle settings after the app's start with the seeded
 * vehicle's CCU paired: the row shows the time the app set on connecting, its selector marks the
 * chosen time, and each choice reaches the CCU stand-in.
 */
@RunWith(AppStart.class)
public class SmartLockSettingsTest {

    /** The list row that shows the text. */
    private static View row(Activity activity, int text) {
        ViewGroup list = activity.findViewById(R.id.rv_settings);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows((ViewGroup) list.getChildAt(i), activity.getString(text))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + activity.getString(text));
    }

    private static boolean shows(ViewGroup row, String text) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())
                    || child instanceof ViewGroup && shows((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theChosenTimeReachesTheCcu() throws Exception {
        Activity main = AppStart.signIn("smartlock@example.com", "secret-1");
        CcuStandIn ccu = CcuGattLink.pairWithApp("RFGSD1000PA000001");
        assertTrue(Await.until(() -> ccu.getSmartLockSeconds() == 30, 10_000));
        // as the main settings' vehicle row opens it (VehicleSettings.openNextPage)
        main.startActivity(BaseSettingsActivity.getIntent(main, R.string.vehicle_settings, Arrays.asList(VehicleSetting.values())));
        Activity settings = AppStart.next();
        assertTrue(shows((ViewGroup) row(settings, R.string.smart_lock), settings.getString(R.string.smart_lock_off_30_sec)));

        row(settings, R.string.smart_lock).performClick();
        Activity selector = AppStart.next();
        row(selector, R.string.smart_lock_off_60_sec).performClick();
        assertTrue(Await.until(() -> ccu.getSmartLockSeconds() == 60, 10_000));
        row(selector, R.string.smart_lock_off_120_sec).performClick();
        assertTrue(Await.until(() -> ccu.getSmartLockSeconds() == 120, 10_000));
        assertTrue(((CompoundButton) row(selector, R.string.smart_lock_off_120_sec).findViewById(R.id.toggle_selector)).isChecked());
        assertFalse(((CompoundButton) row(selector, R.string.smart_lock_off_60_sec).findViewById(R.id.toggle_selector)).isChecked());
    }
}
