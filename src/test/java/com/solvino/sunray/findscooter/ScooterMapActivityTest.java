package com.solvino.sunray.findscooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.ShadowLocationServices;
import com.google.android.gms.maps.ShadowSupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudState;
import com.solvino.devicestub.Await;
import com.solvino.devicestub.CcuGattLink;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Find my scooter after the app's start with the seeded vehicle paired: with nothing parked yet the
 * map is empty; then the place the cloud last holds for it is shown on the map (Google Play services' map and fused location on the host are
 * the stand-ins named below) with its note and the walk from where the phone is; a new note is
 * saved to the cloud, a blank one can't be.
 */
@RunWith(AppStart.class)
@Config(shadows = {ShadowSupportMapFragment.class, ShadowLocationServices.class},
        instrumentedPackages = {"com.google.android.gms.maps", "com.google.android.gms.location"})
public class ScooterMapActivityTest {

    private static final String VIN = "RFGSD1000PA000001";

    @Test
    public void theCloudsLastPlaceShowsAndANoteIsSaved() throws Exception {
        Activity main = AppStart.signIn("finder@example.com", "secret-1");
        CcuGattLink.pairWithApp(main, VIN);
        ShadowLocationServices.setLocation(25.0340, 121.5645);
        View tiles = main.findViewById(R.id.vehicleControlRecyclerView);
        String tile = "Find My Scooter";
        assertTrue(Await.until(() -> AppStart.texts(tiles).contains(tile), 10_000));
        // nothing parked yet: an empty map
        AppStart.tapItem(tiles, tile);
        Activity empty = AppStart.next();
        Await.until(() -> false, 3_000);
        assertTrue(empty.findViewById(R.id.add_note_tv).isShown());
        assertTrue(ShadowSupportMapFragment.engine.markers.isEmpty());
        empty.finish();

        CloudState cloud = CloudServer.local().state();
        // where the scooter was parked, as the app uploaded it at an earlier key-off
        Map<String, Object> last = new HashMap<>();
        last.put("__typename", "LastLocationPayload");
        last.put("createdAt", System.currentTimeMillis() - 3_600_000L);
        last.put("location", Map.of("__typename", "Location", "lat", 25.0330, "lon", 121.5654));
        last.put("note", "Level B2, pillar 14");
        last.put("vinNumber", VIN);
        cloud.lastLocations.put(cloud.userByEmail("finder@example.com").id + "/" + VIN, last);

        AppStart.tapItem(tiles, tile);
        Activity map = AppStart.next();
        TextView note = map.findViewById(R.id.note_tv);
        assertTrue(Await.until(() -> note.isShown() && ShadowSupportMapFragment.engine.markers.size() == 2, 10_000));
        LatLng scooter = ShadowSupportMapFragment.engine.markers.get(1).getPosition();
        assertEquals(25.0330, scooter.latitude, 1e-5);
        assertEquals(121.5654, scooter.longitude, 1e-5);
        assertEquals(scooter, ShadowSupportMapFragment.engine.camera.target);
        assertEquals("Level B2, pillar 14", note.getText().toString());
        assertEquals("143 " + map.getString(R.string.string_meters), ((TextView) map.findViewById(R.id.distance_tv)).getText().toString());

        note.performClick();
        Await.until(() -> false, 200);
        View dialog = ((DialogFragment) ((FragmentActivity) map).getSupportFragmentManager()
                .findFragmentByTag(SaveNoteDialogFragment.SAVE_NOTE_DIALOG)).getView();
        TextView input = dialog.findViewById(R.id.note_input);
        View save = dialog.findViewById(R.id.btnSave);
        assertEquals("Level B2, pillar 14", input.getText().toString());
        input.setText("   ");
        assertFalse(save.isEnabled());
        input.setText("Next to the blue gate");
        save.performClick();
        assertTrue(Await.until(() -> "Next to the blue gate".equals(note.getText().toString()), 10_000));
        Map<?, ?> saved = cloud.lastLocations.get(cloud.userByEmail("finder@example.com").id + "/" + VIN);
        assertEquals("Next to the blue gate", saved.get("note"));
        assertEquals(25.0330, ((Number) ((Map<?, ?>) saved.get("location")).get("lat")).doubleValue(), 1e-5);
    }
}
