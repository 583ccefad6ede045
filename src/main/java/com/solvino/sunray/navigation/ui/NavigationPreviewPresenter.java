/*
 * Drives the preview map: it fills the view with waypoints, starts routing and reacts to the map
 * SDK's routing callbacks. attachView posts registration as an SDK listener to the main thread and
 * detachView unregisters it. init waits 250 ms, then cancels any route in progress, sets the
 * waypoints and asks for a route from the current location; onSolvinoMapRouteFinish and
 * onSolvinoMapRouteFailed close the waiting dialog and then show either the best-fit view or an
 * error dialog. Each step that touches the view runs on the main thread and first checks
 * getView().isValid().
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.data.Waypoint;
import com.solvino.sunray.mvp.BasePresenter;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

public class NavigationPreviewPresenter extends BasePresenter<NavigationPreviewView> implements SolvinoMapSdk.SolvinoMapSdkListener {
	@Inject
	protected Lazy<SolvinoMapSdk> solvinoMapSdk;

	public NavigationPreviewPresenter(Context context) {
		super(context);
		((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
	}

	@Override
	public void attachView(NavigationPreviewView view) {
		super.attachView(view);
		// Registration is posted rather than done inline, and is skipped if the view is no longer
		// valid when the post runs.
		Runnable runnable = () -> {
			if (getView().isValid()) {
				solvinoMapSdk.get().registerSolvinoMapSdkListener(this);
			}
		};
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	@Override
	public void detachView(boolean retainInstance) {
		solvinoMapSdk.get().unregisterSolvinoMapSdkListener(this);
		super.detachView(retainInstance);
	}

	public void onViewResume() {
	}

	public void onViewPause() {
	}

	/**
	 * The first get() fetches the SDK through the Lazy, and later calls return that same instance.
	 */
	public SolvinoMapSdk getSolvinoMapSdk() {
		return solvinoMapSdk.get();
	}

	public void init(List<Waypoint> waypoints) {
		Runnable runnable = () -> {
			if (!getView().isValid()) {
				return;
			}
			//cancel draw route first
			getView().cancelDrawRoute();

			getView().setWaypoints(waypoints);
			if (waypoints != null && !waypoints.isEmpty()) {
				// Routing starts only for a non-empty list; a null or empty list still reaches
				// setWaypoints as an empty map list but draws no route.
				boolean isDrawRoute = getView().drawRoute(true);
				if (isDrawRoute) {
					// The waiting dialog appears only when routing actually started. It is hidden
					// again in onSolvinoMapRouteFinish or onSolvinoMapRouteFailed.
					getView().showWaitingDialog(getContext());
				}
			}
		};
		//delay 250ms
		new Handler(Looper.getMainLooper()).postDelayed(runnable, 250);
	}

	//region Implementation of SolvinoMapSdkListener
	@Override
	public void onSolvinoMapChanged(Object source) {
	}

	@Override
	public void onSolvinoMapCalculateFailed(int errorCode) {
	}

	@Override
	public void onSolvinoMapCalculateFinish() {
	}

	@Override
	public void onSolvinoMapOffRoute() {
	}

	@Override
	public void onSolvinoMapDoRouteFailed(int index, int errorCode) {
	}

	@Override
	public void onSolvinoMapDoRouteFinish() {
	}

	@Override
	public void onSolvinoMapReachDestination(int index) {
	}

	@Override
	public void onSolvinoMapUpdateRoutingProgress(int progress) {
	}

	@Override
	public void onSolvinoMapRouteFinish(boolean doRoute) {
		// With doRoute false this only closes the waiting dialog; with true it also fits the
		// camera to the route.
		Runnable runnable = () -> {
			if (!getView().isValid()) {
				return;
			}
			getView().hideWaitingDialog();
			if (doRoute) {
				getView().showBestFitView();
			}
		};

		//make sure to run in UI thread
		if(Looper.myLooper() == Looper.getMainLooper())
			runnable.run();
		else
			new Handler(Looper.getMainLooper()).post(runnable);
	}

	@Override
	public void onSolvinoMapRouteFailed(boolean doRoute, int index, int errorCode) {
		Runnable runnable = () -> {
			if (!getView().isValid()) {
				return;
			}
			getView().hideWaitingDialog();
			if (doRoute) {
				String error = getContext().getString(R.string.title_inaccessible_waypoint);
				// The waypoint index from the callback fills the format argument of the
				// not-accessible message.
				String visibleIndex = getContext().getString(R.string.text_not_accessible_by_scooter, index);
				String close = getContext().getString(R.string.btn_close);
				getView().showNegativeButtonDialog(error, visibleIndex, close);
			}
		};

		//make sure to run in UI thread
		if(Looper.myLooper() == Looper.getMainLooper())
			runnable.run();
		else
			new Handler(Looper.getMainLooper()).post(runnable);

	}
	//endregion
}
