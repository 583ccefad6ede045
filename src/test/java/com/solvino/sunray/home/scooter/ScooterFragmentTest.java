package com.solvino.sunray.home.scooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.home.ScooterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The dashboard hub, as the VEHICLE tab's Solvino tile opens it: the carousel lists the
 * dashboards one a page in the frame, each with its actions below; scrolling to the clock shows
 * its action, which opens the clock designs.
 */
@RunWith(AppStart.class)
public class ScooterFragmentTest {

    @Test
    public void theCarouselListsTheDashboardsAndTheirActions() throws Exception {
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
    }
}
