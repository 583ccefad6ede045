/*
 * Drives a map screen where the user builds, previews, reorders, saves and installs a trip of at
 * most eight waypoints. init and updateWaypoints reset the view, then load waypoints either from a
 * passed list or from a local or remote creation, place them on the map view and call
 * updatePanels. updatePanels turns the dashboard's trip state, the mode and the waypoint count
 * into a widget bit mask and an editable flag. The fields mode, creationId, waypoints,
 * creationName and creationDescription are set by those loads and read later by the click handlers
 * and by the install and save streams. attachView registers the presenter with the dashboard
 * manager, the map SDK and the event bus through a posted main-thread task, and detachView undoes
 * it; callbacks from those sources move to the main thread before touching the view.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solvino.map.SolvinoMapPolnavPointRecord;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapView;
import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.map.model.GenericPOI;
import com.solvino.map.model.RoutingResult;
import com.solvino.navigation.data.NavigationEvent;
import com.solvino.sunray.FlavorConfig;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.NetworkEvent;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Waypoint;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.Lazy;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class NavigationPresenter extends BasePresenter<NavigationView> implements SolvinoMapSdk.SolvinoMapSdkListener,
        DashboardManager.DashboardListener {

    /**
     * Edge length in pixels of the square thumbnail that onSaveTripClick scales down from the
     * best-fit preview bitmap.
     */
    private static final int IMAGE_THUMBNAIL_SIZE = 240;
    /**
     * Width and height requested from the map's best-fit image, which install stores with the
     * creation and save writes as the preview file.
     */
    private static final int IMAGE_PREVIEW_SIZE = 480;
    /**
     * Limit on waypoints: updateWaypointsToView refuses to append once the map already holds this
     * many, and onNearbyClick shows the limit dialog instead of opening the POI page.
     */
    private static final int MAX_DESTINATION = 8;

    /**
     * Delay in milliseconds after which the China flavor posts the move to a chosen POI a second
     * time in onActivityResultPoi.
     */
    private static final long MILLISECOND_DELAY_FOR_CHINA_MAP_UI_UPDATE = 2000;

    /*
     * Private Constants
     */

    private static final File DIRECTORY_TEMP = new File(SunrayApplication.getAppContext().getFilesDir(), "temp");
    /**
     * Fixed temp files under the app's files directory, reused by every save. They are overwritten
     * when a best-fit image exists and deleted when it does not, so the existence checks after
     * them never pick up an image left over from an earlier save.
     */
    private static final File FILE_TRIP_PREVIEW = new File(DIRECTORY_TEMP, "trip_preview.jpg");
    private static final File FILE_TRIP_THUMBNAIL = new File(DIRECTORY_TEMP, "trip_thumbnail.jpg");

    /*
     * Private Fields
     */

    @Inject
    AppSettings appSettings;
    @Inject
    CreationManager creationManager;
    @Inject
    DashboardManager dashboardManager;
    @Inject
    Bus eventBus;
    @Inject
    EventManager eventManager;
    @Inject
    LocalCreationManager localCreationManager;
    /**
     * Dagger's Lazy builds the SDK on the first get() and returns that same instance afterwards,
     * so the SDK is not created until a lifecycle, listener or route call first needs it.
     */
    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;
    @Inject
    S3Provider s3Provider;

    /**
     * Screen mode chosen by the caller of init. updatePanels treats 2 and 3 specially and every
     * other value as the default case; onActivityResultReorder passes it back unchanged into
     * updateWaypoints.
     */
    private int mode = 0;
    /**
     * Id of the creation being edited, or null for a trip built from scratch. It selects local
     * versus remote fetch, update versus add in onSaveTripClick, and is reused by install when the
     * map waypoints still match the loaded ones.
     */
    private String creationId = null;
    /**
     * Baseline waypoints from the last load, converted to map waypoints. Only the load paths
     * replace it; edits on the map do not, which is what lets isChangedThenSetCreation detect a
     * changed route.
     */
    private List<SolvinoMapWaypoint> waypoints = null;
    /**
     * Name and description of the fetched creation, used to prefill the save dialog; null until a
     * creation has been fetched.
     */
    private String creationName = null;
    private String creationDescription = null;

    /**
     * True while the preview activity is open, from onPreviewClick until onActivityResultPreview.
     * While it is true, onSolvinoMapRouteFailed clears the turns but skips the
     * inaccessible-waypoint dialog. It is written inside blocks synchronized on this presenter.
     */
    private boolean previewing = false;

    /**
     * Main thread only. True between attachView and detachView, and while listeners are registered.
     */
    private boolean attached = false;
    /**
     * Set only by the task posted from attachView and cleared by detachView, so listeners are
     * removed once and only after they were actually added.
     */
    private boolean registered = false;

    /*
     * Methods
     */

    NavigationPresenter(Context context) {
        // The @Inject fields are filled by the application component right after the base
        // constructor, before any other method can use them.
        super(context);

        // Injection
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    @Override
    public void attachView(NavigationView iView) {
        super.attachView(iView);

        attached = true;
        // Registration is deferred to a main-thread post. When the task runs it does nothing if
        // detachView has already cleared attached, so a quick attach and detach leaves nothing
        // registered, and registered stops a repeated attach from adding the listeners twice.
        Runnable task = () -> {
            if (!attached || registered) {
                return;
            }
            registered = true;
            dashboardManager.registerDashboardListener(NavigationPresenter.this);
            solvinoMapSdk.get().registerSolvinoMapSdkListener(NavigationPresenter.this);
            eventBus.register(NavigationPresenter.this);
        };

        // A new Handler on the main looper is used even when already on the main thread, so the
        // registration always runs after attachView and the base attach have returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(task);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Clearing attached before anything else also cancels a registration task that is still
        // waiting in the queue.
        attached = false;
        if (registered) {
            registered = false;
            dashboardManager.unregisterDashboardListener(NavigationPresenter.this);
            solvinoMapSdk.get().unregisterSolvinoMapSdkListener(NavigationPresenter.this);
            eventBus.unregister(NavigationPresenter.this);
        }

        super.detachView(retainInstance);
    }

    public void onViewResume() {
        // GPS updates from the SDK follow the view lifecycle: enabled on resume and disabled again
        // on pause.
        solvinoMapSdk.get().setGPSListenerEnabled(true);
    }

    public void onViewPause() {
        solvinoMapSdk.get().setGPSListenerEnabled(false);
    }

    public void updatePanels() {
        // Bit flags of the widgets to show
        int visibility = 0;
        // visibility gathers the flags handed to showWidgets; only the view knows what each bit
        // shows. Traced examples: a started trip with a non-empty trip id gives 4|1 = 5; the
        // default mode with nothing installed and two waypoints gives 33|0x80 = 161.
        SolvinoMapView solvinoMapView = getView().getSolvinoMapView();

        boolean editable = false;
        // A started trip takes precedence over the mode: waypoint markers are hidden, any snackbar
        // is dismissed and editable stays false.
        if (dashboardManager.isTripStarted()) {
            // Bit 4 is always set in this branch, and bit 1 is added only when the dashboard
            // reports a non-empty trip id; a null or empty id adds 0.
            visibility |= 4 | (TextUtils.isEmpty(dashboardManager.getTripId()) ?
                    0x00 :
                    1);
            solvinoMapView.setWaypointVisibility(false);

            getView().hideSnackbar();

            // With a route on the map the turn list gets the routing result's turns, or null turns
            // when there is no result, together with the SDK's distance and time to go; without a
            // route all three are cleared.
            if (solvinoMapView.hasRoute()) {
                RoutingResult result = solvinoMapView.getRoutingResult();
                if(result != null) {
                    getView().setTurns(result.getTurnInfoList(), solvinoMapSdk.get().getDTG(), solvinoMapSdk.get().getTTG());
                } else {
                    getView().setTurns(null, solvinoMapSdk.get().getDTG(), solvinoMapSdk.get().getTTG());
                }

            } else {
                getView().setTurns(null, null, null);
            }
        } else {
            // Without a started trip, a non-null trip id from the dashboard means a trip is
            // installed but not running: modes 3 and default then show 65, mode 2 shows 66, and
            // editing stays off. With no trip id the flags depend on how many waypoints the view
            // holds, and editing is enabled.
            switch (mode) {
                case 3:
                    if (dashboardManager.getTripId() != null) {
                        //Installing trip
                        visibility |= 65;
                    } else {
                        // In mode 3 the second flag depends on creationId: 8 for a new trip and 16
                        // for an existing creation, so one or more waypoints give 9 or 17, and
                        // none gives 1.
                        if (getView().getWaypointCount() > 0) {
                            visibility |= 1 |
                                    (TextUtils.equals(this.creationId, null) ?
                                            8 :
                                            16);
                        } else {
                            visibility |= 1;
                        }

                        editable = true;
                    }

                    break;
                case 2:
                    if (dashboardManager.getTripId() != null) {
                        visibility |= 66;
                    } else {
                        // Mode 2 gives 34 with at least one waypoint and 2 without.
                        if (getView().getWaypointCount() > 0) {
                            visibility |= 34;
                        } else {
                            visibility |= 2;
                        }

                        editable = true;
                    }

                    break;
                default: {
                    if (dashboardManager.getTripId() != null) {
                        //Installing trip
                        visibility |= 65;
                    } else {
                        //Nothing installed
                        if (getView().getWaypointCount() > 0) {
                            // The default mode gives 33 with at least one waypoint and 1 without.
                            visibility |= 33;
                        } else {
                            visibility |= 1;
                        }

                        // Bit 0x80 needs at least two waypoints; for example, three waypoints give
                        // 33|0x80 = 161.
                        if (getView().getWaypointCount() > 1) {
                            visibility |= 0x80;
                        }

                        editable = true;
                    }

                    break;
                }
            }

            // When no trip is running the markers are shown again and the turn list is cleared.
            solvinoMapView.setWaypointVisibility(true);

            getView().setTurns(null, null, null);
        }

        // Click handlers read this back through isEditable, so the panel state also decides which
        // edits are accepted.
        getView().setEditable(editable);
        getView().showWidgets(visibility);

    }

    /**
     * With reInit the currently installed trip is uninstalled first. The load runs in both the
     * error and the completion callbacks, so a failed uninstall still leads to a reload; items
     * emitted by the uninstall are ignored.
     */
    public void init(int mode, String creationId, List<Waypoint> waypoints, boolean reInit) {
        if (reInit) {
            dashboardManager.uninstallCreation(dashboardManager.getTripId()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(

                            creation -> {

                            },
                            throwable -> {
                                Timber.e(throwable);
                                init(mode, creationId, waypoints);
                            },
                            () -> {
                                init(mode, creationId, waypoints);
                            });
        } else {
            init(mode, creationId, waypoints);
        }
    }

    /**
     * Loads the screen: stores mode and creationId, converts the passed waypoints into the
     * baseline, resets the view, then fills the map either from the creation named by creationId
     * or from the baseline.
     */
    public void init(int mode, String creationId, List<Waypoint> waypoints) {
        this.mode = mode;
        this.creationId = creationId;

        // init waypoints
        initWayPoints(waypoints);

        // The reset shows the waiting dialog; every branch below hides it again, either directly
        // or in the stream's completion or error callback.
        getViewAndCancelDrawRoute();

        if (creationId != null) {
            Observable<Creation> creationObservable = null;
            // Ids that LocalCreationManager recognises as local are read from local storage; all
            // others are fetched through the creation manager.
            if (LocalCreationManager.isLocalCreation(creationId)) {
                creationObservable = localCreationManager.fetchCreation(creationId);
            } else {
                creationObservable = creationManager.getCreationDetailInfo(creationId);
            }
            creationObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            creation -> {
                                // The fetched creation's waypoints replace the passed ones as the
                                // baseline. A creation without a waypoint list leaves the baseline
                                // null, and addCurrentWaypoints then centers on the current
                                // location.
                                if (creation != null) {
                                    creationName = creation.getDisplayName();
                                    creationDescription = creation.getDescription();

                                    addWaypointsFromCreation(creation);

                                    addCurrentWaypoints();

                                    // When this creation is the installed trip but has not
                                    // started, a snackbar says navigation begins on the next
                                    // connection.
                                    if (TextUtils.equals(dashboardManager.getTripId(), creationId) && !dashboardManager.isTripStarted()) {
                                        getView().showSnackbar(getContext().getString(R.string.text_navigation_will_start_next_connects));
                                    }
                                }
                                // Panels are recomputed for every emitted creation, even a null
                                // one; the waiting dialog is hidden in the completion or error
                                // callback.
                                updatePanels();
                            },
                            throwable -> {
                                Timber.e(throwable);
                                updatePanels();
                                getView().hideWaitingDialog();
                            },
                            () -> getView().hideWaitingDialog());
        } else {
            // Without a creation id the passed list is drawn directly. When this runs on the main
            // thread, addWaypoint appends synchronously, so updatePanels already sees the new
            // waypoint count.
            if (this.waypoints != null && !this.waypoints.isEmpty()) {
                addWaypoints();

                updatePanels();
                getView().hideWaitingDialog();
            } else {
                getView().moveToCurrentLocation();

                updatePanels();
                getView().hideWaitingDialog();
            }
        }
    }

    /**
     * Same load as init, used after reordering: the order passed in is kept instead of the
     * creation's stored order, and that order is also written back to the local creation.
     */
    private void updateWaypoints(int mode, String creationId, List<Waypoint> waypoints) {
        this.mode = mode;
        this.creationId = creationId;

        // init waypoints
        initWayPoints(waypoints);

        getViewAndCancelDrawRoute();

        if (creationId != null) {
            Observable<Creation> creationObservable = null;
            if (LocalCreationManager.isLocalCreation(creationId)) {
                creationObservable = localCreationManager.fetchCreation(creationId);
            } else {
                creationObservable = creationManager.getCreationDetailInfo(creationId);
            }
            creationObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            creation -> {
                                if (creation != null) {
                                    creationName = creation.getDisplayName();
                                    creationDescription = creation.getDescription();

                                    // Unlike init, addWaypointsFromCreation is not called here, so
                                    // the baseline keeps the order chosen in the reorder screen
                                    // and that is what gets drawn.
                                    addCurrentWaypoints();

                                    // Store the new waypoint order in the local creation
                                    creation.setWaypoints(convertWaypointsToCreationWaypoints(this.waypoints));
                                    // The store runs on io and does not block: success is ignored
                                    // and errors are only logged, so the snackbar and panel update
                                    // below do not wait for it.
                                    localCreationManager.storeCreation(creation, null).subscribeOn(Schedulers.io())
                                            .subscribe(stored -> {
                                            }, storeError -> Timber.e(storeError));

                                    if (TextUtils.equals(dashboardManager.getTripId(), creationId) && !dashboardManager.isTripStarted()) {
                                        getView().showSnackbar(getContext().getString(R.string.text_navigation_will_start_next_connects));
                                    }
                                }
                                updatePanels();
                            },
                            throwable -> {
                                Timber.e(throwable);
                                updatePanels();
                                getView().hideWaitingDialog();
                            },
                            () -> getView().hideWaitingDialog());
        } else {
            if (this.waypoints != null && !this.waypoints.isEmpty()) {
                addWaypoints();

                updatePanels();
                getView().hideWaitingDialog();
            } else {
                getView().moveToCurrentLocation();

                updatePanels();
                getView().hideWaitingDialog();
            }
        }
    }

    /**
     * Add the SolvinoMapWaypoint to the SolvinoMapView
     */
    private void addWaypoints() {
        // Expects a non-empty baseline, which both callers check. Only the last addWaypoint
        // redraws the route, so the route is drawn once for the whole list, and none of the calls
        // refreshes the panels.
        for (int i = 0; i < waypoints.size(); i++) {
            SolvinoMapWaypoint waypoint = waypoints.get(i);
            addWaypoint(waypoint, i == waypoints.size() - 1, false);
        }
        // Two or more waypoints are framed together with a best-fit view; a single waypoint is
        // centered on only if it has a location.
        if (waypoints.size() > 1) {
            getView().showBestFitView();
        } else if (waypoints.get(0).getLocation() != null) {
            getView().moveToLocation(waypoints.get(0).getLocation());
        }
    }

    public void onActivityResultPreview() {
        // Cleared under the same lock that onPreviewClick sets it under, so route failures after
        // returning from preview show their dialog again.
        synchronized (this) {
            // Change to previewing = false
            this.previewing = false;
        }
        Runnable task = () -> {
            getView().drawRoute();
        };
        // Runs at once on the main thread and posts otherwise; the other callbacks below use the
        // same check-then-post pattern before touching the view.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(task);
        }
    }

    public void onActivityResultReorder(List<Waypoint> waypoints) {
        // Reloads with the list the reorder screen returned, keeping the current mode and creation
        // id.
        Runnable task = () -> {
            updateWaypoints(this.mode, this.creationId, waypoints);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(task);
        }
    }

    public void onActivityResultPoi(GenericPOI poi, boolean singleMode) {
        Runnable task = () -> {
            SolvinoMapView solvinoMapView = getView().getSolvinoMapView();
            // Passing null clears any POI category overlay before the result is handled.
            solvinoMapView.showPoiCategoriesOnMap(null);
            if (poi != null && getView().isEditable()) {
                // The stored task moves the map to the chosen POI. Its own looper check lets it
                // run from any thread, and in the China flavor it also posts the same move again
                // after the fixed delay.
                solvinoMapView.storeInitialTask(() -> {
                    Runnable taskTwo = () -> {
                        getView().moveToLocation(poi.getLocation());
                    };
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        taskTwo.run();
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(taskTwo);
                    }

                    // China flavor moves to the location once more after a delay
                    if(FlavorConfig.INSTANCE.isChina()) {
                        Handler delayHandler = new Handler(Looper.getMainLooper());
                        delayHandler.postDelayed(taskTwo, MILLISECOND_DELAY_FOR_CHINA_MAP_UI_UPDATE);
                    }
                });
                // In single mode the POI becomes a waypoint at once, with a route redraw and a
                // panel refresh; otherwise the POI menu is shown so the user can decide.
                if (singleMode) {
                    SolvinoMapWaypoint waypoint = new SolvinoMapWaypoint(poi.getAddress(), poi.getLocation());
                    addWaypoint(waypoint, true, true);
                } else {
                    getView().showPoiMenu(poi);
                }
            } else {
                // A cancelled pick, or a screen that is not editable, only redraws the current
                // route.
                getView().drawRoute();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(task);
        }
    }

    /*
     * Event Handlers
     */

    public void onSearchClick() {
        // Search opens only while updatePanels has enabled editing; type 0 is passed with no
        // title.
        if (getView().isEditable()) {
            getView().showNavigationPoiActivity(0, null);
        }
    }

    public void onNearbyClick() {
        if (getView().isEditable()) {
            // Example: with 7 waypoints on the map the POI page opens with type 1 and the POI
            // title; with 8 the limit dialog appears instead.
            int currentDestinationCount = getView().getSolvinoMapView().getWaypointCount();
            if (currentDestinationCount < MAX_DESTINATION) {
                //go to poi page
                getView().showNavigationPoiActivity(1, getContext().getString(R.string.title_poi));
            } else {
                //show maximum reached dialog
                String title = String.format(getContext().getString(R.string.title_maximum_n), MAX_DESTINATION);
                String content = String.format(getContext().getString(R.string.text_the_maximum_amount_is_n), MAX_DESTINATION);
                String buttonClose = getContext().getString(R.string.btn_close);
                getView().showMessageDialog(title, content, buttonClose);
            }
        }
    }

    public void onNorthAtTheTopClick() {
        getView().getSolvinoMapView().rotate(0);
    }

    public void onToCurrentLocationClick() {
        getView().moveToCurrentLocation();
    }

    public void onCreateClick() {
        // Create and update open the same dialog, prefilled with the fetched name and description;
        // whether the trip is added or updated is decided later in onSaveTripClick by creationId.
        getView().showSaveTripDialog(creationName, creationDescription);
    }

    public void onUpdateClick() {
        getView().showSaveTripDialog(creationName, creationDescription);
    }

    public void onPreviewClick() {
        // The list comes from the map view, so unsaved edits are previewed. An empty map does
        // nothing, and in the China flavor a missing network connection shows a dialog instead of
        // the preview.
        ArrayList<Waypoint> list = getWaypointList();
        if (!list.isEmpty()) {
            //Only China check network connection
            if (FlavorConfig.INSTANCE.isChina() && !eventManager.isNetworkConnected()) {
                getView().showNoInternetConnectionDialog();
            } else {
                synchronized (this) {
                    // Change to previewing = true.
                    this.previewing = true;
                }

                getView().showNavigationPreviewActivity(getContext().getString(R.string.title_preview), list);
            }
        }
    }

    /**
     * Converts the map's waypoints in order into creation waypoints; a waypoint without a location
     * is written with lat and lon of -1.
     */
    private ArrayList<Waypoint> getWaypointList() {
        SolvinoMapView solvinoMapView = getView().getSolvinoMapView();
        ArrayList<Waypoint> list = new ArrayList<>();
        for (SolvinoMapWaypoint waypoint : solvinoMapView.getWaypoints()) {
            Waypoint creationWaypoint = new Waypoint();
            creationWaypoint.setName(waypoint.getName());
            creationWaypoint.setLat(waypoint.getLocation() != null ?
                    waypoint.getLocation().getLatitude() :
                    -1);
            creationWaypoint.setLon(waypoint.getLocation() != null ?
                    waypoint.getLocation().getLongitude() :
                    -1);
            list.add(creationWaypoint);
        }
        return list;
    }

    public void onReorderClick() {
        ArrayList<Waypoint> list = getWaypointList();
        if (!list.isEmpty()) {
            getView().showNavigationReorderActivity(list);
        }
    }

    public void onInstallClick() {

        // The whole install is wrapped in task so it can be started either directly or from the
        // disclaimer dialog callback.
        Runnable task = () -> {
            Runnable taskLocal = () -> {
                getView().showWaitingDialog(getContext());
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                taskLocal.run();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(taskLocal);
            }

            SolvinoMapView solvinoMapView = getView().getSolvinoMapView();
            // Flow: create a trip creation stamped with the current time, copy the map waypoints
            // on the main thread, drop the id when they differ from the baseline, pair the
            // creation with the best-fit preview image, store it locally, then install the stored
            // creation by its id.
            Observable.just(new Creation(System.currentTimeMillis()))
                    .subscribeOn(Schedulers.io())
                    .map(creation -> {
                        creation.setCreationType("trip");
                        creation.setAuthor(appSettings.getUserId());

                        return creation;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(creation -> setWaypointsToCreation(creation, solvinoMapView))
                    .subscribeOn(Schedulers.io())
                    .map(creation -> isChangedThenSetCreation(creation))
                    .observeOn(Schedulers.io())
                    .zipWith(solvinoMapView.
                                    getBestFitImage(IMAGE_PREVIEW_SIZE, IMAGE_PREVIEW_SIZE)
                                    .observeOn(Schedulers.io())
                                    .toObservable(),
                            (creation, image) ->
                            {
                                // blockingFirst waits on the io thread for the local store and
                                // makes its result the zip output; a failed store rethrows and
                                // reaches the error callback.
                                return localCreationManager.storeCreation(creation, image)
                                        .observeOn(Schedulers.io())
                                        .blockingFirst();
                            })
                    .observeOn(Schedulers.io())
                    .concatMap(creation -> dashboardManager.installCreation(creation.getCreationId()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            creation -> {
                            },
                            throwable -> {
                                // A failure only hides the waiting dialog after logging; no
                                // message is shown.
                                Timber.e(throwable);
                                getView().hideWaitingDialog();
                            },
                            () -> {
                                // After a successful install the panels are recomputed for the
                                // installed trip, and the start hint appears when no trip is
                                // running and no scooter is connected.
                                getView().hideWaitingDialog();
                                updatePanels();
                                if (!dashboardManager.isTripStarted() && !eventManager.isScooterConnected()) {
                                    getView().showSnackbar(getContext().getString(R.string.text_navigation_will_start_next_connects));
                                }
                            });
        };

        //Check Disclaimer of warranty
        if (appSettings.getAlwaysAgreeDisclaimerOfWarranty()) {
            // A stored agreement skips the disclaimer dialog entirely.
            task.run();
        } else {
            // The callback saves the agreement only when the dialog's extra is Boolean true, and
            // it continues the install every time it is invoked.
            getView().showDisclaimerOfWarrantyDialog((dialog, extra) -> {
                if (extra instanceof Boolean && (Boolean) extra) {
                    appSettings.setAlwaysAgreeDisclaimerOfWarranty(true);
                }

                // Continue the operation
                task.run();

                return true;
            });
        }
    }

    public void onUninstallClick() {
        String title = getContext().getString(R.string.title_cancel_navigation);
        String positiveButton = getContext().getString(R.string.button_no);
        String negativeButton = getContext().getString(R.string.button_yes);

        // The dialog puts the "no" text on the positive button and "yes" on the negative one. The
        // callback uninstalls whatever trip id the dashboard reports, logs errors and ignores the
        // results.
        getView().showConfirmDialog(title, null, positiveButton, negativeButton, null, () -> {
            dashboardManager.uninstallCreation(dashboardManager.getTripId()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            creation -> {
                            },
                            throwable -> Timber.e(throwable),
                            () -> {
                            });
        });
    }

    public void onCancelClick() {
        String title = getContext().getString(R.string.title_cancel_navigation);
        String positiveButton = getContext().getString(R.string.button_no);
        String negativeButton = getContext().getString(R.string.button_yes);

        // Same confirmation dialog and uninstall as onUninstallClick.
        getView().showConfirmDialog(title, null, positiveButton, negativeButton, null, () -> {
            dashboardManager.uninstallCreation(dashboardManager.getTripId()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            creation -> {
                            },
                            throwable -> Timber.e(throwable),
                            () -> {
                            });
        });
    }

    public void onSaveTripClick(String name, String description) {
        // The waiting dialog is shown here for both branches and hidden in each branch's final
        // callback.
        Runnable task = () -> {
            getView().showWaitingDialog(getContext());
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(task);
        }

        SolvinoMapView solvinoMapView = getView().getSolvinoMapView();
        // An existing creation is updated in place; without a creationId a new creation is added
        // and its returned id is kept.
        if (creationId != null) {
            // Flow for an update: fetch the stored creation, copy its ids and lists plus the map
            // waypoints, save the best-fit image as preview and thumbnail files, upload each file
            // to get an object id, then send updateCreation with the new name and description.
            Creation creation = new Creation();
            creation.setCreationId(creationId);

            //Fetch the existing creation and copy its data to the new creation
            Observable.just(creation.getCreationId())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> getView().showWaitingDialog(getContext()))
                    .observeOn(Schedulers.io())
                    .flatMap(creationId -> creationManager.getCreationDetailInfo(creationId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(oldCreation -> {
                        // Copies the stored ids and lists from the fetched creation, taking the
                        // waypoints from the map. updateCreation below then sends every field, and
                        // only the name, description, preview images and waypoints are replaced.
                        creation.setAppData(oldCreation.getAppData().getObjectId());
                        creation.setPreviewImage(oldCreation.getPreviewImage().getObjectId());
                        creation.setPreviewThumbnail(oldCreation.getPreviewThumbnail().getObjectId());
                        creation.setGroupId(oldCreation.getGroupId());
                        creation.setInterestedLocations(oldCreation.getInterestedLocations());
                        creation.setAroundMe(oldCreation.getAroundMe());
                        creation.setCustomPOIs(oldCreation.getCustomPOIs());
                        // Waypoints are taken from the map at this point, not from the stored
                        // creation, so unsaved edits are included.
                        creation.setWaypoints(getWaypointList());
                        creation.setWaypointMaps(oldCreation.getWaypointMaps());
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(o -> solvinoMapView.getBestFitImage(IMAGE_PREVIEW_SIZE, IMAGE_PREVIEW_SIZE).toObservable())
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .observeOn(Schedulers.io())
                    .concatMapCompletable(image -> {
                        // fromAction wraps any IO failure in a RuntimeException so that it reaches
                        // the subscriber's error callback.
                        return Completable.fromAction(() -> {
                            try {
                                if (image != null) {
                                    // The temp directory is created on first use if it is missing.
                                    if (FILE_TRIP_PREVIEW.getParentFile() != null && !FILE_TRIP_PREVIEW.getParentFile().exists()) {
                                        FILE_TRIP_PREVIEW.getParentFile().mkdirs();
                                    }
                                    try (FileOutputStream outputStream = new FileOutputStream(FILE_TRIP_PREVIEW)) {
                                        // The preview is written as a JPEG at quality 100 from the
                                        // 480 by 480 best-fit request.
                                        image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        outputStream.flush();
                                    }

                                    if (FILE_TRIP_THUMBNAIL.getParentFile() != null && !FILE_TRIP_THUMBNAIL.getParentFile().exists()) {
                                        FILE_TRIP_THUMBNAIL.getParentFile().mkdirs();
                                    }
                                    try (FileOutputStream outputStream = new FileOutputStream(FILE_TRIP_THUMBNAIL)) {
                                        // The thumbnail is scaled to 240 by 240 without filtering
                                        // before compression, whatever the source's aspect ratio.
                                        Bitmap.createScaledBitmap(image, IMAGE_THUMBNAIL_SIZE, IMAGE_THUMBNAIL_SIZE, false)
                                                .compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        outputStream.flush();
                                    }
                                } else {
                                    // With no image both files are deleted, so the existence
                                    // checks that follow skip the uploads.
                                    FILE_TRIP_PREVIEW.delete();
                                    FILE_TRIP_THUMBNAIL.delete();
                                }
                            } catch (Exception exception) {
                                throw new RuntimeException(exception);
                            }
                        });
                    })
                    .andThen(Observable.defer(() -> {
                        // defer postpones the file check until the writes above have completed.
                        // Without a preview file the stream is empty, so the steps after it,
                        // including updateCreation, do not run before the completion callback.
                        if (FILE_TRIP_PREVIEW.exists() && FILE_TRIP_PREVIEW.isFile()) {
                            return (creationManager.getCreationObjectId(Uri.parse(FILE_TRIP_PREVIEW.getAbsolutePath()), "jpg"));
                        } else {
                            return (Observable.empty());
                        }
                    }))
                    .flatMap(objectId -> {
                        creation.setPreviewImage(objectId);

                        //Fake Observable to go downstream
                        return (Observable.just(0));
                    })
                    .flatMap(o -> {
                        if (FILE_TRIP_THUMBNAIL.exists() && FILE_TRIP_THUMBNAIL.isFile()) {
                            return (creationManager.getCreationObjectId(Uri.parse(FILE_TRIP_THUMBNAIL.getAbsolutePath()), "jpg"));
                        } else {
                            // A missing thumbnail is passed on as null, so the update still runs
                            // for that case.
                            return (Observable.just((String) null));
                        }
                    })
                    .flatMap(objectId -> {
                        creation.setPreviewThumbnail(objectId);
                        // The appData, preview and thumbnail are sent as their object ids, or null
                        // when the creation has none.
                        return creationManager.updateCreation(creation.getCreationId(), name, description,
                                creation.getAppData() != null ?
                                        creation.getAppData().getObjectId() :
                                        null,
                                creation.getPreviewImage() != null?
                                        creation.getPreviewImage().getObjectId() :
                                        null,
                                creation.getPreviewThumbnail() != null?
                                        creation.getPreviewThumbnail().getObjectId() :
                                        null,
                                creation.getGroupId(),
                                creation.getInterestedLocations(),
                                creation.getAroundMe(),
                                creation.getCustomPOIs(),
                                creation.getWaypoints(),
                                creation.getWaypointMaps());
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            success -> {
                            },
                            throwable -> {
                                Timber.e(throwable);
                                getView().hideWaitingDialog();
                                // On error the dialog is hidden and an error message dialog is
                                // shown; on completion the activity finishes with the creation id.
                                getView().showMessageDialog(getContext().getString(R.string.title_error),
                                        getContext().getString(R.string.text_failed_to_download_map),
                                        getContext().getString(R.string.text_ok));
                            },
                            () -> {
                                getView().hideWaitingDialog();
                                getView().finishActivity(creation.getCreationId());
                            });
        } else {
            Creation creation = new Creation();

            // Flow for a new trip: fill in the creation as a private trip with zero like, comment
            // and collect counts, copy the map waypoints on the main thread, write and upload the
            // images as in the update branch, then add the creation and keep the id it returns.
            Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(i -> {
                        creation.setCreationType("trip");
                        creation.setDisplayName(name);
                        creation.setDescription(description);
                        creation.setLikeCount(0);
                        creation.setCommentCount(0);
                        creation.setCollectCount(0);
                        creation.setPublic(false);
                        creation.setAuthor(appSettings.getUserId());

                        return i;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(integer -> {
                        // Same conversion as getWaypointList, with -1 for a missing location.
                        ArrayList<Waypoint> list = new ArrayList<>();
                        for (SolvinoMapWaypoint waypoint : solvinoMapView.getWaypoints()) {
                            Waypoint creationWaypoint = new Waypoint();
                            creationWaypoint.setName(waypoint.getName());
                            creationWaypoint.setLat(waypoint.getLocation() != null ?
                                    waypoint.getLocation().getLatitude() :
                                    -1);
                            creationWaypoint.setLon(waypoint.getLocation() != null ?
                                    waypoint.getLocation().getLongitude() :
                                    -1);
                            list.add(creationWaypoint);
                        }
                        creation.setWaypoints(list);
                        return integer;
                    })
                    .concatMap(i -> solvinoMapView.getBestFitImage(IMAGE_PREVIEW_SIZE, IMAGE_PREVIEW_SIZE).toObservable())
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .observeOn(Schedulers.io())
                    .concatMapCompletable(image -> {
                        // Completable.create reports failures through the emitter instead of
                        // throwing them.
                        return Completable.create(emitter -> {
                            try {
                                if (image != null) {
                                    if (FILE_TRIP_PREVIEW.getParentFile() != null && !FILE_TRIP_PREVIEW.getParentFile().exists()) {
                                        FILE_TRIP_PREVIEW.getParentFile().mkdirs();
                                    }
                                    try (FileOutputStream outputStream = new FileOutputStream(FILE_TRIP_PREVIEW)) {
                                        image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        outputStream.flush();
                                    }

                                    if (FILE_TRIP_THUMBNAIL.getParentFile() != null && !FILE_TRIP_THUMBNAIL.getParentFile().exists()) {
                                        FILE_TRIP_THUMBNAIL.getParentFile().mkdirs();
                                    }
                                    try (FileOutputStream outputStream = new FileOutputStream(FILE_TRIP_THUMBNAIL)) {
                                        Bitmap.createScaledBitmap(image, IMAGE_THUMBNAIL_SIZE, IMAGE_THUMBNAIL_SIZE, false)
                                                .compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        outputStream.flush();
                                    }
                                } else {
                                    FILE_TRIP_PREVIEW.delete();
                                    FILE_TRIP_THUMBNAIL.delete();
                                }
                                emitter.onComplete();
                            } catch (Exception exception) {
                                emitter.onError(exception);
                            }
                        });
                    })
                    .andThen(Observable.defer(() -> {
                        // Without a preview file this emits nothing, so no upload or add happens
                        // before completion.
                        if (FILE_TRIP_PREVIEW.exists() && FILE_TRIP_PREVIEW.isFile()) {
                            return (creationManager.getCreationObjectId(Uri.parse(FILE_TRIP_PREVIEW.getAbsolutePath()), "jpg"));
                        } else {
                            return (Observable.empty());
                        }
                    }))
                    .concatMap(objectId -> {
                        creation.setPreviewImage(objectId);
                        return Observable.just(0);
                    })
                    .concatMap(i -> {
                        // Here a missing thumbnail also yields an empty stream, so addNewCreation
                        // is reached only when both image files exist.
                        if (FILE_TRIP_THUMBNAIL.exists() && FILE_TRIP_THUMBNAIL.isFile()) {
                            return (creationManager.getCreationObjectId(Uri.parse(FILE_TRIP_THUMBNAIL.getAbsolutePath()), "jpg"));
                        } else {
                            return Observable.empty();
                        }
                    })
                    .concatMap(objectId -> {
                        creation.setPreviewThumbnail(objectId);
                        // addNewCreation emits the new id, which the next step stores on the
                        // creation for finishActivity.
                        return creationManager.addNewCreation(creation);
                    })
                    .concatMap(creationId -> {
                        creation.setCreationId(creationId);
                        return Observable.just(creation);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            o -> {
                            },
                            throwable -> {
                                Timber.e(throwable);
                                getView().hideWaitingDialog();
                            },
                            () -> {
                                getView().hideWaitingDialog();
                                getView().finishActivity(creation.getCreationId());
                            });
        }
    }

    public void onWaypointClick(SolvinoMapWaypoint waypoint) {

    }

    public void onSpotClick(SolvinoMapWaypoint spot) {

    }

    public void onSolvinoMapViewPoiClicked(SolvinoMapPolnavPointRecord poi) {
        // POI taps on the map open the menu only while editing; the menu gets the address,
        // location and shown location.
        if (getView().isEditable()) {
            getView().showPoiMenu(new GenericPOI(poi.getAddress(), poi.getLocation(), poi.getShownLocation()));
        }
    }

    public void onSolvinoMapViewPoiMenuClicked(SolvinoMapWaypoint waypoint) {
        if (getView().isEditable()) {
            // The menu is closed before the waypoint is appended, with a route redraw and a panel
            // refresh.
            getView().getSolvinoMapView().hidePoiMenu();
            addWaypoint(waypoint, true, true);
        }
    }

    public void onSolvinoMapViewWaypointClicked(SolvinoMapWaypoint waypoint) {
        if (getView().isEditable()) {
            // Only the waypoint's name and location are passed to the dialog.
            GenericPOI poi = new GenericPOI(waypoint.getName(), waypoint.getLocation());
            getView().showNavigationPoiDialog(poi);
        }
    }

    public void onWaypointRemoveClick(SolvinoMapWaypoint waypoint) {
        // The China flavor needs a network connection before a removal. The baseline waypoints are
        // left untouched, and panels are recomputed before the route is redrawn.
        if (getView().isEditable()) {
            //Only China check network connection
            if (FlavorConfig.INSTANCE.isChina() && !eventManager.isNetworkConnected()) {
                getView().showNoInternetConnectionDialog();
            } else {
                getView().removeWaypoint(waypoint);

                updatePanels();
                getView().drawRoute();
            }
        }
    }

    /*
     * SolvinoMapSdkListener methods
     */
    @Override
    public void onSolvinoMapCalculateFinish() {

    }

    @Override
    public void onSolvinoMapCalculateFailed(int errorCode) {

    }

    @Override
    public void onSolvinoMapDoRouteFinish() {

    }

    @Override
    public void onSolvinoMapDoRouteFailed(int index, int errorCode) {

    }

    @Override
    public void onSolvinoMapRouteFinish(final boolean doRoute) {
        Runnable task = () -> {
            // Returns early when the view reports it is no longer valid, since the callback can
            // arrive at any time.
            if (!getView().isValid()) {
                return;
            }

            updatePanels();

            // Only a doRoute run reframes the map with showBestFitViewIfNeeded; the panels and the
            // waiting dialog are handled in either case.
            if (doRoute) {
                getView().showBestFitViewIfNeeded();
            }

            getView().hideWaitingDialog();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(task);
        }
    }

    @Override
    public void onSolvinoMapRouteFailed(boolean doRoute, final int index, final int errorCode) {
        synchronized (this) {
            Runnable task = () -> {
                if (!getView().isValid()) {
                    return;
                }

                getView().setTurns(null, null, null);
                getView().hideWaitingDialog();

                // The inaccessible-waypoint dialog appears only for doRoute runs while no preview
                // is open.
                if (doRoute && !previewing) {
                    String title = getContext().getString(R.string.title_inaccessible_waypoint);
                    // The number shown is index + 1 when no trip is installed and index otherwise;
                    // for index 0 that is 1 or 0.
                    String content = getContext().getString(R.string.text_not_accessible_by_scooter,
                            (dashboardManager.getTripId() == null) ?
                                    index + 1 :
                                    index);
                    String dismissButton = getContext().getString(R.string.btn_close);
                    getView().showNegativeButtonDialog(title, content, dismissButton);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(task);
            }
        }
    }

    @Override
    public void onSolvinoMapUpdateRoutingProgress(int routingProgress) {

    }

    @Override
    public void onSolvinoMapOffRoute() {

    }

    @Override
    public void onSolvinoMapReachDestination(int index) {

    }

    @Override
    public void onSolvinoMapChanged(Object object) {

    }

    /*
     * DashboardListener methods
     */
    @Override
    public void onGroupInstalled(String groupId, long endTime) {

    }

    @Override
    public void onGroupUninstalled(String groupId) {

    }

    @Override
    public void onGalleryInstalled(int objectId, Uri album) {

    }

    @Override
    public void onGalleryUninstalled(int objectId) {

    }

    @Override
    public void onCreationInstalled(String objectId, int creationType) {

    }

    @Override
    public void onCreationUninstalled(String objectId, int creationType) {

    }

    @Override
    public void onDashboardModelChanged() {
        // Any dashboard model change recomputes the panels on the main thread, provided the view
        // is still valid.
        Runnable task = () -> {
            if (!getView().isValid()) {
                return;
            }

            updatePanels();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(task);
        }
    }

    @Subscribe
    public void networkEventReceived(NetworkEvent event) {
        // The event's content is not read: the China flavor shows the hint from the current
        // connectivity, and every other flavor always hides it.
        Runnable task = () -> {
            if(!getView().isValid()) {
               return;
            }

            // Only China shows the no internet hint
            if(FlavorConfig.INSTANCE.isChina()) {
                getView().showNoInternetHint(!eventManager.isNetworkConnected());
            } else {
                getView().showNoInternetHint(false);
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(task);
        }
    }

    @Subscribe
    public void navigationEventReceived(NavigationEvent event) {
        if (event != null) {
            // Only navigation states -2, -1, 1 and 3 refresh the panels and redraw the route;
            // every other state is ignored.
            switch (event.navigationState) {
                case -2:
                case -1:
                case 1:
                case 3:

                    Runnable task = () -> {
                        if (!getView().isValid()) {
                            return;
                        }

                        getView().getSolvinoMapView();
                        updatePanels();
                        getView().drawRoute();
                    };
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        task.run();
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(task);
                    }

                    break;
            }
        }
    }

    /*
     * Helper methods
     */

    private Creation setWaypointsToCreation(Creation creation, SolvinoMapView solvinoMapView) {
        // Builds the list like getWaypointList and names the creation after the last waypoint; for
        // example waypoints A, B, C give the name C, and no waypoints give an empty name.
        ArrayList<Waypoint> list = new ArrayList<>();
        for (SolvinoMapWaypoint waypoint : solvinoMapView.getWaypoints()) {
            Waypoint creationWaypoint = new Waypoint();
            creationWaypoint.setName(waypoint.getName());
            creationWaypoint.setLat(waypoint.getLocation() != null ?
                    waypoint.getLocation().getLatitude() :
                    -1);
            creationWaypoint.setLon(waypoint.getLocation() != null ?
                    waypoint.getLocation().getLongitude() :
                    -1);
            list.add(creationWaypoint);
        }
        creation.setWaypoints(list);

        //Set creation name to the last waypoint
        if (!list.isEmpty()) {
            creation.setDisplayName(list.get(list.size() - 1).getName());
        } else {
            creation.setDisplayName("");
        }

        return creation;
    }

    private Creation isChangedThenSetCreation(Creation creation) {
        // Two checks: the counts first, then coordinates index by index. The loop only runs when
        // the counts match, so get(i) stays in range. Example: a baseline of 3 against 4 on the
        // map is changed; the same 3 with one moved is changed at that index.
        boolean isChanged = isChanged(creation);

        // compare each item value
        if (!isChanged && waypoints != null && creation.getWaypoints() != null) {
            for (int i = 0; i < waypoints.size(); i++) {
                if (!isTheSameContent(waypoints.get(i), creation.getWaypoints().get(i))) {
                    isChanged = true;
                    break;
                }
            }
        }

        // An unchanged route reuses the loaded creation's id; a changed one gets a null id.
        creation.setCreationId(isChanged ? null : creationId);
        return creation;
    }

    /**
     * A null list counts as zero, so a null baseline against an empty map is unchanged, while a
     * baseline of 2 against a map of 3 is changed.
     */
    private boolean isChanged(Creation creation) {
        // Compare the waypoint counts, a null list counts as empty
        return (waypoints != null ? waypoints.size() : 0) != (creation.getWaypoints() != null ? creation.getWaypoints().size() : 0);
    }

    private boolean isTheSameContent(SolvinoMapWaypoint waypointOriginal, Waypoint waypoint) {
        // Names are not compared. Coordinates must be exactly equal as doubles, and a baseline
        // waypoint without a location never matches.
        return ((waypointOriginal == null) && (waypoint == null)) ||
                ((waypointOriginal != null) && (waypoint != null) && waypointOriginal.getLocation() != null &&
                        (waypointOriginal.getLocation().getLatitude() == waypoint.getLat()
                                && waypointOriginal.getLocation().getLongitude() == waypoint.getLon()));
    }

    /**
     * Null entries are dropped while converting, and a null list sets the baseline to null rather
     * than to an empty list.
     */
    private void initWayPoints(List<Waypoint> waypoints) {
        // init
        if (waypoints != null) {
            this.waypoints = new ArrayList<>();

            for (Waypoint waypoint : waypoints) {
                if (waypoint != null) {
                    // The Location has a null provider and carries only latitude and longitude.
                    Location location = new Location((String) null);
                    location.setLatitude(waypoint.getLat());
                    location.setLongitude(waypoint.getLon());

                    this.waypoints.add(new SolvinoMapWaypoint(waypoint.getName(), location));
                }
            }
        } else {
            this.waypoints = null;
        }
    }

    private void getViewAndCancelDrawRoute() {
        // Puts the view in a blank loading state: waiting dialog up, editing off, all widget flags
        // cleared, waypoints and turns emptied, POI overlay removed and route drawing cancelled.
        SolvinoMapView solvinoMapView = getView().getSolvinoMapView();

        getView().showWaitingDialog(getContext());
        getView().setEditable(false);
        getView().showWidgets(0);
        getView().setWaypoints(null);
        getView().setTurns(null, null, null);
        solvinoMapView.showPoiCategoriesOnMap(null);
        getView().cancelDrawRoute();
    }

    private void updateWaypointsToView(SolvinoMapView solvinoMapView, SolvinoMapWaypoint waypoint, boolean invalidate, boolean checkBestFit) {
        // The list returned by the map view is appended to and then handed back through
        // setWaypoints.
        List<SolvinoMapWaypoint> list = solvinoMapView.getWaypoints();
        // Example: with 7 waypoints the eighth is added; with 8 the limit dialog appears and the
        // new waypoint is dropped.
        if (list.size() < MAX_DESTINATION) {
            list.add(waypoint);

            getView().setWaypoints(list);

            // invalidate triggers a route redraw; despite its name, checkBestFit only triggers a
            // panel refresh here.
            if (invalidate) {
                getView().drawRoute();
            }

            if (checkBestFit) {
                updatePanels();
            }
        } else {
            String title = String.format(getContext().getString(R.string.title_maximum_n), MAX_DESTINATION);
            String content = String.format(getContext().getString(R.string.text_the_maximum_amount_is_n), MAX_DESTINATION);
            String dismissButton = getContext().getString(R.string.btn_close);
            getView().showMessageDialog(title, content, dismissButton);
        }
    }

    private void addWaypoint(SolvinoMapWaypoint waypoint, boolean invalidate, boolean checkBestFit) {
        Runnable task = () -> {
            // Runs under the presenter's lock, the same one that guards previewing. A null
            // waypoint is ignored, and the POI menu is closed before appending.
            synchronized (this) {
                if (waypoint != null) {
                    SolvinoMapView solvinoMapView = getView().getSolvinoMapView();
                    getView().hidePoiMenu();
                    updateWaypointsToView(solvinoMapView, waypoint, invalidate, checkBestFit);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(task);
        }
    }

    private void addWaypointsFromCreation(Creation creation) {
        // Replaces the baseline with the creation's waypoints, skipping null entries and logging
        // each one; a null list clears the baseline.
        if (creation.getWaypoints() != null) {
            waypoints = new ArrayList<>();

            for (Waypoint waypoint : creation.getWaypoints()) {
                if (waypoint != null) {
                    Location location = new Location((String) null);

                    location.setLatitude(waypoint.getLat());
                    location.setLongitude(waypoint.getLon());

                    waypoints.add(new SolvinoMapWaypoint(waypoint.getName(), location));
                    Timber.d("NavigationPresenter Waypoint : " + waypoint.getName() + " (Lat:" + waypoint.getLat() + ", Lng:" + waypoint.getLon() + ")");
                }
            }
        } else {
            waypoints = null;
        }
    }

    /**
     * Add the current waypoints to the MAP if the waypoints exist
     */
    private void addCurrentWaypoints() {
        // Unlike addWaypoints this accepts a null or empty baseline, in which case it centers on
        // the current position.
        if ((waypoints != null) && !waypoints.isEmpty()) {
            for (int i = 0; i < waypoints.size(); i++) {
                SolvinoMapWaypoint waypoint = waypoints.get(i);
                addWaypoint(waypoint, i == waypoints.size() - 1, false);
            }

            if (waypoints.size() > 1) {
                getView().showBestFitView();
            } else if (waypoints.get(0).getLocation() != null) {
                getView().moveToLocation(waypoints.get(0).getLocation());
            }
        } else {
            getView().moveToCurrentLocation();
        }
    }

    private List<Waypoint> convertWaypointsToCreationWaypoints(List<SolvinoMapWaypoint> waypoints) {
        List<Waypoint> list = new ArrayList<>();
        // Every waypoint must have a location here; names and coordinates are copied in order.
        for (SolvinoMapWaypoint waypoint : waypoints) {
            list.add(new Waypoint(waypoint.getName(),
                    waypoint.getLocation().getLatitude(),
                    waypoint.getLocation().getLongitude()));
        }
        return list;
    }
}
