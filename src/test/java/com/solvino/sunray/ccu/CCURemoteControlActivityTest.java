package com.solvino.sunray.ccu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.CcuGattLink;
import com.solvino.devicestub.ccu.CcuStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The remote control, the main page's key tile after the app's start with the seeded vehicle's
 * CCU paired: the key unlocks
 * the handle, then turns the scooter on; find-scooter flashes the winkers; the headlight turns on;
 * the seat opens once its button is held, not on a short press. Each command reaches the CCU
 * stand-in, and the status shown follows the CCU.
 */
@RunWith(AppStart.class)
public class CCURemoteControlActivityTest {

    private static void press(View button, long heldMs) {
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Await.until(() -> false, heldMs);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void theButtonsCommandTheCcu() throws Exception {
        Activity main = AppStart.signIn("remote@example.com", "secret-1");
        CcuStandIn ccu = CcuGattLink.pairWithApp(main, "RFGSD1000PA000001");
        View tiles = main.findViewById(R.id.vehicleControlRecyclerView);
        assertTrue(Await.until(() -> AppStart.texts(tiles).contains("Remote Control"), 10_000));
        AppStart.tapItem(tiles, "Remote Control");
        Activity remote = AppStart.next();
        View key = remote.findViewById(R.id.imgCcuStatus);
        View headlight = remote.findViewById(R.id.imgHeadlightStatus);
        View seat = remote.findViewById(R.id.imgSeatStatus);
        TextView status = remote.findViewById(R.id.ccuStatusTitle);
        assertTrue(Await.until(key::isEnabled, 10_000));
        assertEquals(remote.getString(R.string.ccu_title_key_locked), status.getText().toString());
        assertFalse(headlight.isEnabled());

        key.performClick();
        assertTrue(Await.until(() -> !ccu.isOn(CcuStandIn.CTRL_HANDLE)
                && status.getText().toString().equals(remote.getString(R.string.ccu_title_key_off)), 10_000));
        remote.findViewById(R.id.imgFindScooterStatus).performClick();
        assertTrue(Await.until(() -> ccu.isOn(CcuStandIn.CTRL_WINKER), 10_000));
        key.performClick();
        assertTrue(Await.until(() -> ccu.isOn(CcuStandIn.CTRL_SCOOTER_IGN) && headlight.isEnabled(), 10_000));
        assertEquals(remote.getString(R.string.ccu_title_key_on), status.getText().toString());
        headlight.performClick();
        assertTrue(Await.until(() -> ccu.isOn(CcuStandIn.CTRL_HEADLIGHT), 10_000));

        press(seat, 200);
        Await.until(() -> false, 1_000);
        assertFalse(ccu.isOn(CcuStandIn.CTRL_SEAT_OPEN));
        press(seat, 700);
        assertTrue(Await.until(() -> ccu.isOn(CcuStandIn.CTRL_SEAT_OPEN), 10_000));
        // the main page and the remote each bound the vehicle: only the last binding's handler threads live on
        assertTrue(Await.until(() -> Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().matches("Vehicle(Status|Control)Handler-.*")).count() == 2, 5_000));
    }
}
