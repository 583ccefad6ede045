/*
 * A test screen for the map SDK. It shows a map with one fixed sample waypoint and adds a waypoint
 * for each point of interest the user taps. When the navigate button is pressed, it routes to the
 * last tapped point. Each tap also builds a NavigationInfoLoader on this activity's private bus
 * and saves a fixed destination list with it, and navigationUpdate shows a toast for the start and
 * stop events posted on that bus. Tapping a waypoint opens a dialog to show its name or remove it,
 * and lifecycle callbacks are forwarded to the SDK.
 */
package com.solvino.sunray.navigation;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solvino.map.SolvinoMapPolnavPointRecord;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapSdkImpl;
import com.solvino.map.SolvinoMapView;
import com.solvino.map.SolvinoMapViewBehaviorImpl;
import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.navigation.data.LocationLabel;
import com.solvino.navigation.data.NavigationEvent;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.utils.AnalyticsUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TestWrapperMapActivity extends AppCompatActivity implements SolvinoMapView.SolvinoMapViewListener {

    private static final String TAG = "TestWrapperMapActivity";

    /**
     * Used both as the Location provider string and, read back through getProvider, as the name of
     * the sample waypoint.
     */
    private static final String SAMPLE_MARKER_LABEL = "Hello!";

    private static final double SAMPLE_MARKER_LAT = 25.0335062;

    private static final double SAMPLE_MARKER_LNG = 121.5622152;

    private SolvinoMapView solvinoMapView;

    private SolvinoMapSdk solvinoMapSdk;

    /**
     * Replaced by a new loader on every point-of-interest click; null until the first one.
     */
    private NavigationInfoLoader loader;

    /**
     * This bus belongs to this activity only. navigationUpdate receives only events posted on it,
     * such as those from the loader built in onSolvinoMapViewPoiClicked.
     */
    private Bus bus = new Bus();

    /**
     * Location of the most recently clicked point of interest; it stays null until the first
     * click, which keeps the navigate button a no-op.
     */
    private Location lastSelect;


    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_wrapper_map);

        // The SDK instance has to exist before the map view is initialised with it on the
        // following lines.
        solvinoMapSdk = SolvinoMapSdkImpl.getInstance(this, SunrayApplication.targetSdkDir);

        solvinoMapView = (SolvinoMapView) findViewById(R.id.polnav_map_view);
        solvinoMapView.init(solvinoMapSdk, new SolvinoMapViewBehaviorImpl(solvinoMapView));
        solvinoMapView.initMapSurfaceView();
        solvinoMapView.registerSolvinoMapViewListener(this);


        Location sampleSolvinoLocation = new Location(SAMPLE_MARKER_LABEL);
        sampleSolvinoLocation.setLatitude(SAMPLE_MARKER_LAT);
        sampleSolvinoLocation.setLongitude(SAMPLE_MARKER_LNG);
        solvinoMapView.addWaypoint(new SolvinoMapWaypoint(sampleSolvinoLocation.getProvider(),
                sampleSolvinoLocation));


        // Move camera to the sample marker
        solvinoMapView.moveToLocation(sampleSolvinoLocation);



        // Registered here so navigationUpdate can receive events from loaders created later in
        // onSolvinoMapViewPoiClicked; the matching unregister is in onDestroy.
        bus.register(this);
        Timber.d("register %s", this);


        findViewById(R.id.navigate).setOnClickListener(view -> {
            // Nothing to route to until a point has been selected on the map
            if (lastSelect == null) {
                return;
            }
            // Adds lastSelect as another waypoint before drawRoute is called; the tapped point was
            // already added once in onSolvinoMapViewPoiClicked.
            solvinoMapView.addWaypoint(new SolvinoMapWaypoint(lastSelect.getProvider(), lastSelect));
            Timber.d("route %s", lastSelect.toString());
            solvinoMapView.drawRoute(false);

        });

        AnalyticsUtil.INSTANCE.screenViewEvent(this.getClass().getSimpleName());

    }

    @Override
    public void onSolvinoMapViewPoiClicked(SolvinoMapPolnavPointRecord map_pois) {
        if (map_pois != null) {
            Timber.d("Map clicked at : %s", map_pois.toString());
            solvinoMapView.addWaypoint(new SolvinoMapWaypoint(map_pois.getAddress(), map_pois.getLocation()));
            Timber.d("Congrats! There's a new marker %s", map_pois.getAddress());
            Timber.d("There's " + solvinoMapView.getWaypointCount() + " markers on the map now.");

            // A new loader is built on each click, sharing this activity's bus, and saves the
            // fixed list under the id "123"; its one label "A" wraps a Location whose latitude and
            // longitude are never set.
            loader = new NavigationInfoLoader(getBaseContext(), bus);
            List<LocationLabel> l = new ArrayList<>();
            Location testLocation = new Location(SAMPLE_MARKER_LABEL);
            l.add(new LocationLabel("A", testLocation));

            loader.saveDestinationsInfo("123", l);

            // Stored last so the navigate button routes to this point.
            lastSelect = map_pois.getLocation();
        }
    }

    @Override
    public void onSolvinoMapViewPoiMenuClicked(SolvinoMapWaypoint map_poi) {
    }

    @Override
    public void onSolvinoMapViewWaypointClicked(final SolvinoMapWaypoint map_poi) {

        if (map_poi != null) {

            List<String> choices = new ArrayList<String>();
            choices.add("Show marker info");
            choices.add("Remove marker");
            // The index passed to onClick follows the order of choices: 0 shows a toast with the
            // waypoint name, 1 removes the waypoint.
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setItems(choices.toArray(new String[choices.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (which == 0) {
                        Toast.makeText(TestWrapperMapActivity.this, "Marker " + map_poi.getName() + " clicked.", Toast.LENGTH_SHORT).show();
                        Timber.d("Marker " + map_poi.getName() + " clicked.");
                    } else if (which == 1) {
                        solvinoMapView.removeWaypoint(map_poi);
                    }


                }
            });

            builder.show();
        }
    }

    @Subscribe
    public void navigationUpdate(NavigationEvent event){
        // Called by the bus for each NavigationEvent posted on it; states other than 0 and -1 are
        // only logged.
        Timber.d("navigation update %s", event.navigationState);

        // 0: navigation started, -1: navigation stopped
        switch (event.navigationState){
            case 0:
                Toast.makeText(getBaseContext(), "navigation start "+ event.routingId, Toast.LENGTH_SHORT).show();
                break;
            case -1:
                Toast.makeText(getBaseContext(), "navigation stop", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the SDK; onPause, onDestroy and onSaveInstanceState
        // below do the same.
        solvinoMapSdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        solvinoMapSdk.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the map listener and surface before the SDK itself is destroyed; finish makes
        // the same two calls.
        solvinoMapView.unregisterSolvinoMapViewListener(this);
        solvinoMapView.destroyMapSurfaceView();
        solvinoMapSdk.onDestroy();
        super.onDestroy();
        // Ends delivery of NavigationEvents to navigationUpdate.
        bus.unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        solvinoMapSdk.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        // Tears down the map listener and surface when the activity finishes itself, ahead of the
        // same calls in onDestroy.
        solvinoMapView.unregisterSolvinoMapViewListener(this);
        solvinoMapView.destroyMapSurfaceView();
        super.finish();
    }
}
