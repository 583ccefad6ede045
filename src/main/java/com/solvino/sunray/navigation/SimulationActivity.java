/*
 * Runs simulated trips on the map for testing. The map view reports POI and waypoint taps back to
 * this activity, which shows a POI menu, adds the chosen point as a waypoint or removes a tapped
 * one. The Simulate button draws a route through the waypoints and starts the SDK's simulation
 * only when drawing succeeds, and Pause switches between paused and running. The switches write
 * straight to AppSettings, so their state lasts beyond this screen. The SDK is reached through a
 * Lazy: it is obtained on the first get() and reused after that.
 */
package com.solvino.sunray.navigation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solvino.map.SolvinoMapPolnavPointRecord;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapView;
import com.solvino.map.SolvinoMapViewBehaviorImpl;
import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.databinding.SimulateActivityBinding;
import com.solvino.sunray.preference.AppSettings;

import javax.inject.Inject;

import dagger.Lazy;

/**
 * A test bench for the navigation engine: waypoints picked on the map are routed and the trip is
 * simulated, from the location or from the first waypoint. It also switches the navigation
 * settings a simulation depends on.
 */
public class SimulationActivity extends AppCompatActivity implements SolvinoMapView.SolvinoMapViewListener {

    /**
     * Every access goes through get(); the same SDK instance is returned on each call after the
     * first.
     */
    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;
    @Inject
    AppSettings appSettings;

    private SimulateActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
        binding = SimulateActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.myToolbar);

        binding.map.init(solvinoMapSdk.get(), new SolvinoMapViewBehaviorImpl(binding.map));
        // Registered here and unregistered in onDestroy, so this activity gets POI and waypoint
        // taps for its whole life.
        binding.map.registerSolvinoMapViewListener(this);

        // The advanced menu starts hidden, and each tap on advancedSetting switches it between
        // VISIBLE and GONE.
        binding.advancedSettingMenu.setVisibility(View.GONE);
        binding.advancedSetting.setOnClickListener(v -> binding.advancedSettingMenu.setVisibility(
                binding.advancedSettingMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        // Each switch is set from the stored value before its listener is attached, so this
        // initial setChecked does not write the value back.
        binding.displayBySpeed.setChecked(appSettings.getDisplayBySpeed());
        binding.displayBySpeed.setOnCheckedChangeListener((button, checked) -> appSettings.setDisplayBySpeed(checked));
        binding.navLog.setChecked(appSettings.getNavLogEnabled());
        binding.navLog.setOnCheckedChangeListener((button, checked) -> appSettings.setNavLogEnabled(checked));
        // Only turning the switch on does anything. Unchecking it calls nothing, so car mode stays
        // set in the SDK.
        binding.setCarMode.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                solvinoMapSdk.get().setIsCarMode();
            }
        });

        binding.simulate.setOnClickListener(v -> {
            // The argument is true when waypointStart is unchecked. startSimulate runs only when
            // drawRoute reports success, so a route that fails to draw starts nothing.
            if (binding.map.drawRoute(!binding.waypointStart.isChecked())) {
                solvinoMapSdk.get().startSimulate(0);
            }
        });
        binding.pause.setOnClickListener(v -> {
            SolvinoMapSdk sdk = solvinoMapSdk.get();
            // Paused is tested first: a paused simulation resumes, a running one pauses, and with
            // no simulation the tap does nothing.
            if (sdk.isSimulatePause()) {
                sdk.resumeSimulate();
            } else if (sdk.isSimulate()) {
                sdk.pauseSimulate();
            }
        });
        binding.show.setOnClickListener(v -> {
            String speed = binding.speed.getText().toString();
            // Empty or non-digit input gives speed 0. For example, "45" gives 45, while "4.5" and
            // "-3" both give 0. The isEmpty test is needed because isDigitsOnly is true for an
            // empty string.
            int simulateSpeed = TextUtils.isDigitsOnly(speed) && !speed.isEmpty() ? Integer.parseInt(speed) : 0;
            binding.text.setText(String.valueOf(solvinoMapSdk.get().getNaviMatrixData(simulateSpeed)));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map surface is created on resume and destroyed on pause, each paired with the SDK's
        // own onResume and onPause.
        binding.map.initMapSurfaceView();
        solvinoMapSdk.get().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.map.destroyMapSurfaceView();
        solvinoMapSdk.get().onPause();
    }

    @Override
    protected void onDestroy() {
        // Any simulation is stopped before the listener is removed, so it does not keep running
        // once the screen is gone.
        solvinoMapSdk.get().stopSimulate();
        binding.map.unregisterSolvinoMapViewListener(this);
        super.onDestroy();
    }

    @Override
    public void onSolvinoMapViewPoiMenuClicked(SolvinoMapWaypoint waypoint) {
        // Hides the menu first, then adds the chosen point as a waypoint.
        binding.map.hidePoiMenu();
        binding.map.addWaypoint(waypoint);
    }

    @Override
    public void onSolvinoMapViewWaypointClicked(SolvinoMapWaypoint waypoint) {
        // Tapping an existing waypoint removes it at once, with no confirmation.
        binding.map.removeWaypoint(waypoint);
    }

    @Override
    public void onSolvinoMapViewPoiClicked(SolvinoMapPolnavPointRecord poiData) {
        // A POI tap only opens the menu. The point becomes a waypoint when the menu is clicked.
        binding.map.showPoiMenu(poiData);
    }
}
