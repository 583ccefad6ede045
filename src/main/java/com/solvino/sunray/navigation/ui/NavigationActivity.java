/*
 * Shows a trip on the map and passes every user action to NavigationPresenter, which calls back
 * through the NavigationView methods to change what is drawn. onCreate reads the mode, title,
 * creation id, waypoints and update flag from the intent and hands them to the presenter's init.
 * After that, map taps, list taps and the results of the preview, reorder and POI screens all flow
 * to the presenter. Waypoint counts and removals go through the map view, while the adapters
 * mirror the list that setWaypoints gives them. The editable flag is shared with setWaypoints,
 * which offers reordering only while editing with two or more waypoints.
 */
package com.solvino.sunray.navigation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.solvino.map.SolvinoMapPolnavPointRecord;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapTurnInfo;
import com.solvino.map.SolvinoMapView;
import com.solvino.map.SolvinoMapViewBehaviorImpl;
import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.map.model.GenericPOI;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.databinding.ActivityNavigationBinding;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.data.Waypoint;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.ui.navigation.NavigationReorderActivity;
import com.solvino.sunray.utils.DialogUtil;
import com.solvino.sunray.utils.PermissionUtil;
import com.solvino.sunray.utils.dialog.DialogFactory;

import org.parceler.Parcels;

import java.util.List;

import javax.inject.Inject;

import dagger.Lazy;

/**
 * The navigation and trip screen: the map with its waypoints, the route's turns while a trip runs,
 * and the actions to preview, reorder, save, install or cancel the trip. NavigationPresenter
 * decides what shows; this activity draws it with ActivityNavigationBinding.
 */
public class NavigationActivity extends BaseMvpActivity<NavigationView, NavigationPresenter>
        implements NavigationView, NavigationWaypointAdapter.NavigationWaypointViewListener,
        NavigationSpotAdapter.NavigationSpotViewListener, SolvinoMapView.SolvinoMapViewListener {

    /**
     * Intent extra keys. EXTRA_RESULT is also the key under which finishActivity returns the id.
     */
    public static final String EXTRA_MODE = "MODE";
    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_CREATION_ID = "CREATION_ID";
    public static final String EXTRA_WAYPOINTS = "WAYPOINTS";
    public static final String EXTRA_UPDATE_ROUTE = "UPDATE_ROUTE";
    public static final String EXTRA_RESULT = "RESULT";

    /**
     * onActivityResult uses these request codes to tell which child screen answered.
     */
    private static final int REQUEST_CODE_PREVIEW = 100;
    private static final int REQUEST_CODE_REORDER = 101;
    private static final int REQUEST_CODE_POI = 102;

    /**
     * The location permission dialog's two ways out.
     */
    public interface OnLocationPermissionRequestListener {
        void onRequestPermission();

        void onClose();
    }

    @Inject
    DashboardManager dashboardManager;
    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;

    private ActivityNavigationBinding binding;
    private NavigationWaypointAdapter waypointAdapter;
    private NavigationSpotAdapter spotAdapter;
    private NavigationTurnAdapter turnAdapter;
    private Snackbar snackbar;
    private boolean editable = false;
    /**
     * Holds MODE_NAVIGATION_EDIT until onCreate reads EXTRA_MODE, which falls back to the same
     * value.
     */
    private int mode = MODE_NAVIGATION_EDIT;

    /**
     * Opens a creation (creationId) or a new trip (no id) in mode, one of the MODE_* values.
     */
    public static Intent buildIntent(Context context, int mode, String title, String creationId) {
        Intent intent = new Intent(context, NavigationActivity.class)
                .putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_TITLE, title);
        // A null creationId leaves the extra out, so getStringExtra in onCreate returns null and
        // the presenter gets no id.
        if (creationId != null) {
            intent.putExtra(EXTRA_CREATION_ID, creationId);
        }
        return intent;
    }

    /**
     * Navigates to waypoints; with updateRoute the trip installed now is replaced.
     */
    public static Intent buildIntent(Context context, String title, List<Waypoint> waypoints, boolean updateRoute) {
        // Always opens in MODE_NAVIGATION_EDIT with no creation id. The list goes through
        // Parcels.wrap because Waypoint is a Parceler type, not a Parcelable.
        return buildIntent(context, MODE_NAVIGATION_EDIT, title, null)
                .putExtra(EXTRA_WAYPOINTS, Parcels.wrap(waypoints))
                .putExtra(EXTRA_UPDATE_ROUTE, updateRoute);
    }

    public static Intent buildIntent(Context context, String title, List<Waypoint> waypoints) {
        // Same as passing updateRoute false.
        return buildIntent(context, title, waypoints, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
        // Binds to the first child of the content frame rather than inflating, so the layout from
        // getLayout() has to be in place once super.onCreate returns.
        binding = ActivityNavigationBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

        Intent intent = getIntent();
        mode = intent.getIntExtra(EXTRA_MODE, MODE_NAVIGATION_EDIT);

        setSupportActionBar(binding.toolbar);
        // The toolbar's own title is hidden. toolbarTitle shows the text instead and opens search
        // when tapped.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        String title = intent.getStringExtra(EXTRA_TITLE);
        // A missing title extra shows as empty text.
        binding.toolbarTitle.setText(title != null ? title : "");
        binding.toolbarSubtitle.setOnClickListener(v -> getPresenter().onNearbyClick());
        binding.toolbarTitle.setOnClickListener(v -> getPresenter().onSearchClick());

        waypointAdapter = new NavigationWaypointAdapter(this);
        binding.waypoints.setLayoutManager(new LinearLayoutManager(this));
        binding.waypoints.setAdapter(waypointAdapter);
        spotAdapter = new NavigationSpotAdapter(this);
        // Spots scroll horizontally, while waypoints and turns are stacked vertically.
        binding.spots.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.spots.setAdapter(spotAdapter);
        turnAdapter = new NavigationTurnAdapter();
        binding.turns.setLayoutManager(new LinearLayoutManager(this));
        binding.turns.setAdapter(turnAdapter);

        binding.northAtTheTop.setOnClickListener(v -> getPresenter().onNorthAtTheTopClick());
        binding.toCurrentLocation.setOnClickListener(v -> getPresenter().onToCurrentLocationClick());
        // The toggle only shows or hides the turn list, and the presenter is not told.
        binding.toggle.setOnCheckedChangeListener((button, checked) -> binding.turns.setVisibility(checked ? View.VISIBLE : View.GONE));
        binding.actionCreate.setOnClickListener(v -> getPresenter().onCreateClick());
        binding.actionUpdate.setOnClickListener(v -> getPresenter().onUpdateClick());
        binding.actionPreview.setOnClickListener(v -> getPresenter().onPreviewClick());
        binding.actionInstall.setOnClickListener(v -> getPresenter().onInstallClick());
        binding.actionUninstall.setOnClickListener(v -> getPresenter().onUninstallClick());
        binding.actionCancel.setOnClickListener(v -> getPresenter().onCancelClick());
        binding.imgReorderWaypoints.setOnClickListener(v -> getPresenter().onReorderClick());

        // The map is bound to the SDK before the listener is registered and before the presenter's
        // init below can act on it.
        binding.map.init(solvinoMapSdk.get(), new SolvinoMapViewBehaviorImpl(binding.map));
        binding.map.registerSolvinoMapViewListener(this);

        // Without location permission a dialog asks for it, and closing the dialog finishes the
        // activity. The dialog does not block, so init below still runs meanwhile.
        if (!PermissionUtil.hasLocationPermission(this)) {
            DialogUtil.INSTANCE.showLocationPermissionCheckDialog(this, new OnLocationPermissionRequestListener() {
                @Override
                public void onRequestPermission() {
                    PermissionUtil.requestGeneralLocationPermission(NavigationActivity.this);
                }

                @Override
                public void onClose() {
                    finish();
                }
            });
        }

        // Waypoints are null when the extra is absent, as with the mode and creation-id builder.
        List<Waypoint> waypoints = intent.hasExtra(EXTRA_WAYPOINTS) ? Parcels.unwrap(intent.getParcelableExtra(EXTRA_WAYPOINTS)) : null;
        // The update flag is false when the extra is absent.
        getPresenter().init(mode, intent.getStringExtra(EXTRA_CREATION_ID), waypoints,
                intent.getBooleanExtra(EXTRA_UPDATE_ROUTE, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.map.initMapSurfaceView();
        solvinoMapSdk.get().onResume();
        // The presenter is told of resume after the surface and SDK are resumed, and of pause
        // before they are paused, so its calls meet a live map.
        getPresenter().onViewResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().onViewPause();
        binding.map.destroyMapSurfaceView();
        solvinoMapSdk.get().onPause();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in onCreate.
        binding.map.unregisterSolvinoMapViewListener(this);
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_navigation;
    }

    @Override
    public NavigationPresenter createPresenter() {
        return new NavigationPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview result is passed on whatever its result code, and with no data.
        if (requestCode == REQUEST_CODE_PREVIEW) {
            getPresenter().onActivityResultPreview();
        } else if (requestCode == REQUEST_CODE_REORDER && resultCode == Activity.RESULT_OK && data != null) {
            // Reads the list under the literal key "WAYPOINTS", the same text as EXTRA_WAYPOINTS.
            getPresenter().onActivityResultReorder(Parcels.unwrap(data.getParcelableExtra("WAYPOINTS")));
        } else if (requestCode == REQUEST_CODE_POI) {
            // The POI screen's answer always reaches the presenter. On cancel or missing data it
            // gets a null poi and singleMode false.
            GenericPOI poi = null;
            boolean singleMode = false;
            if (resultCode == Activity.RESULT_OK && data != null) {
                Location location = data.getParcelableExtra(NavigationPoiActivity.EXTRA_POI_LOCATION);
                poi = new GenericPOI(data.getStringExtra(NavigationPoiActivity.EXTRA_POI_ADDRESS), location);
                // singleMode comes from the EXTRA_POI_TOUGH flag and is false when that flag is
                // absent.
                singleMode = data.getBooleanExtra(NavigationPoiActivity.EXTRA_POI_TOUGH, false);
            }
            getPresenter().onActivityResultPoi(poi, singleMode);
        }
    }

    // NavigationView

    @Override
    public void setTurns(List<SolvinoMapTurnInfo> turns, String distance, String duration) {
        turnAdapter.setTurns(turns);
        // A null distance or duration shows as empty text.
        binding.dtg.setText(distance != null ? distance : "");
        binding.ttg.setText(duration != null ? duration : "");
    }

    @Override
    public void setWaypoints(List<SolvinoMapWaypoint> waypoints) {
        binding.map.setWaypoints(waypoints);
        waypointAdapter.setWaypoints(waypoints);
        spotAdapter.setSpots(waypoints);
        // Reorder is offered only while editable and with two or more waypoints. For example, a
        // single waypoint hides it even when editable is true.
        showReorderWaypointsLayout(editable && waypoints != null && waypoints.size() > 1);
    }

    @Override
    public void showReorderWaypointsLayout(boolean visible) {
        binding.layoutReorderWaypoints.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWidgets(int widgets) {
        // Each widget is visible when its bit is set in widgets and gone otherwise. For example,
        // WIDGET_TURNS | WIDGET_CREATE shows the turns container, brief, the cancel action and the
        // create action, and hides the rest. The turns bit drives three views, and the install bit
        // drives the combined preview-install bar.
        show(binding.llWaypoints, widgets & WIDGET_WAYPOINTS);
        show(binding.containerSpots, widgets & WIDGET_SPOTS);
        show(binding.containerTurns, widgets & WIDGET_TURNS);
        show(binding.brief, widgets & WIDGET_TURNS);
        show(binding.actionCancel, widgets & WIDGET_TURNS);
        show(binding.actionCreate, widgets & WIDGET_CREATE);
        show(binding.actionUpdate, widgets & WIDGET_UPDATE);
        show(binding.actionPreviewInstall, widgets & WIDGET_INSTALL);
        show(binding.actionUninstall, widgets & WIDGET_UNINSTALL);
        // This overrides whatever setWaypoints last set for the reorder layout, so whichever of
        // the two runs later wins.
        show(binding.layoutReorderWaypoints, widgets & WIDGET_REORDER_WAYPOINTS);
    }

    private static void show(View view, int flag) {
        // Any non-zero masked value counts as set, so callers pass widgets & FLAG without
        // shifting.
        view.setVisibility(flag != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public SolvinoMapView getSolvinoMapView() {
        return binding.map;
    }

    @Override
    public void showNavigationPreviewActivity(String token, List<Waypoint> waypoints) {
        startActivityForResult(NavigationPreviewActivity.buildIntent(this, token, waypoints), REQUEST_CODE_PREVIEW);
    }

    /**
     * poiMode 0 searches by name, 1 lists what is near the map's centre.
     */
    @Override
    public void showNavigationPoiActivity(int poiMode, String title) {
        // Passes the map's current centre, scale and rotation so the POI screen starts from the
        // same view.
        startActivityForResult(NavigationPoiActivity.buildIntent(this, poiMode, title,
                binding.map.getCurrentCenterLocation(), binding.map.getCurrentScale(),
                binding.map.getCurrentRotateAngle()), REQUEST_CODE_POI);
    }

    @Override
    public void showNavigationReorderActivity(List<Waypoint> waypoints) {
        startActivityForResult(NavigationReorderActivity.buildIntent(this, waypoints), REQUEST_CODE_REORDER);
    }

    @Override
    public void showPoiMenu(GenericPOI poi) {
        binding.map.showPoiMenu(poi);
    }

    @Override
    public void hidePoiMenu() {
        binding.map.hidePoiMenu();
    }

    @Override
    public void showNavigationPoiDialog(GenericPOI poi) {
        NavigationPoiDialog dialog = new NavigationPoiDialog(this);
        dialog.setPoi(poi);
        dialog.show();
    }

    @Override
    public void drawRoute() {
        // Always passes true, unlike the simulation screen, where the checkbox chooses the
        // argument.
        binding.map.drawRoute(true);
    }

    @Override
    public void cancelDrawRoute() {
        binding.map.cancelDrawRoute();
    }

    @Override
    public void showBestFitViewIfNeeded() {
        // With one waypoint or none the camera is left where it is.
        if (binding.map.getWaypointCount() > 1) {
            showBestFitView();
        }
    }

    @Override
    public void showBestFitView() {
        binding.map.showBestFitView(1.0f);
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    @Override
    public void setEditable(boolean editable) {
        // Stored for the reorder check in setWaypoints and pushed to the waypoint list. The
        // reorder layout itself changes only at the next setWaypoints or showWidgets call.
        this.editable = editable;
        waypointAdapter.setEditable(editable);
    }

    @Override
    public void showNoInternetHint(boolean visible) {
        binding.hintNoInternet.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessageDialog(String title, String message, String confirmText) {
        showConfirmDialog(title, message, confirmText, null);
    }

    /**
     * Asks the trip's name and description, then saves it.
     */
    @Override
    public void showSaveTripDialog(String name, String description) {
        // name and description prefill the two fields. Cancel does nothing more, and Save hands
        // both inputs to the presenter.
        DialogFactory.createDuoInputDialog(this, getString(R.string.title_save_trip), null,
                getString(R.string.hint_trip_name), name, getString(R.string.hint_trip_description), description, null,
                new DialogFactory.DialogAction(DialogFactory.DialogAction.STYLE_NEGATIVE, getString(R.string.button_cancel)) {
                    @Override
                    public boolean onActionClick(AlertDialog dialog, Object extra) {
                        return true;
                    }
                },
                new DialogFactory.DialogAction(DialogFactory.DialogAction.STYLE_POSITIVE, getString(R.string.text_save)) {
                    @Override
                    public boolean onActionClick(AlertDialog dialog, Object extra) {
                        // The dialog's extra is a two-element String array, with the name at index
                        // 0 and the description at index 1.
                        String[] inputs = (String[]) extra;
                        getPresenter().onSaveTripClick(inputs[0], inputs[1]);
                        return true;
                    }
                }).show();
    }

    @Override
    public void removeWaypoint(int position) {
        binding.map.removeWaypoint(position);
    }

    @Override
    public void removeWaypoint(SolvinoMapWaypoint waypointToRemove) {
        binding.map.removeWaypoint(waypointToRemove);
    }

    @Override
    public void showSnackbar(String message) {
        // Any earlier snackbar is dismissed first, so at most one is shown. LENGTH_INDEFINITE
        // keeps it up until hideSnackbar runs or a new message replaces it.
        hideSnackbar();
        snackbar = Snackbar.make(binding.container, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    @Override
    public void hideSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
            // Cleared so that a second hideSnackbar does nothing.
            snackbar = null;
        }
    }

    @Override
    public void moveToCurrentLocation() {
        binding.map.moveToCurrentLocation();
    }

    @Override
    public void moveToLocation(Location location) {
        binding.map.moveToLocation(location);
    }

    /**
     * The checkbox's state comes to listener as the extra: checked means never ask again.
     */
    @Override
    public void showDisclaimerOfWarrantyDialog(DialogFactory.DialogActionListener dialogActionListener) {
        // The checkbox starts unchecked and Agree is the only button. Its click goes to the
        // caller's listener, whose return value is passed back unchanged.
        DialogFactory.createMessageWithCheckboxDialog(this, getString(R.string.title_disclaimer_of_warranty),
                getString(R.string.text_disclaimer_of_warranty), getString(R.string.checkbox_dont_remind_me_again), false, null,
                new DialogFactory.DialogAction(DialogFactory.DialogAction.STYLE_POSITIVE, getString(R.string.button_agree)) {
                    @Override
                    public boolean onActionClick(AlertDialog dialog, Object extra) {
                        return dialogActionListener.onActionClick(dialog, extra);
                    }
                }).show();
    }

    /**
     * Closes with the saved or installed creation's id.
     */
    @Override
    public void finishActivity(String result) {
        // Returns RESULT_OK with the id under EXTRA_RESULT.
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }

    @Override
    public int getWaypointCount() {
        // Read from the map view, the same count that showBestFitViewIfNeeded tests.
        return binding.map.getWaypointCount();
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void showNegativeButtonDialog(String title, String message, String positiveText) {
        DialogFactory.createSingleButtonNegativeDialog(this, title, message, positiveText, null).show();
    }

    // Lists and map

    @Override
    public void onWaypointClick(View view, SolvinoMapWaypoint waypoint) {
        // List and map taps are forwarded unchanged and the presenter decides what they do, unlike
        // the simulation screen, which edits the map directly.
        getPresenter().onWaypointClick(waypoint);
    }

    @Override
    public void onWaypointRemoveClick(View view, SolvinoMapWaypoint waypoint) {
        getPresenter().onWaypointRemoveClick(waypoint);
    }

    @Override
    public void onSpotClick(View v, SolvinoMapWaypoint spot) {
        getPresenter().onSpotClick(spot);
    }

    @Override
    public void onSolvinoMapViewPoiMenuClicked(SolvinoMapWaypoint waypoint) {
        getPresenter().onSolvinoMapViewPoiMenuClicked(waypoint);
    }

    @Override
    public void onSolvinoMapViewWaypointClicked(SolvinoMapWaypoint waypoint) {
        getPresenter().onSolvinoMapViewWaypointClicked(waypoint);
    }

    @Override
    public void onSolvinoMapViewPoiClicked(SolvinoMapPolnavPointRecord poiData) {
        getPresenter().onSolvinoMapViewPoiClicked(poiData);
    }
}
