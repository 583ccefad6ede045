/*
 * Shows the parked scooter either on a Google map with markers or in a compass view, and lets the
 * user move the saved place by panning the map. The presenter does the work and calls back through
 * the ScooterMapView methods. The activity forwards lifecycle steps, map readiness and taps to the
 * presenter. The map arrives asynchronously, so each method here that uses googleMap first checks
 * it for null. Compass sensors are registered when compass mode is shown and unregistered in map
 * mode and in onStop.
 */
package com.solvino.sunray.findscooter;

import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solvino.sunray.R;
import com.solvino.sunray.databinding.ActivityScooterMapBinding;
import com.solvino.sunray.mvp.BaseMvpActivity;

import java.util.Map;

import timber.log.Timber;

/**
 * Find my scooter: where the scooter was parked, on the map or as a compass pointing at it, with
 * the distance, the walk's duration and a note. ScooterMapPresenter finds the places; this
 * activity shows them with ActivityScooterMapBinding.
 */
public class ScooterMapActivity extends BaseMvpActivity<ScooterMapView, ScooterMapPresenter>
        implements ScooterMapView, OnMapReadyCallback, SaveNoteDialogFragment.SaveNoteListener {

    /**
     * Request code passed with the location settings resolution in
     * showLocationSettingsCheckResult.
     */
    private static final int REQUEST_CHECK_LOCATION_SETTINGS = 1;
    /**
     * Zoom level for every camera move made here.
     */
    private static final float ZOOM = 17f;

    /**
     * Made in onCreate and used by every view method afterwards.
     */
    private ActivityScooterMapBinding binding;
    private GoogleMap googleMap;
    /**
     * True between the first and second tap of the edit button. It swaps the bottom sheets and
     * stops unforced camera moves from pulling the map away while the user places the scooter.
     */
    private boolean editingLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds to the view already set as content, the first child of android.R.id.content,
        // instead of inflating the layout a second time.
        binding = ActivityScooterMapBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

        setSupportActionBar(binding.toolbar);
        // Non-null here because the toolbar has just been set as the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        binding.toolbar.setNavigationOnClickListener(v -> finishActivity());

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The map fragment is created in code and put into map_container. getMapAsync calls
        // onMapReady later, so googleMap stays null until then.
        getSupportFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();
        mapFragment.getMapAsync(this);

        binding.addNoteTv.setOnClickListener(v -> getPresenter().showNoteDialog());
        binding.noteTv.setOnClickListener(v -> getPresenter().showNoteDialog());
        binding.infoBottomSheet.setOnClickListener(v -> showCompassMode());
        binding.compassLayout.setOnClickListener(v -> showMapMode());
        binding.editLocationButton.setOnClickListener(v -> onEditLocationClicked());

        // Only intents that carry an action are passed to the presenter; a launch without an
        // action skips this.
        if (getIntent().getAction() != null) {
            getPresenter().handleIntent(getIntent());
        }
        // Starting in map mode also makes sure no compass sensor listener stays registered.
        showMapMode();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPresenter().onActivityStarted();
    }

    @Override
    protected void onStop() {
        getPresenter().onActivityStopped();
        // Sensors are released on stop whichever mode shows. They come back only when compass mode
        // is shown again, not in onStart.
        getPresenter().unregisterSensorUpdates();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getPresenter().onActivityDestroyed();
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_scooter_map;
    }

    @Override
    public ScooterMapPresenter createPresenter() {
        return new ScooterMapPresenter(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // From here on the presenter knows the map can take markers and camera moves.
        getPresenter().setMapReadiness(true);
    }

    /**
     * The first tap moves the map to where the user stands; the second parks the scooter at the
     * map's centre.
     */
    private void onEditLocationClicked() {
        // Before onMapReady there is no camera target to read, so the tap only reports an error
        // and editingLocation stays unchanged.
        if (googleMap == null) {
            getPresenter().showMapNotReadyError();
            return;
        }
        if (!editingLocation) {
            editingLocation = true;
            binding.editViewBottomSheet.setVisibility(View.VISIBLE);
            binding.infoBottomSheet.setVisibility(View.GONE);
            getPresenter().editScooterLocation();
        } else {
            editingLocation = false;
            binding.editViewBottomSheet.setVisibility(View.GONE);
            binding.infoBottomSheet.setVisibility(View.VISIBLE);
            // The saved place is the camera target, the point at the centre of the map view.
            LatLng target = googleMap.getCameraPosition().target;
            getPresenter().saveScooterLatLng(target.latitude, target.longitude);
        }
    }

    // ScooterMapView

    @Override
    public void showNoteText(String note) {
        // A null or empty note counts as no note: the add-note prompt shows instead of the note
        // text.
        boolean hasNote = note != null && !note.isEmpty();
        binding.noteTv.setText(hasNote ? note : "");
        binding.noteTv.setVisibility(hasNote ? View.VISIBLE : View.GONE);
        binding.addNoteTv.setVisibility(hasNote ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLocationUpdateTimeText(String timeText) {
        binding.lastParkTv.setText(timeText);
    }

    @Override
    public void setAddress(String address) {
        // The same address fills both the scooter address and the last-park address texts.
        binding.scooterAddressTv.setText(address);
        binding.lastParkAddressTv.setText(address);
    }

    @Override
    public void showCompassMode() {
        binding.compassContainer.setVisibility(View.VISIBLE);
        binding.mapContainer.setVisibility(View.GONE);
        // Sensors start before the presenter is asked for compass info.
        getPresenter().registerSensorUpdates();
        getPresenter().showCompassInfo();
    }

    @Override
    public void showMapMode() {
        getPresenter().unregisterSensorUpdates();
        binding.compassContainer.setVisibility(View.GONE);
        binding.mapContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Key 0 is where the user stands, key 1 the scooter.
     */
    @Override
    public void showScooterMarker(Map<Integer, LatLng> locationMap) {
        if (googleMap == null) {
            return;
        }
        // Clears all markers first, so repeated calls replace the markers instead of stacking
        // them.
        googleMap.clear();
        LatLng current = locationMap.get(0);
        if (current != null) {
            googleMap.addMarker(new MarkerOptions().position(current));
        }
        LatLng scooter = locationMap.get(1);
        if (scooter != null) {
            googleMap.addMarker(new MarkerOptions().position(scooter).title(getString(R.string.title_activity_scooter_map)));
            // Only the scooter marker gets a title and moves the camera. The move is not forced,
            // so it is skipped while the user is placing the scooter.
            animateToLocation(scooter, false);
        }
    }

    @Override
    public void showNoScooterMarker() {
        if (googleMap != null) {
            googleMap.clear();
        }
    }

    @Override
    public void rotateCompassTo(double heading) {
        binding.compassView.setCompassAngle(heading);
        // Math.round of a double gives a long, so 123.6 shows as 124.
        binding.compassReadingText.setText(String.valueOf(Math.round(heading)));
    }

    @Override
    public void rotateDirectionTo(float heading) {
        binding.compassView.setDirectionAngle(heading);
        // Math.round of a float gives an int, so 45.5f shows as 46.
        binding.directionReadingText.setText(String.valueOf(Math.round(heading)));
    }

    @Override
    public void showNoteDialog(String note) {
        SaveNoteDialogFragment dialog = new SaveNoteDialogFragment();
        dialog.setNoteForEditing(note);
        // The dialog gets the current note to edit; a save comes back through onSaveNoteClicked.
        dialog.show(getSupportFragmentManager(), SaveNoteDialogFragment.SAVE_NOTE_DIALOG);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * A forced move always goes there; otherwise only while the user is not placing the scooter.
     */
    @Override
    public void animateToLocation(LatLng location, boolean is_forced_move) {
        // With editingLocation true, animateToLocation(p, false) does nothing and
        // animateToLocation(p, true) still moves. Without a map, neither moves.
        if (googleMap != null && (is_forced_move || !editingLocation)) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, ZOOM));
        }
    }

    @Override
    public void showCompassWithError(String character, String title, String titleContent) {
        // Switches to compass mode first and then overwrites the distance and both reading texts
        // with the error strings. Sensors registered by showCompassMode can later replace the
        // reading texts through the rotate methods.
        showCompassMode();
        binding.compassView.setDistanceText(character);
        binding.compassReadingText.setText(title);
        binding.directionReadingText.setText(titleContent);
    }

    @Override
    public void showSensorFailed(int sensorStatus) {
        // sensorStatus goes straight to setVisibility, so callers must pass View.VISIBLE,
        // View.INVISIBLE or View.GONE.
        binding.calibrateNeededTv.setVisibility(sensorStatus);
    }

    /**
     * Location settings that the user can fix are offered to fix.
     */
    @Override
    public void showLocationSettingsCheckResult(Status status) {
        // A status without a resolution is ignored here.
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(this, REQUEST_CHECK_LOCATION_SETTINGS);
            } catch (IntentSender.SendIntentException e) {
                // A failed launch of the resolution is only logged, so the user sees nothing.
                Timber.e(e);
            }
        }
    }

    @Override
    public void setDistanceAndETA(StraightDistanceMatrix distanceETA) {
        // The getter's seconds are divided by 60 for the minutes placed in default_eta_text. For
        // example, 300 seconds shows as 5.
        String distance = String.valueOf(distanceETA.getDistanceInMeters());
        String eta = getString(R.string.default_eta_text, String.valueOf(distanceETA.getEtaInSeconds() / 60));
        binding.distanceTv.setText(distance + " " + getString(R.string.string_meters));
        binding.etaTv.setText(eta);
        // The same values go to the map-mode texts and to the compass view, so both modes show
        // them.
        binding.compassView.setDistanceText(distance);
        binding.compassView.setMeterText(getString(R.string.string_meters));
        binding.compassView.setETAText(eta);
    }

    // SaveNoteDialogFragment.SaveNoteListener

    @Override
    public void onDialogDismiss() {
    }

    @Override
    public void onSaveNoteClicked(String note) {
        // Only the note text goes to the presenter; the location is left as it is.
        getPresenter().saveScooterLocationNote(note);
    }
}
