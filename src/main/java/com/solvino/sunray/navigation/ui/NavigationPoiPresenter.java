/*
 * Drives a POI navigation screen that has two modes. Mode 1 shows enabled services, saved
 * locations and bookmarks; any other mode shows search history, the search region and keyword
 * search results. After attach it registers with the POI and map managers on the main looper,
 * drops those registrations on detach, and refreshes only the view parts tied to whichever model
 * changed. Keyword searches run one at a time: a keyword that arrives during a query waits in
 * pendingKeyword and is searched when that query ends. Clicks open other screens, finish with a
 * chosen POI, or save a location through the POI manager.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.solvino.map.SolvinoMapFtsResultData;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapSearchRegion;
import com.solvino.map.model.GenericPOI;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.model.map.DownloadTaskUtil;
import com.solvino.sunray.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements three listener interfaces to receive POI model, map model and location callbacks;
 * attachView registers the first two and onPoiActionClick starts the location one.
 */
public class NavigationPoiPresenter extends BasePresenter<NavigationPoiView> implements PoiManager.PoiListener, MapManager.MapListener, LocationManager.OnLocationUpdateListener {

    /**
     * The injected fields are set by the app component inside the constructor, so they are null
     * before it returns.
     */
    @Inject
    SolvinoMapSdk solvinoMapSdk;
    @Inject
    EventManager eventManager;
    @Inject
    PoiManager poiManager;
    @Inject
    MapManager mapManager;
    @Inject
    LocationManager locationManager;

    /**
     * True while a searchPoi query is in flight; it is read and written only while synchronized on
     * this presenter.
     */
    private boolean querying = false;
    /**
     * Holds only the latest keyword that arrived while querying. Earlier ones are overwritten and
     * never searched.
     */
    private String pendingKeyword = null;
    /**
     * Decides whether searchPoi is called with true (DISTANCE) or false; onFilterClick toggles it.
     */
    private NavigationPoiView.SortOrder sortOrder = NavigationPoiView.SortOrder.DEFAULT;

    /**
     * Lets attachView defer listener registration so that detachView can cancel it before it runs.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable registerTask;

    public NavigationPoiPresenter(Context context) {
        super(context);
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    @Override
    public void attachView(NavigationPoiView view) {
        super.attachView(view);

        // Registration is posted, not run inline, so it happens on the main looper after attach.
        // If detachView comes first, removeCallbacks drops the task and no listener is left
        // registered.
        Runnable task = () -> {
            poiManager.registerPoiListener(this);
            mapManager.registerMapListener(this);
        };

        registerTask = task;
        mainHandler.post(task);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a registration that has not run yet; the two unregister calls below cover one
        // that already ran.
        mainHandler.removeCallbacks(registerTask);
        poiManager.unregisterPoiListener(this);
        mapManager.unregisterMapListener(this);
        // Stops location updates that onPoiActionClick may have started when no last location was
        // available.
        locationManager.stopListenLocationChanges(this);
    }

    @Override
    public void onPoiModelChanged() {
        // A POI model change affects only the list, not the region or the search results.
        refresh(false, true, false);
    }

    @Override
    public void onMapModelChanged() {
        // A map model change can affect the region and the search results, so both are refreshed
        // and the list is left alone.
        refresh(true, false, true);
    }

    @Override
    public void onLocationRequestFailed() {
        Runnable task = () -> getView().showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.can_not_access_to_your_location));

        // Runs the dialog inline on the main thread, and posts it from any other thread so the
        // view is only touched on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // Handles the one-shot location request from onPoiActionClick. The first non-null fix goes
        // to the view as the setting location and listening stops; a null fix is ignored and
        // listening continues.
        Runnable task = () -> {
            if (location != null) {
                getView().updateNavigationPoiServiceSettingLocation(new LatLng(location.getLatitude(), location.getLongitude()));
                locationManager.stopListenLocationChanges(this);
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * Must run after the view is attached. When regions exist and the SDK has none set, it picks
     * the first supported region. The region switch is enabled only with two or more regions: one
     * region gives false, none or a null list also gives false. It then refreshes region and list,
     * but not results, and sets the initial sort order without starting a search.
     */
    public void init() {
        List<SolvinoMapSearchRegion> list = solvinoMapSdk.getSupportedSearchRegions();
        String region = solvinoMapSdk.getSearchRegion();
        if (list != null && !list.isEmpty()) {
            if (region == null) {
                // A null first entry leaves the region set to null.
                solvinoMapSdk.setSearchRegion(list.get(0) != null ? list.get(0).getName() : null);
            }
            getView().enableRegionSwitch(list.size() > 1);
        } else {
            getView().enableRegionSwitch(false);
        }

        refresh(true, true, false);
        // Mode 1 lists services, locations and bookmarks; other modes search by keyword
        if (getView().getMode() == 1) {
            setSortOrder(NavigationPoiView.SortOrder.DISTANCE);
        } else {
            setSortOrder(NavigationPoiView.SortOrder.DEFAULT);
        }
    }

    /**
     * Each flag rebuilds one part of the view. In mode 1 only refreshList has any effect. In other
     * modes the flags refresh the region label, the history list and a fresh search for the view's
     * current keyword. The work runs inline on the main thread and is posted from any other
     * thread.
     */
    public void refresh(boolean refreshRegion, boolean refreshList, boolean refreshResult) {

        Runnable task = () -> {

            if (getView().getMode() == 1) {
                if (refreshList) {
                    // The services are copied into a new list so that the removal loop below edits
                    // the copy, not the manager's list.
                    List<PoiManager.PoiService> array = new ArrayList<>(poiManager.getServices());
                    int i = 0;
                    // The index advances only when an item is kept. Example: [A enabled, B
                    // disabled, C enabled]. At i=0 A is kept; at i=1 B is removed and C shifts
                    // into index 1; at i=1 C is kept. The result is [A, C].
                    while (i < array.size()) {
                        if (array.get(i).isEnabled()) {
                            i++;
                            continue;
                        }
                        array.remove(i);
                    }

                    // Mode 1 passes services, locations and bookmarks with a null history. The
                    // other branch passes only the history.
                    getView().setPois(array, poiManager.getLocations(), poiManager.getBookmarks(), null);
                }
            } else {

                if (refreshRegion) {
                    getView().setSearchRegion(solvinoMapSdk.getSearchRegion());
                }

                if (refreshList) {
                    getView().setPois(null, null, null, poiManager.getHistories());
                }

                if (refreshResult) {
                    search(getView().getKeyword());
                }
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public void onActivityResultPoiSearchRegion(String region) {
        // After the region is chosen elsewhere, the current keyword is searched again so the
        // results match the new region.
        solvinoMapSdk.setSearchRegion(region);
        search(getView().getKeyword());
    }

    public void onActivityResultPoiPick(GenericPOI poi) {
        // Passes true, unlike the direct picks in onPoiClick and onPoiSearchResultClick, which
        // pass false.
        getView().finishActivity(poi, true);
    }

    public void onSearchRegionClick() {
        List<SolvinoMapSearchRegion> list = solvinoMapSdk.getSupportedSearchRegions();
        // Opens the chooser only with two or more regions, the same rule init uses to enable the
        // region switch.
        if (list != null && list.size() > 1) {
            getView().showNavigationPoiSearchRegionActivity();
        }

    }

    public void onPoiServiceEditClick() {
        getView().showNavigationPoiServiceEditActivity();
    }

    public void onPoiLocationEditClick() {
        getView().showNavigationPoiLocationEditActivity();
    }

    public void onPoiHistoryEditClick() {
        getView().showNavigationPoiHistoryEditActivity();
    }

    /**
     * A service opens the pick screen filtered to its single type. A location, bookmark or history
     * finishes with its POI only when that POI has both an address and a location; otherwise the
     * click does nothing.
     */
    public void onPoiClick(PoiManager.PoiInfo poi) {
        if (poi instanceof PoiManager.PoiService) {
            PoiManager.PoiService poiService = (PoiManager.PoiService) poi;

            String title = null;
            // Types 0 to 17 map to titles; any other type leaves the title null, and the pick
            // screen still opens.
            switch (poiService.getType()) {
                case 0:
                    title = getContext().getString(R.string.poi_kymco_service);
                    break;
                case 1:
                    title = getContext().getString(R.string.poi_gas_station);
                    break;
                case 2:
                    title = getContext().getString(R.string.poi_convenience_store);
                    break;
                case 3:
                    title = getContext().getString(R.string.poi_parking_rest_area);
                    break;
                case 4:
                    title = getContext().getString(R.string.poi_restaurant);
                    break;
                case 5:
                    title = getContext().getString(R.string.poi_coffee_store);
                    break;
                case 6:
                    title = getContext().getString(R.string.poi_pharmacy);
                    break;
                case 7:
                    title = getContext().getString(R.string.poi_bank_atm);
                    break;
                case 8:
                    title = getContext().getString(R.string.poi_hotel_guest_house);
                    break;
                case 9:
                    title = getContext().getString(R.string.poi_hospital);
                    break;
                case 10:
                    title = getContext().getString(R.string.poi_emergency);
                    break;
                case 11:
                    title = getContext().getString(R.string.poi_entertainment);
                    break;
                case 12:
                    title = getContext().getString(R.string.poi_government_community);
                    break;
                case 13:
                    title = getContext().getString(R.string.poi_religion);
                    break;
                case 14:
                    title = getContext().getString(R.string.poi_transportation);
                    break;
                case 15:
                    title = getContext().getString(R.string.poi_car_rental_repair);
                    break;
                case 16:
                    title = getContext().getString(R.string.poi_post_office);
                    break;
                case 17:
                    title = getContext().getString(R.string.poi_border_crossing);
                    break;
            }

            // The pick screen takes a list of types, and here it holds exactly one.
            ArrayList<Integer> types = new ArrayList<>();
            types.add(poiService.getType());
            getView().showNavigationPoiPickActivity(title, types);
        } else if (poi instanceof PoiManager.PoiLocation) {
            PoiManager.PoiLocation poiLocation = (PoiManager.PoiLocation) poi;
            if (poiLocation.getPoi() != null && poiLocation.getPoi().getAddress() != null && poiLocation.getPoi().getLocation() != null) {
                getView().finishActivity(poiLocation.getPoi(), false);
            }
        } else if (poi instanceof PoiManager.PoiBookmark) {
            PoiManager.PoiBookmark poiBookmark = (PoiManager.PoiBookmark) poi;
            if (poiBookmark.getPoi() != null && poiBookmark.getPoi().getAddress() != null && poiBookmark.getPoi().getLocation() != null) {
                getView().finishActivity(poiBookmark.getPoi(), false);
            }
        } else if (poi instanceof PoiManager.PoiHistory) {
            PoiManager.PoiHistory poiHistory = (PoiManager.PoiHistory) poi;
            if (poiHistory.getPoi() != null && poiHistory.getPoi().getAddress() != null && poiHistory.getPoi().getLocation() != null) {
                getView().finishActivity(poiHistory.getPoi(), false);
            }
        }
    }

    /**
     * Acts only on a saved location whose POI is unset. With a network connection it looks up the
     * user's position and opens the setting fragment; without one it shows the no-connection
     * dialog.
     */
    public void onPoiActionClick(PoiManager.PoiInfo poi) {
        if (poi instanceof PoiManager.PoiLocation) {
            PoiManager.PoiLocation poiLocation = (PoiManager.PoiLocation) poi;
            if (poiLocation.getPoi() == null) {
                if (eventManager.isNetworkConnected()) {
                    LatLng location = poiLocation.getPoi() != null && poiLocation.getPoi().getLocation() != null ? new LatLng(poiLocation.getPoi().getLocation().getLatitude(), poiLocation.getPoi().getLocation().getLongitude()) : null;
                    int type = poiLocation.getType();
                    if (location == null) {
                        // The fallback order is the last known location, then the last updated
                        // current location. If both are missing, the fragment opens at NaN/NaN and
                        // location updates start; onLocationChanged later pushes the first fix to
                        // the view.
                        locationManager.getLastKnownLocation(location1 -> {
                            LatLng latLng = new LatLng(Double.NaN, Double.NaN);
                            if (location1 != null) {
                                latLng = new LatLng(location1.getLatitude(), location1.getLongitude());
                            } else {
                                if (locationManager.getLastUpdatedCurrentLocation() != null) {
                                    latLng = new LatLng(locationManager.getLastUpdatedCurrentLocation().getLatitude(), locationManager.getLastUpdatedCurrentLocation().getLongitude());
                                } else {
                                    locationManager.startListenLocationChanges(this);
                                }
                            }

                            showNavigationPoiServiceSettingFragment(type, false, latLng);
                        });
                    } else {
                        showNavigationPoiServiceSettingFragment(type, true, location);
                    }
                } else {
                    getView().showNoInternetConnectionDialog();
                }
            }
        }
    }

    /**
     * Toggles between DEFAULT and DISTANCE; any other order is left unchanged. It then re-runs the
     * keyword search, which only has an effect outside mode 1.
     */
    public void onFilterClick() {
        if (this.sortOrder == NavigationPoiView.SortOrder.DEFAULT) {
            setSortOrder(NavigationPoiView.SortOrder.DISTANCE);
        } else if (this.sortOrder == NavigationPoiView.SortOrder.DISTANCE) {
            setSortOrder(NavigationPoiView.SortOrder.DEFAULT);
        }

        refresh(false, false, true);
    }

    /**
     * Maps location types to labels: 0 is HOME, 1 is WORK, 2 is FAVORITE. Any other type returns
     * without showing the fragment.
     */
    private void showNavigationPoiServiceSettingFragment(int type, boolean hasSetLocation, LatLng latLng) {
        String label = null;

        switch (type) {
            case 0:
                label = "HOME";
                break;
            case 1:
                label = "WORK";
                break;
            case 2:
                label = "FAVORITE";
                break;

            default:
                return;
        }

        getView().showNavigationPoiServiceSettingFragment(label, latLng, hasSetLocation);
    }

    /**
     * The inverse of showNavigationPoiServiceSettingFragment: labels map back to types 0, 1 and 2,
     * and an unknown label does nothing. A POI missing an address or a location is replaced by
     * null, so the slot is stored empty. Exceptions from the manager are logged and swallowed.
     */
    public void onNavigationPoiServiceSettingUpdateClick(String label, GenericPOI poi) {
        try {
            if (poi != null && (poi.getAddress() == null || poi.getLocation() == null)) {
                poi = null;
            }

            if ("HOME".equals(label)) {
                poiManager.updateLocation(new PoiManager.PoiLocation(0, poi));
            } else if ("WORK".equals(label)) {
                poiManager.updateLocation(new PoiManager.PoiLocation(1, poi));
            } else if ("FAVORITE".equals(label)) {
                poiManager.updateLocation(new PoiManager.PoiLocation(2, poi));
            }
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }
    }

    @Override
    public void onDownloadTaskCompleted(DownloadTaskUtil.DownloadTask downloadTask, Exception e) {

    }

    @Override
    public void onAccuracyChanged(int status) {

    }

    /**
     * Serializes queries. While one is in flight, the new keyword only replaces pendingKeyword.
     * Otherwise a non-empty keyword starts a query, and a null or empty one clears the results.
     * Example: search "a", then "ab" and "abc" during that query: "a" runs, then "abc" runs once
     * "a" ends, and "ab" is never searched.
     */
    public void search(String keyword) {
        synchronized (this) {
            if (querying) {
                // A pending empty keyword is still stored, so when the current query ends it
                // clears the results.
                pendingKeyword = keyword;
            } else if (keyword != null && keyword.length() > 0) {
                querying = true;
                pendingKeyword = null;

                // Passes true exactly when the sort order is DISTANCE.
                solvinoMapSdk.searchPoi(keyword, sortOrder == NavigationPoiView.SortOrder.DISTANCE)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<SolvinoMapFtsResultData>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Tracked in the inherited compositeDisposable together with other
                                // subscriptions.
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(List<SolvinoMapFtsResultData> list) {
                                // The keyword goes along with the list so the view knows which
                                // query the results belong to.
                                getView().setResults(list, keyword);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e);
                                // Error and completion both clear querying and then run any
                                // pending keyword, so a failed query does not block later
                                // searches. The nested search call re-enters the same monitor,
                                // which Java allows for the thread that already holds it.
                                synchronized (NavigationPoiPresenter.this) {
                                    querying = false;
                                    if (pendingKeyword != null) {
                                        search(pendingKeyword);
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                                synchronized (NavigationPoiPresenter.this) {
                                    querying = false;
                                    if (pendingKeyword != null) {
                                        search(pendingKeyword);
                                    }
                                }
                            }
                        });
            } else {
                getView().setResults(null, null);
            }
        }
    }

    /**
     * Fetches the next page from the SDK and appends it to the view's results. Its completion and
     * error handlers clear querying and run any pending keyword, the same as in search.
     */
    public void loadMore() {
        solvinoMapSdk.morePoi()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SolvinoMapFtsResultData>>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   compositeDisposable.add(d);
                               }

                               @Override
                               public void onNext(List<SolvinoMapFtsResultData> list) {
                                   getView().addResults(list);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   Timber.e(e);
                                   synchronized (NavigationPoiPresenter.this) {
                                       querying = false;
                                       if (pendingKeyword != null) {
                                           search(pendingKeyword);
                                       }
                                   }
                               }

                               @Override
                               public void onComplete() {
                                   synchronized (NavigationPoiPresenter.this) {
                                       querying = false;
                                       if (pendingKeyword != null) {
                                           search(pendingKeyword);
                                       }
                                   }
                               }
                           }
                );
    }

    /**
     * Records the chosen result in the history before finishing. A history failure is logged and
     * does not stop the finish. A null POI does nothing.
     */
    public void onPoiSearchResultClick(GenericPOI poi) {
        if (poi != null) {
            try {
                poiManager.addHistory(new PoiManager.PoiHistory(poi));
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            }

            getView().finishActivity(poi, false);
        }
    }

    /**
     * Only stores the order and updates the filter label; it does not re-run the search, so
     * callers such as onFilterClick refresh themselves.
     */
    public void setSortOrder(NavigationPoiView.SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        getView().setFilterText(sortOrder);
    }
}
