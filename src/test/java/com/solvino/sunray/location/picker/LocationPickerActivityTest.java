/*
 * Drives LocationPickerActivity the way a destination request opens it: a rider types a place,
 * taps one geocoder suggestion, and saves it. The nested Geocoder shadow answers both lookups from
 * one fixed list of three addresses. Name lookups filter that list by substring, and reverse
 * lookups pick the nearest entry, so the tapped address and the saved address come from the same
 * data. The test then checks the suggestion list, the input text, the map marker and the result
 * intent.
 */
package com.solvino.sunray.location.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.ShadowSupportMapFragment;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.location.Contract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The location picker, opened as the editor's destination picker opens it: the rider types a
 * place, chooses one of the addresses the phone's geocoder suggests, and saves it.
 */
@RunWith(AppStart.class)
@Config(shadows = {ShadowSupportMapFragment.class, LocationPickerActivityTest.Places.class},
        instrumentedPackages = {"com.google.android.gms.maps"})
public class LocationPickerActivityTest {

    /** The phone's geocoding service, which knows these places: by a part of their address, and the nearest to a point. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * List order decides suggestion order: "Taipei" matches the first two entries, and "Tainan
         * Station" does not contain it, which gives the two rows expected later.
         */
        static final List<Address> known = Arrays.asList(place("Taipei 101, Xinyi District", 25.0340, 121.5645),
                place("Taipei Main Station, Zhongzheng District", 25.0478, 121.5170), place("Tainan Station", 22.9971, 120.2126));

        private static Address place(String line, double lat, double lon) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, line);
            address.setLatitude(lat);
            address.setLongitude(lon);
            return address;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            known.stream().filter(a -> a.getAddressLine(0).contains(name)).limit(max).forEach(found::add);
            return found;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // The nearest place is found by planar distance in degrees, and max is ignored, so
            // exactly one address comes back. For 25.0478, 121.5170 the distance to Taipei Main
            // Station is 0, so the reverse lookup returns the line the rider tapped.
            return Arrays.asList(known.stream().min(Comparator.comparingDouble(a ->
                    Math.hypot(a.getLatitude() - lat, a.getLongitude() - lon))).get());
        }
    }

    @Test
    public void aSuggestedAddressIsChosenAndSaved() throws Exception {
        AppStart.launch();
        // as DestinationPickerFragment asks for a destination
        Intent pick = new Intent(Contract.ACTION_PICK_LOCATION).putExtra(Contract.EXTRA_ALLOW_CUSTOM_NAME, false);
        // Resolving the pick action through the package manager means the test fails if no
        // activity in the manifest answers it.
        pick.setComponent(pick.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        Activity picker = Robolectric.buildActivity(LocationPickerActivity.class, pick).setup().get();
        ((TextView) picker.findViewById(R.id.address_input)).setText("Taipei");
        RecyclerView list = picker.findViewById(R.id.address_list);
        // Suggestions arrive asynchronously, so the list is polled for up to 5000 ms until it
        // shows two rows.
        assertTrue(Await.until(() -> AppStart.texts(list).size() == 2, 5_000));
        assertEquals(Arrays.asList("Taipei 101, Xinyi District", "Taipei Main Station, Zhongzheng District"), AppStart.texts(list));

        // Child 1 is the second row, Taipei Main Station.
        AppStart.touch(list.getChildAt(1).findViewById(R.id.selected_result));
        assertFalse(list.isShown());
        assertEquals("Taipei Main Station, Zhongzheng District", ((TextView) picker.findViewById(R.id.address_input)).getText().toString());
        // The first marker moves to the chosen address's latitude, 25.0478.
        assertEquals(25.0478, ShadowSupportMapFragment.engine.markers.get(0).getPosition().latitude, 1e-6);
        // a rider's pause while the phone looks up the chosen point's address
        Await.until(() -> false, 500);
        picker.findViewById(R.id.btn_right).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The saved longitude, 121.5170, shows the result carries the chosen place's coordinates
        // and not only its text.
        assertEquals(121.5170, result.getDoubleExtra(Contract.EXTRA_RESULT_LONGITUDE, 0), 1e-6);
        assertEquals("Taipei Main Station, Zhongzheng District", result.getStringExtra(Contract.EXTRA_RESULT_ADDRESS));
    }
}
