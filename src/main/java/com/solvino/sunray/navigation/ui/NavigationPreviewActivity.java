/*
 * Shows a map preview of a list of waypoints with a route drawn through them. A caller builds the
 * launch Intent with buildIntent, which stores the title and the waypoints wrapped with Parceler.
 * onCreate injects the map SDK, binds the views and the toolbar, initialises the map view with
 * that SDK and hands the unwrapped waypoints to the presenter. The presenter then drives the map
 * back through the NavigationPreviewView methods: cancelDrawRoute, setWaypoints, drawRoute and,
 * once routing ends, showBestFitView or a dialog. The lifecycle overrides keep the map surface and
 * the SDK in step with the activity's resume, pause, save and destroy.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapView;
import com.solvino.map.SolvinoMapViewBehaviorImpl;
import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.data.Waypoint;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.dialog.DialogFactory;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

public class NavigationPreviewActivity extends BaseMvpActivity<NavigationPreviewView, NavigationPreviewPresenter> implements NavigationPreviewView {
	//region Views
	protected RelativeLayout rlContainer;
	protected Toolbar toolbar;
	protected TextView tvTitle;
	protected SolvinoMapView solvinoMapView;
	//endregion

	//region Extra Keys
	public static final String EXTRA_TITLE = "TITLE";
	/**
	 * The list is stored wrapped by Parcels.wrap, and onCreate reads it back with Parcels.unwrap,
	 * so anything put under this key must be a Parceler wrapper.
	 */
	public static final String EXTRA_WAYPOINTS = "WAYPOINTS";
	//endregion

	@Inject
	Lazy<SolvinoMapSdk> solvinoMapSdk;

	//region Public Methods
	public static Intent buildIntent(Context context, String title, List<Waypoint> waypoints) {
		// Either extra is left out when its argument is null, and a missing title is later shown
		// as an empty string.
		Intent intent = new Intent(context, NavigationPreviewActivity.class);
		if (title != null) {
			intent.putExtra(EXTRA_TITLE, title);
		}
		if (waypoints != null) {
			intent.putExtra(EXTRA_WAYPOINTS, Parcels.wrap(waypoints));
		}
		return intent;
	}
	//endregion

	//region Android Lifecycle
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs right after super, so solvinoMapSdk is set before the map view is
		// initialised below.
		super.onCreate(savedInstanceState);
		((SunrayApplication) SunrayApplication.getAppContext())
				.getAppComponent()
				.inject(this);

		// 0. views
		setupView();

		// 1. toolbar
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
		toolbar.setNavigationOnClickListener(v -> finish());
		// The action bar's own title is hidden because the title text goes into tvTitle instead.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// title
		String title = getIntent() != null ? getIntent().getStringExtra(EXTRA_TITLE) : null;
		tvTitle.setText(title != null ? title : "");

		// 2. map
		solvinoMapView.init(solvinoMapSdk.get(), new SolvinoMapViewBehaviorImpl(solvinoMapView));

		//3. init presenter
		List<Waypoint> waypoints = getIntent() != null ? Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_WAYPOINTS)) : null;
		// The presenter does not use the waypoints at once; it posts its work 250 ms later on the
		// main thread, after the map view has been initialised above.
		getPresenter().init(waypoints);
	}

	/**
	 * Must run before the toolbar, title and map code in onCreate, since those steps use the
	 * fields it fills.
	 */
	private void setupView() {
		rlContainer = (RelativeLayout) findViewById(R.id.container);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		tvTitle = (TextView) findViewById(R.id.toolbar_title);
		//map
		solvinoMapView = (SolvinoMapView) findViewById(R.id.map);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_navigation_preview;
	}

	@Override
	public NavigationPreviewPresenter createPresenter() {
		return new NavigationPreviewPresenter(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map surface is created here and destroyed in onPause, so it exists only while the
		// activity is resumed, and the SDK gets the matching onResume and onPause calls.
		solvinoMapView.initMapSurfaceView();
		solvinoMapSdk.get().onResume();
		getPresenter().onViewResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPresenter().onViewPause();
		solvinoMapView.destroyMapSurfaceView();
		solvinoMapSdk.get().onPause();
	}

	@Override
	protected void onDestroy() {
		// The SDK's onDestroy is called before super.onDestroy.
		solvinoMapSdk.get().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The SDK writes its own state into the same bundle after the framework has saved its
		// part.
		solvinoMapSdk.get().onSaveInstanceState(outState);
	}
	//endregion

	//region Implementation of NavigationPreviewView
	@Override
	public void setWaypoints(List<Waypoint> waypoints) {
		// Each non-null Waypoint becomes a SolvinoMapWaypoint with its name and a Location holding
		// its lat and lon, and null entries are skipped, so a list of three with one null gives
		// two map waypoints. A null or empty list still passes an empty list to the map view.
		List<SolvinoMapWaypoint> mapWaypoints = new ArrayList<>();
		if (waypoints != null && !waypoints.isEmpty()) {
			Waypoint waypoint;
			for (int i = 0; i < waypoints.size(); i++) {
				waypoint = waypoints.get(i);
				if (waypoint != null) {
					// The cast picks the Location(String) constructor for a null provider; a bare
					// null would match the Location(Location) constructor as well.
					Location location = new Location((String) null);
					location.setLatitude(waypoint.getLat());
					location.setLongitude(waypoint.getLon());
					mapWaypoints.add(new SolvinoMapWaypoint(waypoint.getName(), location));
				}
			}
		}
		solvinoMapView.setWaypoints(mapWaypoints);
	}

	@Override
	public boolean drawRoute(boolean fromCurrentLocation) {
		// Returns the map view's result; the presenter shows its waiting dialog only when this is
		// true.
		return solvinoMapView.drawRoute(fromCurrentLocation);
	}

	@Override
	public boolean cancelDrawRoute() {
		return solvinoMapView.cancelDrawRoute();
	}

	@Override
	public void showBestFitView() {
		// Picks the camera by case: with no waypoints or a null first waypoint it moves to the
		// current location, with a first waypoint but no route it moves to that waypoint, and with
		// a route it fits the whole route.
		Runnable runnable = () -> {
			int waypointCount = solvinoMapView.getWaypointCount();
			if (waypointCount > 0) {
				SolvinoMapWaypoint waypoint = solvinoMapView.getWaypoint(0);
				if (waypoint != null) {
					boolean hasRoute = solvinoMapView.hasRoute();
					if (hasRoute) {
						int width = solvinoMapView.getMarkerWidth();
						int height = solvinoMapView.getMarkerHeight();
						int mapViewWidth = solvinoMapView.getWidth();
						int mapViewHeight = solvinoMapView.getHeight();

						// Scale leaves room for one marker: for a 1080 x 1920 view and a 60 x 90
						// marker, width gives 1020/1080 ≈ 0.944 and height gives 1830/1920 ≈
						// 0.953, so the smaller value, 0.944, is used.
						float scaleWidth = ((float)(mapViewWidth - width))/mapViewWidth;
						float scaleheight = ((float)(mapViewHeight - height))/mapViewHeight;
						float scale = Math.min(scaleWidth, scaleheight);

						solvinoMapView.showBestFitView(scale);
						// After fitting, the map is panned by half the marker height, 45 pixels
						// for a 90-pixel marker.
						solvinoMapView.panBy(0, height / 2);
					}
					else {
						solvinoMapView.moveToLocation(waypoint.getLocation());
					}

				}
				else {
					solvinoMapView.moveToCurrentLocation();
				}
			}
			else {
				solvinoMapView.moveToCurrentLocation();
			}
		};

		//make sure to run in UI thread
		if(Looper.myLooper() == Looper.getMainLooper())
			runnable.run();
		else
			new Handler(Looper.getMainLooper()).post(runnable);
	}

	@Override
	public void showMessageDialog(String title, String content, String buttonContext) {
		// The single button has id 1 and its handler only returns true; no dialog-level listener
		// is given.
		DialogFactory.createMessageDialog(this, title, content, null,
				null, new DialogFactory.DialogAction[]{new DialogFactory.DialogAction(1, buttonContext) {
					@Override
					public boolean onActionClick(AlertDialog dialog, Object extra) {
						return true;
					}
				}})
				.show();
	}

	@Override
	public void showNegativeButtonDialog(String title, String content, String buttonContext) {
	  // The click callback is an empty lambda, so the button does nothing beyond the dialog
	  // factory's own handling.
	  DialogFactory
			  .createSingleButtonNegativeDialog(this, title, content, buttonContext, v -> {})
			  .show();
	}
	//endregion
}
