package com.solvino.sunray.home.scooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.devicestub.Await;
import com.solvino.devicestub.Bytes;
import com.solvino.devicestub.dashboard.DashboardStandIn;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.FileNegotiateCommand.LOCATION_ID;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.home.ScooterActivity;
import com.solvino.sunray.ui.pairing.PairingScooterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

/**
 * The dashboard hub, as the VEHICLE tab's Solvino tile opens it: the carousel lists the
 * dashboards one a page in the frame, each with its actions below; scrolling to the clock shows
 * its action, which opens the clock designs. With the dashboard stand-in paired, a preset clock
 * installed from the designs (drawn with the host's real graphics) is held by the dashboard.
 */
@RunWith(AppStart.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScooterFragmentTest {

    @Test
    public void theCarouselListsTheDashboardsAndAPresetIsInstalled() throws Exception {
        Activity main = AppStart.signIn("hub@example.com", "secret-1");
        main.startActivity(ScooterActivity.showScooterActivity(main, 0));
        Activity hub = AppStart.next();
        RecyclerView dashboards = hub.findViewById(R.id.dashboards);
        Button action = hub.findViewById(R.id.dashboard_action0);
        assertTrue(Await.until(action::isShown, 5_000));
        // default, navigation, clock, weather, speed and gallery
        assertEquals(6, dashboards.getAdapter().getItemCount());
        assertTrue(dashboards.getHeight() > 0 && dashboards.getChildAt(0).getHeight() == dashboards.getHeight());
        assertEquals(hub.getString(R.string.default_pair_scooter_btn), action.getText().toString());

        dashboards.smoothScrollToPosition(2);
        assertTrue(Await.until(() -> hub.getString(R.string.action_select_a_design).equals(action.getText().toString()), 5_000));
        action.performClick();
        Intent designs = shadowOf(hub).getNextStartedActivity();
        assertEquals(ScooterCreationActivity.class.getName(), designs.getComponent().getClassName());

        // with the dashboard paired, a clock preset chosen among the designs is installed on it
        DashboardStandIn dashboard = new DashboardStandIn("Sunray Dashboard", "00:11:22:33:44:55", DashboardStandIn.PROTOCOL_2_0);
        PairingScooterActivityTest.pair(main, dashboard);
        Activity presets = openFromHub(main, 2, R.string.action_select_a_design);
        RecyclerView list = presets.findViewById(R.id.source_wrappers);
        assertTrue(Await.until(() -> list.getChildCount() == 2, 10_000));
        assertEquals("Digital clock", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.install).performClick();
        // Android starts the install the app asks TransmissionService for
        Intent[] install = new Intent[1];
        assertTrue(Await.until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && "com.solvino.sunray.intent.action.INSTALL_CREATION".equals(install[0].getAction()), 20_000));
        Robolectric.buildService(TransmissionService.class, install[0]).create().startCommand(0, 1);
        int at = LOCATION_ID.CLOCK.getValue();
        assertTrue(Await.until(() -> dashboard.getInstalledContentId(at) != null, 30_000));
        String config = Bytes.hex(dashboard.getInstalledContentId(at)) + ".cfg";
        assertTrue(dashboard.getInstalledFiles(at).values().stream().anyMatch(file -> file.targetPath.equals(config)
                && new String(file.content, StandardCharsets.UTF_8).contains("\"ClockDigitWidget\"")));
        assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.install)).isChecked());
        assertFalse(((CompoundButton) list.getChildAt(1).findViewById(R.id.install)).isChecked());
    }

    /**
     * A paired rider's hub, opened from the main page and turned to the dashboard at this
     * position; taps its action, which shows this text. Returns the screen the action opens.
     */
    public static Activity openFromHub(Activity main, int position, int action) throws Exception {
        main.startActivity(ScooterActivity.showScooterActivity(main, 0));
        Activity hub = PairingScooterActivityTest.nextPastUpdateOffer();
        Button button = hub.findViewById(R.id.dashboard_action0);
        assertTrue(Await.until(button::isShown, 5_000));
        // the carousel keeps updating as the hub loads, and a swipe made meanwhile can settle short
        // of the dashboard: the rider swipes again until it shows
        RecyclerView dashboards = hub.findViewById(R.id.dashboards);
        assertTrue(Await.until(() -> {
            if (dashboards.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                dashboards.smoothScrollToPosition(position);
            }
            return hub.getString(action).equals(button.getText().toString());
        }, 15_000));
        button.performClick();
        return PairingScooterActivityTest.nextPastUpdateOffer();
    }
}
