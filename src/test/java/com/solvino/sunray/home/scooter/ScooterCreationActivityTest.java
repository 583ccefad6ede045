/*
 * Opens the designs list once for each dashboard type after a sign-in, and compares the names it
 * lists with the presets seeded for that type. presets builds the activity with a title and a
 * single type code, waits until every adapter item is laid out, then reads each row's name in
 * order.
 */
package com.solvino.sunray.home.scooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hub's "select design" list of one dashboard type, as ScooterFragment opens it, after the
 * rider signed in: the maker's presets of that type (the Firebase stand-in's seed) and no other.
 */
@RunWith(AppStart.class)
public class ScooterCreationActivityTest {

    private static List<String> presets(Activity hub, String title, int type) {
        // The TYPES extra carries a one-element list, so each opening asks for exactly one type.
        Intent intent = new Intent(hub, ScooterCreationActivity.class).putExtra("TITLE", title)
                .putIntegerArrayListExtra("TYPES", new ArrayList<>(Arrays.asList(type)));
        Activity list = Robolectric.buildActivity(ScooterCreationActivity.class, intent).setup().get();
        RecyclerView creations = list.findViewById(R.id.source_wrappers);
        // Rows are read from laid-out children, so the wait holds until the child count equals the
        // item count; with only some rows bound the names would come back short, and the itemCount
        // > 0 check stops an empty list from passing as 0 == 0.
        assertTrue(Await.until(() -> creations.getAdapter().getItemCount() > 0 && creations.getChildCount()
                == creations.getAdapter().getItemCount(), 15_000));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < creations.getChildCount(); i++) {
            // Each row's name view is read in child order, which is the order the expected lists
            // compare against.
            names.add(((TextView) creations.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void eachTypeListsItsOwnPresets() throws Exception {
        // signIn returns the hub activity, used here as the context for the intents and for the
        // title strings.
        Activity hub = AppStart.signIn("designs@example.com", "secret-1");
        // List equality checks order too, so Digital clock must come before Analog clock for type
        // 2.
        assertEquals(Arrays.asList("Digital clock", "Analog clock"), presets(hub, hub.getString(R.string.dashboard_type_clock), 2));
        assertEquals(Arrays.asList("Weather"), presets(hub, hub.getString(R.string.dashboard_type_weather), 3));
        assertEquals(Arrays.asList("Speedometer"), presets(hub, hub.getString(R.string.dashboard_type_speed), 4));
        assertEquals(Arrays.asList("Compass"), presets(hub, hub.getString(R.string.dashboard_type_compass), 5));
    }
}
