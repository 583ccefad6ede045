/*
 * Runs a nearby-POI search through the map SDK, fetches further pages, and turns map and list taps
 * into menu display or a finished pick. init stores the requested categories, shows them on the
 * map, clears any drawn route, then searches around the given location, or around the car location
 * when none is given. Search results replace the view's list, while loadMore results are appended;
 * every subscription is added to compositeDisposable.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.solvino.map.SolvinoMapNaviMatrixData;
import com.solvino.map.SolvinoMapPolnavPoiData;
import com.solvino.map.SolvinoMapPolnavPointRecord;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapView;
import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.mvp.BasePresenter;

import dagger.Lazy;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class NavigationPoiPickPresenter extends BasePresenter<NavigationPoiPickView> {

    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;

    /**
     * Shared by the map display and the nearby search in init, which replaces its contents, so
     * both receive the same categories.
     */
    private ArrayList<Integer> poiCategories = new ArrayList<>();

    public NavigationPoiPickPresenter(Context context) {
        super(context);

        ((SunrayApplication) SunrayApplication.getAppContext())
                .getAppComponent()
                .inject(this);
    }

    /**
     * Calling get() here resolves the Lazy on first use.
     */
    public SolvinoMapSdk getSolvinoMapSdk() {
        return solvinoMapSdk.get();
    }

    public void init(List<Integer> poiTypes, Location initialLocation) {
        // All view and SDK work runs on the main thread: inline when the caller is already there,
        // otherwise posted.
        Runnable runnable = () -> {
            // Save POI category
            poiCategories.clear();
            // A null type list leaves the categories empty.
            if (poiTypes != null) {
                poiCategories.addAll(poiTypes);
            }

            SolvinoMapView solvinoMapView = getView().getSolvinoMapView();

            solvinoMapView.showPoiCategoriesOnMap(poiCategories);
            solvinoMapView.cancelDrawRoute();

            // Without a given location, search nearby POIs around the current car location
            Location initialLocation2 = initialLocation;
            if (initialLocation2 == null) {
                // The car location is read from the navigation data for the current vehicle speed;
                // if that data is null no location is found, and the list is set to null.
                SolvinoMapNaviMatrixData naviData = solvinoMapSdk.get().getNaviMatrixData(solvinoMapSdk.get().getVehicleSpeed());
                initialLocation2 = naviData != null ? naviData.getCurrentCarLocation() : null;
            }
            if (initialLocation2 != null) {
                // Subscription and delivery both use the main thread, so onNext can update the
                // view directly.
                solvinoMapSdk.get().searchNearByPoi(initialLocation2, poiCategories)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<SolvinoMapPolnavPoiData>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(List<SolvinoMapPolnavPoiData> polnavPoiDataList) {
                                getView().setPois(polnavPoiDataList);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, e.getMessage());
                                // A failed search gives the view null, the same as when no
                                // location is available.
                                getView().setPois(null);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                getView().setPois(null);
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void loadMore() {
        // Each page is appended with addPois; on failure the error is only logged and the list
        // already shown stays as it is.
        solvinoMapSdk.get().moreNearByPoi()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SolvinoMapPolnavPoiData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<SolvinoMapPolnavPoiData> polnavPoiDataList) {
                        getView().addPois(polnavPoiDataList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void onViewResume() {
    }

    public void onViewPause() {
    }

    public void onPoiClicked(SolvinoMapPolnavPointRecord poi) {
        // Null records, and records of any type other than TYPE_POI, are ignored.
        if (poi != null && poi.getType() == SolvinoMapPolnavPointRecord.TYPE_POI) {
            getView().getSolvinoMapView().showPoiMenu(poi);
        }
    }

    public void onPoiMenuClicked(SolvinoMapWaypoint poi) {
        if (poi != null) {
            // The menu is hidden before the activity finishes with the chosen waypoint.
            getView().getSolvinoMapView().hidePoiMenu();
            getView().finishActivity(poi);
        }
    }

    public void onNearbyPoiClick(SolvinoMapPolnavPoiData poi) {
        if (poi != null) {
            SolvinoMapView mapView = getView().getSolvinoMapView();
            // The menu is shown first, and then the map moves to the POI location.
            mapView.showPoiMenu(poi);
            mapView.moveToLocation(poi.getLocation());
        }
    }
}
