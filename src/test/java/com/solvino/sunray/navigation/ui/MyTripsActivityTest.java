/*
 * Signs a rider in through AppStart, stores creations under that rider's user id with
 * CreationManagerImpl, then builds MyTripsActivity directly with a TITLE extra. The first test
 * stores one trip and one analog clock and expects a single trip row. The second touches the
 * create action and expects NavigationActivity to be the next activity started.
 */
package com.solvino.sunray.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.impl.CreationManagerImpl;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * "My trips" as the hub opens it, for a rider who saved a trip and a clock: the list of the
 * rider's own creations holds the trip only.
 */
@RunWith(AppStart.class)
public class MyTripsActivityTest {

    /** A creation as SaveCreationPresenter publishes it. */
    private static void publish(String author, String name, String type) {
        // Only author, name and type change between calls; the asset fields are the same for every
        // creation.
        Creation creation = new Creation();
        creation.setAuthor(author);
        creation.setDisplayName(name);
        creation.setCreationType(type);
        creation.setAppData("preset-clock-analog.zip");
        creation.setPreviewImage("preset-clock-analog.png");
        creation.setPreviewThumbnail("preset-clock-analog.png");
        // blockingFirst waits for the first emission, so the creation has been added before the
        // screen is built.
        new CreationManagerImpl().addNewCreation(creation).blockingFirst();
    }

    @Test
    public void onlyTheRidersTripsAreListed() throws Exception {
        Activity main = AppStart.signIn("traveller@example.com", "secret-1");
        // Reads the user id from the default shared preferences the way the app's settings read
        // it, so the stored author matches the signed-in rider.
        String rider = new AppSettings(new PersistentSettings(PreferenceManager.getDefaultSharedPreferences(main), main)).getUserId();
        publish(rider, "River loop", "trip");
        publish(rider, "Morning clock", "clockAnalog");

        Activity trips = Robolectric.buildActivity(MyTripsActivity.class,
                new Intent(main, MyTripsActivity.class).putExtra("TITLE", "My trips")).setup().get();
        RecyclerView mine = trips.findViewById(R.id.source_wrappers);
        // The list fills asynchronously; the test fails if no row appears within 15 s.
        assertTrue(Await.until(() -> mine.getChildCount() > 0, 15_000));
        // The result of this wait is ignored: it only gives a second row up to 2 s to appear, so
        // that the exact count check below would catch a clock listed by mistake.
        Await.until(() -> mine.getChildCount() > 1, 2_000);
        assertEquals(1, mine.getChildCount());
        assertEquals("River loop", ((TextView) mine.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aNewTripIsStartedFromMyTrips() throws Exception {
        Activity main = AppStart.signIn("traveller@example.com", "secret-1");
        // The storage permissions are granted before the screen is built, because the test expects
        // the touch to start NavigationActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity trips = Robolectric.buildActivity(MyTripsActivity.class,
                new Intent(main, MyTripsActivity.class).putExtra("TITLE", "My trips")).setup().get();
        View create = trips.findViewById(R.id.action_create);
        assertTrue(create.isShown());
        // Drops activities started earlier, such as by the sign-in, so the next started activity
        // can only be the one the touch launched.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppStart.touch(create);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), started.getComponent().getClassName());
    }
}
