/*
 * Runs a single in-process tracker that turns scooter Bluetooth notices and phone location updates
 * into data for the scooter's display, plus a saved and uploaded scooter position. startService
 * creates the one instance on the main thread and hands each intent to parseCommand, which sets
 * the do* flags for what the display currently asks for and then resets the last-sent markers.
 * onLocationChanged compares each new position against the distance and time thresholds chosen by
 * updateThresholds and starts weather, place or member fetches, with the fetching* flags keeping
 * one request of each kind in flight. Member positions reach the display only while a group
 * transfer task is started, and groupHandlerMutex guards those transitions. A disconnect or
 * unknown action ends in onDestroy, which unregisters everything and clears the static instance.
 */
package com.solvino.sunray.service;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.maps.model.LatLng;
import com.solvino.sunray.FlavorConfig;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.version_1_5.BTApiUtils;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTIonexCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IReadCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.ISpeedEventListener;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.cache.TrackingInfoCache;
import com.solvino.sunray.demo.DemoEvent;
import com.solvino.sunray.main.MainPageActivity;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.GroupEvent;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.model.navigation.LonLat;
import com.solvino.sunray.navigation.LowBatteryNavigation;
import com.solvino.sunray.navigation.NavigationScheduler;
import com.solvino.sunray.navigation.RouteEvent;
import com.solvino.sunray.notification.NotificationUtils;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.adapter.BatteryInfoAdapter;
import com.solvino.sunray.service.adapter.member.Member;
import com.solvino.sunray.service.adapter.member.MemberAdapter;
import com.solvino.sunray.service.adapter.poi.PoiAdapter;
import com.solvino.sunray.service.adapter.weather.WeatherAdapter;
import com.solvino.sunray.service.manager.BatteryInfoManager;
import com.solvino.sunray.service.manager.PoiDataManager;
import com.solvino.sunray.service.pojo.FullWeatherData;
import com.solvino.sunray.service.pojo.LocationRequest;
import com.solvino.sunray.service.pojo.Place;
import com.solvino.sunray.service.services.SunrayService;
import com.solvino.sunray.settings.maintenance.ODOValue;
import com.solvino.sunray.utils.DateTimeUtils;
import com.solvino.sunray.utils.LocationUtil;
import com.solvino.sunray.utils.worker.UploadUserLocationWorker;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A plain object rather than an Android Service: onStart, onDestroy, stopSelf and the Context
 * helpers are private methods driven by startService and the main-thread helper. It implements the
 * location listener so LocationManager can deliver positions and accuracy changes, and the speed
 * listener so the Bluetooth command handler can deliver drive status.
 */
public class TrackingService implements LocationManager.OnLocationUpdateListener, ISpeedEventListener {
    /**
     * show, update and dismiss all use this id, so each new notification replaces the previous one
     * instead of stacking.
     */
    public static final int SCOOTER_NOTIFICATION_ID = -105;
    /**
     * Member updates in onLocationChanged are skipped only when targetGroupId equals this string;
     * a null targetGroupId does not match it under TextUtils.equals.
     */
    private static final String INVALID_GROUP_ID = "-1";

    /**
     * Speeds strictly above this count as moving: a reported speed of 4 is stopped and 5 is
     * moving.
     */
    private static final int SPEED_LIMIT = 4;
    /**
     * A new position triggers the saved-location step when it is more than 5 m from the last saved
     * one or, with the next constant, when its timestamp is more than 10,000 ms later.
     */
    private static final float UPDATE_USER_LOCATION_RANGE = 5; // 5 meters
    private static final float UPDATE_USER_LOCATION_TIME = 10 * DateUtils.SECOND_IN_MILLIS; // sec
    /**
     * The value is 1,000 milliseconds; it is compared against differences of
     * System.currentTimeMillis in aboveTimeRangeThreshold.
     */
    private static final float DEFAULT_UPDATE_TIME_IN_SECONDS = 1 * DateUtils.SECOND_IN_MILLIS; // sec
    /**
     * Navigation mode uses a tighter 2 m distance threshold with the same 1,000 ms time threshold.
     */
    private static final float DEFAULT_UPDATE_RANGE_FOR_NAVIGATION = 2; // 2 m
    private static final float DEFAULT_UPDATE_RANGE = 5; // 5 m
    /**
     * 20 * 60 * 1000 = 1,200,000 ms; together with the 2,000 m range below it, weather is fetched
     * again far less often than places or members.
     */
    private static final float DEFAULT_UPDATE_TIME_FOR_WEATHER_IN_SECONDS = 20 * 60 * DateUtils.SECOND_IN_MILLIS; // 20 min
    private static final float DEFAULT_UPDATE_RANGE_FOR_WEATHER = 2000; // 2000m
    /**
     * Accuracy values below 30 count as high accuracy in isHighAccuracy; onAccuracyChanged raises
     * values to at least 31 when GPS fixed mode is 0.
     */
    private static final int MIN_ACC = 30;
    /**
     * Marks that no accuracy has been acknowledged by the scooter yet, which forces the next
     * onAccuracyChanged to send.
     */
    private static final int UNDEFINED_ACCURACY = -1;

    /**
     * The single live tracker; it is created and cleared only through runRunnableAtMainThread, so
     * both steps happen on the main thread.
     */
    private static TrackingService instance = null;

    /**
     * These injected fields are filled by the application component inside the constructor, so
     * nothing may use them before that inject call has run.
     */
    @Inject
    LocationManager locationManager;

    @Inject
    PoiAdapter poiAdapter;

    @Inject
    MemberAdapter memberAdapter;

    @Inject
    WeatherAdapter weatherAdapter;

    @Inject
    PoiManager poiManager;

    @Inject
    GroupManager groupManager;

    @Inject
    UserManager userManager;

    @Inject
    SunrayService sunrayService;

    @Inject
    TrackingInfoCache trackingInfoCache;

    @Inject
    ApiDataRepository apiDataRepository;

    @Inject
    LowBatteryNavigation lowBatteryNavigation;

    @Inject
    NavigationScheduler navigationScheduler;

    @Inject
    DashboardManager dashboardManager;

    @Inject
    AppSettings appSettings;

    @Inject
    PoiDataManager poiDataManager;

    @Inject
    Bus eventBus;

    /**
     * Fetched lazily from BTApiUtils in initBTApiHandler and set to null on disconnect or key off,
     * so the next initialisation fetches fresh handlers.
     */
    private BTServiceApiHandler btServiceApiHandler;
    private BTCommandApiHandler btCommandApiHandler;
    private BTNavApiHandler btNavApiHandler;

    /**
     * Request data from the last POI page request; getDesiredPOITypes and the place-building step
     * read it, and doFetchPOI is only set true after this field is assigned.
     */
    private InputCommandStruct.NotifyRunningCreationCommand intentData;

    /**
     * Stays empty until the first notification on Android O or later creates the channel; after
     * that the id is reused.
     */
    private String channelId = ""; // init to empty until create channelId
    private NotificationCompat.Builder scooterNotifyBuilder;

    /**
     * Position at which the scooter was last seen stopped, or null while moving; the member
     * listener uses it as the origin for updates while stopped.
     */
    private Location lastLocationOnRidingStop;
    /**
     * Location and wall-clock time of the last data pushed to the display, shared by weather,
     * places and members; the range and time checks compare against them, and parseCommand resets
     * them so the next position qualifies at once.
     */
    private Location lastSendToDeviceLocation;
    private Location currentLocation;
    private long lastSendToDeviceTime;
    /**
     * Last position saved as the scooter location and its timestamp from the Location object; both
     * reset when tracking starts or stops so the next position is saved straight away.
     */
    private Location lastUpdateUserLocation = null;
    private long lastUpdateUserLocationTime = 0;
    /**
     * Holds the running upload so it can be disposed before a new upload starts and in onDestroy.
     */
    private Disposable locationChangeDisposable = null;

    /**
     * do* flags record what the display wants, fetching* flags block a second request of the same
     * kind while one is running, and firstTime* flags allow one send of each type while the
     * scooter is stopped.
     */
    private boolean doTrackingLocation = false;
    private boolean doFetchPOI = false;
    private boolean doFetchWeather = false;
    private boolean doFetchGroupMemberPosition = false;
    private boolean doNavToTargetPOI = false;
    private boolean fetchingPOI = false;
    private boolean fetchingWeather = false;
    private boolean fetchingMemberLocation = false;
    private boolean fetchingETA = false;
    private boolean firstTimeUpdatePOIData = true;
    private boolean firstTimeUpdateGroupData = true;
    private boolean firstTimeUpdateNavData = true;
    /**
     * Starts true so data flows before the first drive status or moving-state notice arrives.
     */
    private boolean isScooterMoving = true;
    private boolean firstTimeUpdateWeather = true;
    /**
     * Compare-and-set gate that lets only one position save and upload run at a time; every path
     * that takes it sets it back to false.
     */
    private AtomicBoolean updatingUserLocation = new AtomicBoolean(false);

    /**
     * Keys are member uids whose users are fetched in updateMemberCoordinates; values hold the
     * last known position and whether that member shares location.
     */
    private final Map<String, LatLngSharing> memberPositionMap = new HashMap<>();
    /**
     * Both thresholds stay 0 until updateThresholds runs at the end of parseCommand.
     */
    private float rangeThreshold = 0.0f;
    private float timeRangeThreshold = 0.0f;

    private boolean isBLEConnected;
    private boolean isKeyOn;

    /**
     * Installed group id taken from DashboardManager; clearGroupMemberLocationListeners
     * unregisters user actions for it.
     */
    private String targetGroupId;
    /**
     * Every entry points to the same shared listener; the map records which uids it was added for
     * so each can be removed later.
     */
    private final Map<String, UserManager.GroupMemberLocationListener> memberLocationListenerMap = new HashMap<>();
    /**
     * Last battery level and accuracy the scooter acknowledged; the same object is handed to
     * BatteryChangeReceiver, so both sides read and write it.
     */
    private final FWInfoCache fwInfoCache = new FWInfoCache();
    private final BatteryChangeReceiver batteryChangeReceiver;
    /**
     * True from the moment createGroupTransferTask is called until its first status callback; the
     * compare-and-set prevents a second task from being created meanwhile.
     */
    private final AtomicBoolean hasStartGroupTransfer = new AtomicBoolean(false);
    /**
     * Guards groupNaviStarted, waitForGroupComplete and the hasStartGroupTransfer transitions made
     * together with them.
     */
    private final Object groupHandlerMutex = new Object();
    /**
     * groupNaviStarted is true once the transfer task reports STARTED; waitForGroupComplete asks
     * the ENDED callback to start a new task.
     */
    private boolean groupNaviStarted = false;
    private boolean waitForGroupComplete = false;

    /**
     * Created on key on and set back to null by stopCollectBatteryInfo.
     */
    private BatteryInfoManager batteryInfoManager;


    /**
     * Shared by all members. It acts only when a current location exists and the group page is
     * requested, ignores uids not in memberPositionMap, and refreshes the whole member list only
     * when the member moved beyond rangeThreshold.
     */
    private final UserManager.GroupMemberLocationListener listener = new UserManager.GroupMemberLocationListener() {
        @Override
        public void onMemberLocationChanged(String uid, long updateTime, double latitude, double longitude) {
            if (currentLocation != null && doFetchGroupMemberPosition) {
                LatLngSharing data = memberPositionMap.get(uid);
                if (data == null) {
                    return;
                }
                LatLng lastLocation = data.latLng;
                // With the group-mode threshold of 5 m, a member who moved 3 m since the stored
                // position is ignored, while a first report with no stored position always
                // updates.
                boolean needUpdate = lastLocation == null || aboveRangeThreshold(lastLocation.latitude, lastLocation.longitude, latitude, longitude);
                Timber.v("member location change");
                if (needUpdate) {
                    data.latLng = new LatLng(latitude, longitude);
                    // While moving, or before the first group send, the current position is the
                    // origin; while stopped the stored stop position is used, and nothing is sent
                    // if neither applies.
                    if (isScooterMoving || firstTimeUpdateGroupData) {
                        Timber.v("update members location based on currentLocation: %s", currentLocation.toString());
                        updateMemberCoordinates(currentLocation);
                    } else if (lastLocationOnRidingStop != null) {
                        Timber.v("update members location based on lastLocationOnRidingStop: %s", lastLocationOnRidingStop.toString());
                        updateMemberCoordinates(lastLocationOnRidingStop);
                    }
                } else {
                    Timber.v("member location change too short, no need to update");
                }
            }
        }
    };

    /**
     * Injection must come first because the bus and navigationScheduler are injected fields, and
     * the battery receiver must exist before initBTApiHandler, which hands the command handler to
     * it. The receiver listens for battery and connectivity broadcasts on the application context.
     */
    private TrackingService() {
        Timber.d("onCreate");
        ((SunrayApplication) getApplicationContext()).getAppComponent().inject(this);
        Timber.d("eventBus %s", eventBus.toString());
        eventBus.register(this);

        batteryChangeReceiver = new BatteryChangeReceiver(navigationScheduler);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(batteryChangeReceiver, intentFilter);

        initBTApiHandler();
        if (btCommandApiHandler != null) {
            btCommandApiHandler.requestRunningCreationStatus();
        }
    }

    /**
     * Called by the command handler with drive status. The moving state feeds the cache, the stop
     * position and the notification, and the odometer value is stored only when its raw value is
     * zero or more.
     */
    @Override
    public void onDriveStatusEvent(DriveStatus driveStatus) {
        isScooterMoving = driveStatus.getCurrentSpeed() > SPEED_LIMIT;
        trackingInfoCache.setScooterMoving(isScooterMoving);

        // While stopped this keeps the current position as the stop origin; while moving it
        // becomes null.
        lastLocationOnRidingStop = getLastLocationOnRidingStop(currentLocation, isScooterMoving);

        updateScooterNotification(isScooterMoving);
        ODOValue odoValue = ODOValue.calculate(driveStatus, appSettings.getDistanceDisplayUnit());
        if (odoValue.getRawValue() >= 0) {
            appSettings.setMaintenanceLastKnownODO(odoValue);
        }
    }

    /**
     * The helpers below route Context calls to the application context, since this class is not a
     * Context itself.
     */
    private Context getApplicationContext() {
        return SunrayApplication.getAppContext();
    }

    private void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        getApplicationContext().registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver(BroadcastReceiver receiver) {
        getApplicationContext().unregisterReceiver(receiver);
    }

    private String getString(int res) {
        return getApplicationContext().getString(res);
    }

    /**
     * Posts onDestroy to the main thread, or runs it at once when already there.
     */
    private void stopSelf() {
        runRunnableAtMainThread(this::onDestroy);
    }

    /**
     * Stops tracking, detaches the speed listener, disposes the upload, resets flags, unregisters
     * the bus and receiver, then clears the static instance so the next startService builds a
     * fresh tracker.
     */
    private void onDestroy() {
        if (doTrackingLocation) {
            stopTracking();
        }
        if (btCommandApiHandler != null) {
            btCommandApiHandler.removeSpeedEventListener(this);
        }
        disposeLocationChange();
        resetParams();
        eventBus.unregister(this);
        unregisterReceiver(batteryChangeReceiver);
        clearService();
    }

    /**
     * Clears only the three fetch requests and leaves navigation and tracking flags alone.
     */
    private void resetFetchingCommand() {
        doFetchPOI = false;
        doFetchWeather = false;
        doFetchGroupMemberPosition = false;
    }

    private void resetParams() {
        Timber.d("resetParams doFetchGroupMemberPosition %s", doFetchGroupMemberPosition);
        resetFetchingCommand();
        doTrackingLocation = false;
        doNavToTargetPOI = false;
        lastSendToDeviceLocation = null;
        currentLocation = null;
        fetchingPOI = false;
        fetchingWeather = false;
        fetchingMemberLocation = false;
        fetchingETA = false;
    }

    /**
     * Always answers with the START_NOT_STICKY constant after parsing the intent.
     */
    private int onStart(Intent responseIntent) {
        parseCommand(responseIntent);
        return Service.START_NOT_STICKY;
    }

    /**
     * A null intent or empty action is ignored. Any branch that does not return early ends with
     * the shared tail below, which recomputes thresholds and clears the last-sent markers and
     * fetching flags.
     */
    private void parseCommand(Intent responseIntent) {
        // Check if intent is empty
        if (responseIntent == null || TextUtils.isEmpty(responseIntent.getAction())) {
            return;
        }
        Timber.d("action %s", responseIntent.getAction());
        if (responseIntent.getAction().equals("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE")) {
            // handle ACTION_DEVICE_CONNECTED_STATUS_NOTICE
            boolean newValue = responseIntent.getBooleanExtra("extra_is_connected_value", false);
            Timber.d("ACTION_DEVICE_CONNECTED_STATUS_NOTICE, connected: %b", newValue);
            // A repeated connected notice is ignored so an already running session is not
            // initialised again.
            if (isBLEConnected && newValue) {
                return;
            }
            isBLEConnected = newValue;
            // Connecting alone only sets up the handlers and group transfer when the key is
            // already on; otherwise the key-on notice does it.
            if (isBLEConnected) {
                Timber.d("Got BT connected intent, isKeyOn: %s", isKeyOn);
                if (isKeyOn) {
                    initBTApiHandler();

                    startUpdateGroupMember(false);
                }
            } else {
                // Disconnect tears everything down: tracking, group state, listeners, navigation
                // and fetch requests. Handlers are nulled so the next session fetches new ones,
                // and the cache is cleared so battery level and accuracy are sent again.
                isKeyOn = false;
                Timber.d("Got BT disconnected intent");
                if (doTrackingLocation) {
                    doTrackingLocation = false;
                    stopTracking();
                }
                // Group state is reset under the mutex so a status callback arriving now sees a
                // consistent state.
                synchronized (groupHandlerMutex) {
                    groupNaviStarted = false;
                    hasStartGroupTransfer.compareAndSet(true, false);
                }
                clearGroupMemberLocationListeners();
                navigationScheduler.pauseNavigation(true, true);
                resetFetchingCommand();
                btServiceApiHandler = null;
                btNavApiHandler = null;
                if (btCommandApiHandler != null) {
                    btCommandApiHandler.removeSpeedEventListener(this);
                    btCommandApiHandler = null;
                }
                fwInfoCache.clear();
                batteryChangeReceiver.setBtCommandApiHandler(null, fwInfoCache);
                stopCollectBatteryInfo();
                stopSelf();
            }
        } else if (responseIntent.getAction().equals("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE")) {
            // handle ACTION_DEVICE_KEY_ON_OFF_NOTICE
            isKeyOn = responseIntent.getBooleanExtra("extra_is_key_on_value", true);
            Timber.d("ACTION_DEVICE_KEY_ON_OFF_NOTICE: %b, doTrackingLocation: %b", isKeyOn, doTrackingLocation);

            // handle GPS tracking.
            if (doTrackingLocation != isKeyOn) {
                doTrackingLocation = isKeyOn;
                if (isKeyOn) {
                    startLocationTracker();
                } else {
                    stopTracking();
                }
            } else {
                Timber.d("ACTION_DEVICE_KEY_ON_OFF_NOTICE same state, do nothing");
            }

            if (isKeyOn) {
                // update service notification
                showScooterNotification(getString(R.string.strings_tracking_service_on));
                // start reading scooter data.
                initBTApiHandler();

                startUpdateGroupMember(false);

                // start collect battery information.
                startCollectBatteryInfo();

                // start low battery navigation service if low battery navigation enabled
                if (appSettings.getEnableLowBatteryNavigation()) {
                    lowBatteryNavigation.init();
                }
            } else {
                // stop collect battery information.
                stopCollectBatteryInfo();
                // remove scooter notification.
                dismissScooterNotification();
                // Resetting these lets each display data type send once on the next key on, even
                // if the scooter never moves.
                firstTimeUpdatePOIData = true;
                firstTimeUpdateGroupData = true;
                firstTimeUpdateNavData = true;
                firstTimeUpdateWeather = true;
                // stop navigation
                navigationScheduler.pauseNavigation(false, true);

                // notify low battery navigation service.
                if (appSettings.getEnableLowBatteryNavigation()) {
                    lowBatteryNavigation.destroy();
                }

                clearGroupMemberLocationListeners();
                synchronized (groupHandlerMutex) {
                    Timber.d("hasStartGroupTransfer %s", hasStartGroupTransfer.get());
                    // The task is stopped if one was requested or already started; the
                    // compare-and-set also clears the pending flag.
                    if (hasStartGroupTransfer.compareAndSet(true, false) || groupNaviStarted) {
                        groupNaviStarted = false;
                        btServiceApiHandler.stopGroupTransferTask();
                    }
                    resetFetchingCommand();
                    Timber.d("reset btServiceApiHandler from %s to null", btServiceApiHandler);
                    // Nulled under the mutex so group code, which locks the same mutex, never sees
                    // a handler from the ended session.
                    btServiceApiHandler = null;
                }
            }
        } else if (responseIntent.getAction().equals("com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE")) {
            // handle ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE
            boolean newValue = responseIntent.getBooleanExtra("extra_is_connected_value", false);
            Timber.d("ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE, connected: %b", newValue);
            // The state is recorded but the tracker ends itself either way.
            isBLEConnected = newValue;
            Timber.d("stop self for deprecated device connected/disconnected event");
            stopSelf();
        } else if (responseIntent.getAction().equals("com.solvino.sunray.intent.action.ACTION_REQUEST_INFO")) {

            // A page request from the scooter. If tracking was off, this also marks the key on,
            // starts the location tracker and initialises the handlers.
            clearGroupMemberLocationListeners();
            if (!doTrackingLocation) {
                doTrackingLocation = true;
                isKeyOn = true;
                startLocationTracker();
                initBTApiHandler();
            }

            // Requires the extra_request_data extra; a missing extra leaves data null and the next
            // line throws.
            InputCommandStruct.NotifyRunningCreationCommand data = responseIntent.getParcelableExtra("extra_request_data");
            InputCommandStruct.NotifyRunningCreationCommand.RUNNING_TYPE type = data.getForegroundType();

            synchronized (groupHandlerMutex) {
                // Any page other than group stops the member feed, under the mutex that the
                // transfer callback also holds.
                if (type != InputCommandStruct.NotifyRunningCreationCommand.RUNNING_TYPE.GROUP) {
                    doFetchGroupMemberPosition = false;
                }
            }

            switch (type) {
                case GROUP:
                    Timber.d("ACTION_REQUEST_INFO Group");
                    doFetchWeather = false;
                    doNavToTargetPOI = false;
                    doFetchPOI = false;
                    // The page change alone does not start sending; it resets the first-time flag
                    // and the in-flight flag so the next position update can send.
                    doFetchGroupMemberPosition = true;
                    firstTimeUpdateGroupData = true;
                    fetchingMemberLocation = false;

                    targetGroupId = dashboardManager.getInstalledGroup();
                    Timber.d("ACTION_REQUEST_INFO GROUP %s", targetGroupId);
                    // Without an installed group the flags stay set but nothing restarts.
                    if (targetGroupId == null) break;

                    synchronized (groupHandlerMutex) {
                        Timber.d("restart sending ");
                        // Sending restarts here only if the transfer task already reported
                        // STARTED; otherwise the STARTED callback does it, since
                        // doFetchGroupMemberPosition is now true.
                        if (groupNaviStarted) {
                            memberAdapter.restartSending(btServiceApiHandler);
                            prepareListenersForMemberLocation();
                        }
                    }
                    break;
                case POI:
                    Timber.e("ACTION_REQUEST_INFO POI "
                            + data.isNeedFriend() + ", "
                            + data.isNeedOffice() + ", "
                            + data.isNeedHome() + ", \n"
                            + data.isNeedConvenientStore() + ", "
                            + data.isNeedGasStation() + ", "
                            + data.isNeedKymco());

                    doFetchWeather = false;
                    doNavToTargetPOI = false;
                    firstTimeUpdatePOIData = true;
                    // Stored before doFetchPOI is set so the place fetch always has request data.
                    intentData = data;

                    poiAdapter.restartSending(btServiceApiHandler);
                    doFetchPOI = true;
                    break;
                case WEATHER:
                    Timber.d("ACTION_REQUEST_INFO WEATHER");
                    doNavToTargetPOI = false;
                    doFetchPOI = false;
                    firstTimeUpdateWeather = true;
                    // Sending restarts before the flag is set, and firstTimeUpdateWeather forces a
                    // fetch on the next position.
                    weatherAdapter.restartSending(btServiceApiHandler);
                    doFetchWeather = true;
                    break;
                // Navigation forwards the page view to the scheduler and then falls through to the
                // shared case, so it also clears the weather, place and navigation fetch flags.
                case NAVIGATION:
                    if (navigationScheduler != null) {
                        navigationScheduler.onViewPageChanged(data.getNavigationView());
                    }
                    Timber.d("ACTION_REQUEST_INFO NAVIGATION");
                case DEFAULT_DASHBOARD:
                case SPEED_METER:
                case CLOCK:
                case GALLERY:
                case NOTIFICATION:
                    Timber.d("ACTION_REQUEST_INFO STOP");
                    doFetchWeather = false;
                    doNavToTargetPOI = false;
                    doFetchPOI = false;
                    break;
                default:
                    break;
            }
        } else if (responseIntent.getAction().equals("com.solvino.sunray.intent.action.ACTION_SCOOTER_MOVING_STATE_CHANGE")) {
            // The stop origin is the current position only when stopped and a position exists;
            // otherwise it is null.
            isScooterMoving = responseIntent.getBooleanExtra("extra_scooter_is_moving_state_change_value", false);
            Timber.d("ACTION_SCOOTER_MOVING %s", isScooterMoving);
            // update lastLocationOnRidingStop
            if (currentLocation == null || isScooterMoving) {
                lastLocationOnRidingStop = null;
            } else {
                lastLocationOnRidingStop = currentLocation;
            }
            updateScooterNotification(isScooterMoving);
        } else if (responseIntent.getAction().equals("com.solvino.sunray.intent.action.ACTION_INSTALL_COMPLETE")) {
            Timber.d("install complete %s", isKeyOn);
            // A finished install starts a clean group transfer, but only with the key on.
            if (isKeyOn) {
                startUpdateGroupMember(true);
            }
        } else if (responseIntent.getAction().equals("com.solvino.sunray.intent.action.ACTION_NETWORK_ACTIVE")) {
            // Handle network active.
            Timber.d("Got network active intent");
            // With the key off the background upload worker takes over; with the key on this
            // tracker handles uploads, so the worker is stopped.
            if (!isKeyOn) {
                Timber.d("start upload user location worker when keyoff and network active");
                UploadUserLocationWorker.startWorker(getApplicationContext());
            } else {
                UploadUserLocationWorker.stopWorker(getApplicationContext());
            }
        } else {
            // Any unknown action ends the tracker.
            dismissScooterNotification();
            stopSelf();
        }
        // Thresholds follow the fetch flags just changed; clearing the last-sent location and time
        // makes the next position pass both checks.
        updateThresholds();
        lastSendToDeviceLocation = null;
        lastSendToDeviceTime = 0;
        fetchingPOI = false;
        fetchingWeather = false;
        fetchingMemberLocation = false;
        fetchingETA = false;
    }

    /**
     * Starts navigation first, then obtains each missing handler. The speed listener is added only
     * when a new command handler is obtained, so it is never registered twice on the same one.
     */
    private void initBTApiHandler() {
        startNavigation();
        if (btServiceApiHandler == null) {
            btServiceApiHandler = BTApiUtils.getBTServiceApiHandler(getApplicationContext());
        }
        if (btCommandApiHandler == null) {
            btCommandApiHandler = BTApiUtils.getBTCommandApiHandler(getApplicationContext());
            if (btCommandApiHandler != null) {
                btCommandApiHandler.addSpeedEventListener(this);
                batteryChangeReceiver.setBtCommandApiHandler(btCommandApiHandler, fwInfoCache);
            }
        }
    }

    /**
     * Does nothing while the scheduler is already running; otherwise reuses or fetches the
     * navigation handler and starts the scheduler with the given UI type.
     */
    private void startNavigation(BTNavApiHandler.NavStartUIType navStartUIType) {
        if (!navigationScheduler.isStart()) {
            if (btNavApiHandler == null) {
                btNavApiHandler = BTApiUtils.getBTNavApiHandler(getApplicationContext());
                if (btNavApiHandler == null) {
                    Timber.wtf("get null btNavApiHandler");
                }
            }

            if (btNavApiHandler != null) {
                navigationScheduler.startNavigation(btNavApiHandler, navStartUIType);
            } else {
                Timber.wtf("no btNavApiHandler!");
            }
        }
    }

    private void startNavigation() {
        startNavigation(BTNavApiHandler.NavStartUIType.GENERAL);
    }

    /**
     * Returns true only when a new transfer task was created. It gives up when there is no
     * installed group, no service handler, or the group ends within 30 seconds. With a task
     * already started, switching to a different group stops the old task and lets its ENDED
     * callback start the new one.
     */
    private boolean startUpdateGroupMember(boolean isCleanStart) {
        String lastTargetId = targetGroupId;
        targetGroupId = dashboardManager.getInstalledGroup();

        Timber.d("targetGroupId " + targetGroupId + " btServiceApiHandler " + btServiceApiHandler);

        if (targetGroupId == null || btServiceApiHandler == null) {
            return false;
        }
        long endTime = dashboardManager.getInstalledGroupEndTime();
        long current = System.currentTimeMillis();
        Timber.d("time  " + endTime + " now " + current + " " + hasStartGroupTransfer.get());
        // For example, an end time 20,000 ms from now fails because 20,000 < 30,000; one 45,000 ms
        // away passes.
        if (endTime < current + 30 * 1000) {
            return false;
        }

        Timber.d("hasStartGroupTransfer " + hasStartGroupTransfer.get() + " " + groupNaviStarted);
        synchronized (groupHandlerMutex) {
            // A clean start with no running task also asks the ENDED callback to start another
            // task.
            if (!groupNaviStarted && isCleanStart) {
                waitForGroupComplete = true;
            } else if (groupNaviStarted) {
                if (lastTargetId != null && !targetGroupId.equals(lastTargetId)) {
                    btServiceApiHandler.stopGroupTransferTask();
                    waitForGroupComplete = true;
                }
                return false;
            }
        }

        if (btServiceApiHandler != null && hasStartGroupTransfer.compareAndSet(false, true)) {
            // The task lasts the remaining group time in whole seconds: an end 90,500 ms away
            // gives 90.
            btServiceApiHandler.createGroupTransferTask((int) ((endTime - current) / 1000), new IFileTransferTaskListener() {
                @Override
                public void onInstallTaskProgressUpdate(int i) {

                }

                @Override
                public void onTaskStatusUpdate(FILE_TRANSFER_TASK_STATUS status, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId) {
                    Timber.d("task status update %s", status);
                    synchronized (groupHandlerMutex) {
                        hasStartGroupTransfer.set(false);
                        if (status == FILE_TRANSFER_TASK_STATUS.STARTED) {
                            groupNaviStarted = true;
                            waitForGroupComplete = false;
                            if (doFetchGroupMemberPosition) {
                                memberAdapter.restartSending(btServiceApiHandler);
                                prepareListenersForMemberLocation();
                            }
                        } else {
                            groupNaviStarted = false;
                            if (status == FILE_TRANSFER_TASK_STATUS.ENDED && waitForGroupComplete) {
                                waitForGroupComplete = false;
                                startUpdateGroupMember(true);
                            }
                        }
                    }
                }

                @Override
                public BTNavApiHandler.Region getRegion() {
                    // The region follows the build flavor configuration.
                    return FlavorConfig.INSTANCE.isChina() ? BTNavApiHandler.Region.CHINA : BTNavApiHandler.Region.GLOBAL;
                }

                @Override
                public boolean getDisplayNetState() {
                    return false;
                }

                @Override
                public BTNavApiHandler.NavStartUIType getNavStartUIType() {
                    return null;
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Stops location updates and resets both adapters' sent data.
     */
    private void stopTracking() {
        stopLocationTracker();

        if (memberAdapter != null) {
            memberAdapter.resetData();
        }
        if (poiAdapter != null) {
            poiAdapter.resetData();
        }
    }

    private void dismissScooterNotification() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        notificationManager.cancel(SCOOTER_NOTIFICATION_ID);
    }

    /**
     * Builds a notification that opens the main page. On Android 12 and later the PendingIntent
     * must state its mutability, so FLAG_IMMUTABLE is used there and FLAG_UPDATE_CURRENT on older
     * versions.
     */
    private void showScooterNotification(String notificationText) {

        // no scooter notification for production flavors
        if ("productionUniversal".toLowerCase().contains("production")) return;

        Intent intent = new Intent(getApplicationContext(), MainPageActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent contentIntent;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel is created once, on Android O and later, and its id is kept for later
            // builders.
            if (TextUtils.isEmpty(channelId)) {
                channelId = NotificationUtils.createNotificationChannel("TrackingService", SunrayApplication.getAppContext(), NotificationManager.IMPORTANCE_DEFAULT);
            }
        }

        scooterNotifyBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(notificationText)
                .setSmallIcon(R.drawable.ic_directions_scooter_black_24dp)
                .setContentIntent(contentIntent)
        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        // Without the POST_NOTIFICATIONS grant the builder is kept but nothing is posted.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        notificationManager.notify(SCOOTER_NOTIFICATION_ID, scooterNotifyBuilder.build());
    }

    /**
     * Replaces the notification text and icon for moving or stopped, using the same id and channel
     * logic as showScooterNotification.
     */
    private void updateScooterNotification(boolean isMoving) {
        Timber.d("TrackingService, updateScooterNotification, isMoving: %s", isMoving);

        // for production product flavor, not need to change notification content (isMoving)
        if ("productionUniversal".toLowerCase().contains("production")) return;


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channelId)) {
                channelId = NotificationUtils.createNotificationChannel("TrackingService", SunrayApplication.getAppContext(), NotificationManager.IMPORTANCE_DEFAULT);
            }
        }

        if (isMoving) {
            scooterNotifyBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("Scooter's MOVING!")
                    .setSmallIcon(R.drawable.ic_directions_scooter_black_24dp)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        } else {
            scooterNotifyBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("Scooter STOPPED!")
                    .setSmallIcon(R.drawable.ic_man_in_black_24dp)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        notificationManager.notify(SCOOTER_NOTIFICATION_ID, scooterNotifyBuilder.build());
    }

    /**
     * Removes each registered member listener from UserManager, empties both maps and unregisters
     * user actions for the current group, so the next prepareListenersForMemberLocation starts
     * from scratch.
     */
    private void clearGroupMemberLocationListeners() {
        Timber.d("TrackingService, clearGroupMemberLocationListeners");
        for (Map.Entry<String, UserManager.GroupMemberLocationListener> entry : memberLocationListenerMap.entrySet()) {
            userManager.removeGroupMemberLocationListener(entry.getKey(), entry.getValue());
        }
        memberLocationListenerMap.clear();
        memberPositionMap.clear();
        groupManager.unRegisterUserAction(targetGroupId);
    }

    /**
     * Returns early when user actions for the group are already registered. Otherwise it clears
     * old listeners and subscribes on the io scheduler while observing on the main thread, so the
     * maps below change only on the main thread.
     */
    private void prepareListenersForMemberLocation() {
        Timber.d("TrackingService, prepareListenersForMemberLocation, targetGroupId: %s", targetGroupId);
        if (groupManager.hasReigeterUserAction(targetGroupId)) {
            Timber.d("has register action %s", targetGroupId);
            return;
        }
        clearGroupMemberLocationListeners();
        groupManager.registerUserActionChanged(String.valueOf(targetGroupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupManager.GroupUserActionEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GroupManager.GroupUserActionEvent action) {
                        String userId = action.groupUserAction.getUid();
                        // Events about the signed-in user are ignored, so only other members
                        // appear on the display.
                        if (userId.equals(appSettings.getUserId())) {
                            return;
                        }
                        // Type 0 adds a location-sharing member not yet tracked, type 1 removes
                        // the member, and any other type re-applies the member's sharing flag;
                        // each change resends the member list.
                        if (action.type == 0) {
                            if (action.groupUserAction.isShareLocation()
                                    && !memberLocationListenerMap.containsKey(userId)) {
                                memberLocationListenerMap.put(userId, listener);
                                userManager.addGroupMemberLocationListener(userId, listener);
                                memberPositionMap.put(userId, new LatLngSharing(null, true));
                                updateMemberCoordinates(currentLocation);
                            }
                        } else if (action.type == 1) {
                            UserManager.GroupMemberLocationListener listener = memberLocationListenerMap.remove(userId);
                            userManager.removeGroupMemberLocationListener(userId, listener);
                            memberPositionMap.remove(userId);
                            updateMemberCoordinates(currentLocation);
                        } else {
                            if (action.groupUserAction.isShareLocation()) {
                                // The shared listener is added to UserManager only if it was not
                                // already registered for this uid, so it is never added twice.
                                if (!memberLocationListenerMap.containsKey(userId)) {
                                    userManager.addGroupMemberLocationListener(userId, listener);
                                }
                                memberLocationListenerMap.put(userId, listener);
                                memberPositionMap.put(userId, new LatLngSharing(null, true));
                            } else {
                                memberLocationListenerMap.remove(userId);
                                userManager.removeGroupMemberLocationListener(userId, listener);
                                memberPositionMap.remove(userId);
                                // A member who stops sharing stays in the position map with
                                // sharing false, so the member is still listed but without a
                                // position.
                                memberPositionMap.put(userId, new LatLngSharing(null, false));
                            }
                            updateMemberCoordinates(currentLocation);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "error");
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("onCompleted");
                    }
                });
    }

    /**
     * Group or place pages take priority, then navigation, then weather, then the default. Weather
     * mode, for example, gives 2,000 m and 1,200,000 ms.
     */
    private void updateThresholds() {
        if (doFetchGroupMemberPosition || doFetchPOI) {
            rangeThreshold = DEFAULT_UPDATE_RANGE;
            timeRangeThreshold = DEFAULT_UPDATE_TIME_IN_SECONDS;
        } else if (doNavToTargetPOI) {
            rangeThreshold = DEFAULT_UPDATE_RANGE_FOR_NAVIGATION;
            timeRangeThreshold = DEFAULT_UPDATE_TIME_IN_SECONDS;
        } else if (doFetchWeather) {
            rangeThreshold = DEFAULT_UPDATE_RANGE_FOR_WEATHER;
            timeRangeThreshold = DEFAULT_UPDATE_TIME_FOR_WEATHER_IN_SECONDS;
        } else {
            rangeThreshold = DEFAULT_UPDATE_RANGE;
            timeRangeThreshold = DEFAULT_UPDATE_TIME_IN_SECONDS;
        }
        Timber.d("updateThresholds to " + rangeThreshold + ", " + timeRangeThreshold);
    }

    /**
     * Only the brand, convenience store and gas station flags shape the query; home, office and
     * friend places are added later from PoiManager.
     */
    private List<String> getDesiredPOITypes() {
        Timber.e("intentData.isNeedKymco():" + intentData.isNeedKymco());
        Timber.e("intentData.isNeedConvenientStore():" + intentData.isNeedConvenientStore());
        Timber.e("intentData.isNeedGasStation():" + intentData.isNeedGasStation());
        return new POITypes.Builder()
                .needKymco(intentData.isNeedKymco())
                .needConvenientStore(intentData.isNeedConvenientStore())
                .needGasStation(intentData.isNeedGasStation())
                .getTypes();
    }

    @Override
    public void onLocationRequestFailed() {
        Timber.e("onLocationRequestFailed");
    }

    /**
     * Stores the latest position as floats in settings on every update.
     */
    private void setCurrentLocationInPref(Location location) {
        appSettings.setCurrentLat((float) location.getLatitude());
        appSettings.setCurrentLng((float) location.getLongitude());
    }

    /**
     * While moving every data type updates; while stopped each type updates only until its first
     * send after key on or a page request.
     */
    private boolean shouldUpdateCompassData(CompassDataType compassDataType) {
        if (isScooterMoving) {
            return true;
        }
        switch (compassDataType) {
            case POI:
                return firstTimeUpdatePOIData;
            case Group:
                return firstTimeUpdateGroupData;
            case Navigation:
                return firstTimeUpdateNavData;
            default:
                return true;
        }
    }

    private void disposeLocationChange() {
        if (locationChangeDisposable != null) {
            locationChangeDisposable.dispose();
        }
    }

    /**
     * Every non-null position is stored and handed to the battery manager, then may be saved and
     * uploaded as the scooter location, and finally checked for weather, place, member and
     * navigation sends.
     */
    @Override
    public void onLocationChanged(final Location location) {
        if (location == null) {
            return;
        }

        currentLocation = location;
        setCurrentLocationInPref(location);

        if (batteryInfoManager != null) {
            batteryInfoManager.setLocation(location);
        }
        Timber.d("aboveUserLocationRangeThreshold: %b, aboveUserLocationTimeThreshold: %b, updatingUserLocation: %b",
                aboveUserLocationRangeThreshold(location), aboveUserLocationTimeThreshold(location.getTime()), updatingUserLocation.get());
        // Saving and uploading happen only for a signed-in user id.
        if (!TextUtils.isEmpty(appSettings.getUserId())) {
            // The compare-and-set lets only one save run at a time; the position is written
            // locally with uploaded set to false before any remote call.
            if ((aboveUserLocationRangeThreshold(location) || aboveUserLocationTimeThreshold(location.getTime()))
                    && updatingUserLocation.compareAndSet(false, true)) {
                lastUpdateUserLocation = location;
                lastUpdateUserLocationTime = location.getTime();
                Timber.d("location " + location.getLatitude() + " " + location.getLongitude());
                // write to pref
                appSettings.setSettingsScooterLng((float) lastUpdateUserLocation.getLongitude());
                appSettings.setSettingsScooterLat((float) lastUpdateUserLocation.getLatitude());
                appSettings.setScooterLocationCreatedAt(lastUpdateUserLocation.getTime());
                appSettings.setScooterLocationNote("");
                appSettings.setScooterLocationUploaded(false);

                // The upload runs only when a share-location group is set; otherwise the gate is
                // released at once.
                if (appSettings.getSettingsShareLocationGroup() != null) {

                    // Each early return releases the gate so a later position can try again.
                    if (appSettings.getScooterLocationCreatedAt() <= 0) {
                        Timber.d("No location to upload.");
                        updatingUserLocation.set(false);
                        return;
                    }

                    if (appSettings.getScooterLocationUploaded()) {
                        Timber.d("Local Location had been uploaded.");
                        updatingUserLocation.set(false);
                        return;
                    }


                    float loc_latitude = appSettings.getSettingScooterLat();
                    float loc_lonntitude = appSettings.getSettingScooterLng();
                    long time = System.currentTimeMillis();

                    // create upload location task and execute
                    Timber.d("start update user location, lat: %f, lng: %f", loc_latitude, loc_lonntitude);

                    // Disposes any earlier upload so only the newest one runs.
                    disposeLocationChange();

                    // zip waits for both the user-manager update and the repository call and keeps
                    // the repository result. doFinally releases the gate on success, error or
                    // dispose. LonLat takes longitude first.
                    locationChangeDisposable =
                            Observable.zip(userManager.updateScooterLocation(loc_latitude, loc_lonntitude),
                                    apiDataRepository.setLastScooterLocation(
                                            appSettings.getVinNumber(), new LonLat(loc_lonntitude, loc_latitude), ""),
                                    (b, setLastScooterLocationResult) -> setLastScooterLocationResult)
                                    .subscribeOn(Schedulers.io())
                                    .doFinally(() -> updatingUserLocation.set(false))
                                    .subscribe(
                                            setLastScooterLocationResult -> {
                                                LonLat lonLat = setLastScooterLocationResult.getLocation();
                                                // On success the stored position and time are
                                                // replaced with the values the server returned and
                                                // marked uploaded.
                                                if (lonLat != null) {
                                                    appSettings.setSettingsScooterLat(lonLat.getLat());
                                                    appSettings.setSettingsScooterLng(lonLat.getLon());
                                                    appSettings.setScooterLocationCreatedAt(setLastScooterLocationResult.getCreatedAt());
                                                    appSettings.setScooterLocationUploaded(true);
                                                    Timber.d("update user location " + lonLat.getLat() + ", " + lonLat.getLon() + ", cost " + (System.currentTimeMillis() - time));
                                                }
                                            },
                                            e -> Timber.e(e, "Update user %s location failed.", userManager.getUserId())
                                    );

                } else {
                    updatingUserLocation.set(false);
                }
            }
        }

        // update either member location or places if appropriate
        Timber.d("doFetchWeather: %b, fetchingWeather: %b, firstTimeUpdateWeather: %b, aboveRangeThreshold(location): %b, aboveTimeRangeThreshold(): %b",
                doFetchWeather, fetchingWeather, firstTimeUpdateWeather, aboveRangeThreshold(location), aboveTimeRangeThreshold());
        // The first weather request after a page change ignores both thresholds; later ones need
        // distance or time beyond them, and never while a fetch is running.
        if (doFetchWeather
                && !fetchingWeather
                && (firstTimeUpdateWeather || aboveRangeThreshold(location) || aboveTimeRangeThreshold())) {

            fetchingWeather = true;

            // A default locale of English in the United States gives "en" and "US", joined as
            // "en-US".
            String l = Locale.getDefault().getLanguage();
            String c = Locale.getDefault().getCountry();
            String languageTag = l + '-' + c;
            Timber.e("---> It's " + DateTimeUtils.getFormattedUpdateTime(System.currentTimeMillis())
                    + " about to fetch weather @ " + location.getLatitude() + "," + location.getLongitude()
                    + " with language " + languageTag);

            LocationRequest locationRequest = new com.solvino.sunray.service.pojo.LocationRequest(
                    (float) location.getLatitude(),
                    (float) location.getLongitude(),
                    languageTag);
            // With no observeOn, these callbacks run on an io scheduler thread.
            sunrayService.getFullWeatherData(locationRequest)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<FullWeatherData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FullWeatherData fullWeatherData) {
                            Timber.e("getWeatherList:" + fullWeatherData.getWeatherList().size());
                            Timber.e("getAirQuality:" + fullWeatherData.getAirQuality());
                            weatherAdapter.sendWeatherData(fullWeatherData);
                            // Updating the shared last-sent markers restarts the distance and time
                            // checks for every data type, not only weather.
                            lastSendToDeviceLocation = location;
                            lastSendToDeviceTime = System.currentTimeMillis();
                            fetchingWeather = false;
                            firstTimeUpdateWeather = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Fetch weather for user %s failed.", userManager.getUserId());
                            Timber.e(e);
                            fetchingWeather = false;
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        // Unlike weather there is no first-time bypass; the first place send passes because
        // parseCommand cleared the last-sent location.
        if (shouldUpdateCompassData(CompassDataType.POI)
                && (doFetchPOI && !fetchingPOI)
                && (aboveRangeThreshold(location) || aboveTimeRangeThreshold())) {
            fetchingPOI = true;
            Timber.d("---> It's " + DateTimeUtils.getFormattedUpdateTime(System.currentTimeMillis()) + " about to fetch POI @ "
                    + location.getLatitude() + "," + location.getLongitude());
            // currentLocation was set to this same position at the top of the method.
            getPlacesFromManager(currentLocation)
                    .subscribeOn(Schedulers.computation())
                    .map(placeList -> {
                        // Up to three custom locations map by index to location_1, location_2 and
                        // location_3; entries with a NaN coordinate are skipped, and an index past
                        // 2 keeps an empty type.
                        InputCommandStruct.NotifyRunningCreationCommand.Location[] customLocations = intentData.getCustomLocations();
                        if (customLocations != null) {

                            for (int i = 0; i < customLocations.length; i++) {
                                InputCommandStruct.NotifyRunningCreationCommand.Location customLocation = customLocations[i];
                                if (!Double.isNaN(customLocation.getLatitude()) && !Double.isNaN((customLocation.getLongitude()))){
                                    String typeStr = "";
                                    switch (i) {
                                        case 0: {
                                            typeStr = "location_1";
                                            break;
                                        }
                                        case 1: {
                                            typeStr = "location_2";
                                            break;
                                        }
                                        case 2: {
                                            typeStr = "location_3";
                                            break;
                                        }
                                    }
                                    // Each send gets fresh random place ids, so ids differ between
                                    // sends for the same place.
                                    Place customLocationPlace = genPlace(typeStr, UUID.randomUUID().toString(), customLocation.getLatitude(), customLocation.getLongitude());
                                    Timber.d("Add custom location %s", typeStr);
                                    placeList.add(customLocationPlace);
                                }
                            }
                        }

                        // PoiManager slots 0, 1 and 2 become home, work and favorite places, each
                        // added only when requested and when its stored location exists.
                        PoiManager.PoiLocation home = poiManager.getLocation(0);
                        if (intentData.isNeedHome()) {
                            if (home != null && home.getPoi() != null && home.getPoi().getLocation() != null) {
                                Timber.d("Add home poi");
                                placeList.add(genPlace("home", UUID.randomUUID().toString(), (float) home.getPoi().getLocation().getLatitude(), (float) home.getPoi().getLocation().getLongitude()));
                            }

                        }

                        PoiManager.PoiLocation work = poiManager.getLocation(1);
                        if (intentData.isNeedOffice()) {
                            if (work != null && work.getPoi() != null && work.getPoi().getLocation() != null) {
                                Timber.d("Add work poi");
                                placeList.add(genPlace("work", UUID.randomUUID().toString(), (float) work.getPoi().getLocation().getLatitude(), (float) work.getPoi().getLocation().getLongitude()));
                            }

                        }

                        PoiManager.PoiLocation fav = poiManager.getLocation(2);
                        if (intentData.isNeedFriend()) {
                            if (fav != null && fav.getPoi() != null && fav.getPoi().getLocation() != null) {
                                Timber.d("Add fav poi");
                                placeList.add(genPlace("favorite", UUID.randomUUID().toString(), (float) fav.getPoi().getLocation().getLatitude(), (float) fav.getPoi().getLocation().getLongitude()));
                            }
                        }
                        return placeList;
                    })
                    .subscribe(new Observer<List<Place>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<Place> placeList) {
                            Timber.d("Get %d places to be sent", placeList != null ? placeList.size() : 0);
                            // The list is sent with the position it was fetched for, and the
                            // markers and flags are updated only after a successful send.
                            poiAdapter.sendPoiData(location, placeList);
                            lastSendToDeviceLocation = location;
                            lastSendToDeviceTime = System.currentTimeMillis();
                            fetchingPOI = false;
                            firstTimeUpdatePOIData = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Get location information failed.");
                            fetchingPOI = false;
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        // Member sends depend on the group page request, a group id other than the invalid one,
        // and the distance or time threshold; the stopped-state first-time rule applies too.
        if (shouldUpdateCompassData(CompassDataType.Group)
                && (doFetchGroupMemberPosition && !TextUtils.equals(targetGroupId, INVALID_GROUP_ID))
                && (aboveRangeThreshold(location) || aboveTimeRangeThreshold())) {
            updateMemberCoordinates(location);
        }

        if (shouldUpdateCompassData(CompassDataType.Navigation)
                && (doNavToTargetPOI && !fetchingETA)
                && (aboveRangeThreshold(location) || aboveTimeRangeThreshold())) {
            Timber.e("invalid targetLocation");
        }
    }

    /**
     * Does nothing without a command handler. Demo mode forces 10; with GPS fixed mode 0 the value
     * is raised to at least 31, so it never counts as high. The scooter is updated only when no
     * accuracy was acknowledged yet or the high or low class changes, and the cache changes only
     * on success.
     */
    @Override
    public void onAccuracyChanged(int accuracy) {
        if (btCommandApiHandler == null) {
            return;
        }
        if (FlavorConfig.INSTANCE.isDemoMode()) {
            accuracy = 10;
        } else {
            if (navigationScheduler != null && navigationScheduler.getIsGPSFixedMode() == 0) {
                accuracy = Math.max(MIN_ACC + 1 , accuracy);
            }
        }
        // With 20 cached, a new 25 stays high and sends nothing, while a new 40 changes class and
        // is sent.
        if (fwInfoCache.accuracy == UNDEFINED_ACCURACY || isHighAccuracy(fwInfoCache.accuracy) != isHighAccuracy(accuracy)) {
            int reqAcc = accuracy;
            btCommandApiHandler.updateGPSAccuracy(accuracy, (output, status) -> {
                if (status == IOutputCommandListener.OUTPUT_RESULT.SUCCESS) {
                    fwInfoCache.accuracy = reqAcc;
                }
                Timber.d("update accuracy " + reqAcc + " success? " + status);
            });
        }
    }

    /**
     * The place query runs when subscribed and emits one list without completing; an exception
     * thrown inside reaches the subscriber's onError.
     */
    private Observable<List<Place>> getPlacesFromManager(Location currentLocation) {
        return Observable.create(emitter -> {
            List<String> types = getDesiredPOITypes();

            Timber.e("types" + types);
            Timber.e("types" + types.size());

            List<Place> placeList = poiDataManager.getPlaceList(types, (float) currentLocation.getLatitude(), (float) currentLocation.getLongitude());

            Timber.e("places" + placeList);
            emitter.onNext(placeList);
        });
    }

    /**
     * Builds a place of the given type and id with a new location holding the coordinates.
     */
    private Place genPlace(String type, String placeId, float latitude, float longitude) {
        Place place = new Place();
        place.type = type;
        place.placeId = placeId;
        place.location = new com.solvino.sunray.service.pojo.Location();
        place.location.lat = latitude;
        place.location.lng = longitude;

        return place;
    }

    private void updateMemberCoordinates(final Location location) {
        // One member refresh runs at a time. The flag is cleared when the refresh succeeds or
        // fails.
        if (fetchingMemberLocation) {
            return;
        }
        fetchingMemberLocation = true;

        // Each uid is resolved to a user and turned into a Member with a position only when that
        // member shares location and one is known; flatMap may reorder members. An empty map
        // yields an empty list.
        Observable.fromIterable(memberPositionMap.keySet())
                .flatMap(userId -> userManager.getUserById(userId))
                .map(u -> {
                    LatLngSharing latLngSharing = memberPositionMap.get(u.getUid());
                    LatLng latLng = (latLngSharing != null && latLngSharing.isSharing) ?
                            latLngSharing.latLng : null;
                    Location l = null;
                    if (latLng != null) {
                        l = new Location("Network");
                        l.setLatitude(latLng.latitude);
                        l.setLongitude(latLng.longitude);
                    }
                    Member m = new Member(SunrayApplication.getAppContext(), u.getUid(),
                            u.getDisplayName(), u.getThumbnailImage().getUrl(), l);
                    return m;
                })
                .toList()
                .subscribe(new SingleObserver<List<Member>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<Member> members) {
                        synchronized (groupHandlerMutex) {
                            Timber.d("send location update %s", groupNaviStarted);
                            // The list reaches the display only while the transfer task is
                            // started, but the in-flight flag is cleared either way so the next
                            // refresh can run.
                            if (groupNaviStarted) {
                                memberAdapter.sendMemberData(location, members);
                                firstTimeUpdateGroupData = false;
                                lastSendToDeviceLocation = location;
                                lastSendToDeviceTime = System.currentTimeMillis();
                            }
                            fetchingMemberLocation = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "error");
                        fetchingMemberLocation = false;
                    }
                });
    }

    /**
     * True when nothing was sent yet or the position moved beyond rangeThreshold since the last
     * send.
     */
    private boolean aboveRangeThreshold(Location location) {
        return lastSendToDeviceLocation == null || lastSendToDeviceLocation.distanceTo(location) > rangeThreshold;
    }

    /**
     * Same distance test between two raw coordinate pairs, used for member movement.
     */
    private boolean aboveRangeThreshold(double lat1, double lon1, double lat2, double lon2) {
        return LocationUtil.distanceBetween(lat1, lon1, lat2, lon2) > rangeThreshold;
    }

    /**
     * True when nothing was sent yet or more than timeRangeThreshold ms passed: with 1,000 ms, a
     * position 1,200 ms after the last send passes.
     */
    private boolean aboveTimeRangeThreshold() {
        return lastSendToDeviceTime == 0 || (System.currentTimeMillis() - lastSendToDeviceTime > timeRangeThreshold);
    }

    private boolean aboveUserLocationRangeThreshold(Location location) {
        return lastUpdateUserLocation == null || lastUpdateUserLocation.distanceTo(location) > UPDATE_USER_LOCATION_RANGE;
    }

    /**
     * Uses the position's own timestamp, not the wall clock: timestamps 10,000 ms apart do not
     * pass, 10,001 ms apart do.
     */
    private boolean aboveUserLocationTimeThreshold(long locationTime) {
        return lastUpdateUserLocationTime == 0 || (locationTime - lastUpdateUserLocationTime > UPDATE_USER_LOCATION_TIME);
    }

    /**
     * The background upload worker is stopped while foreground tracking runs, and the
     * saved-position markers are reset so the first position is saved.
     */
    private void startLocationTracker() {
        Timber.d("startLocationTracker");
        UploadUserLocationWorker.stopWorker(getApplicationContext());
        locationManager.startListenLocationChanges(this);

        lastUpdateUserLocation = null;
        lastUpdateUserLocationTime = 0;
    }

    /**
     * Hands uploads back to the background worker and resets the same markers.
     */
    private void stopLocationTracker() {
        Timber.d("stopLocationTracker");
        locationManager.stopListenLocationChanges(this);
        UploadUserLocationWorker.startWorker(getApplicationContext());

        lastUpdateUserLocation = null;
        lastUpdateUserLocationTime = 0;
    }

    /**
     * State -1 cancels the route; state 0 starts navigation with the event's UI type, only with
     * the key on; other states are ignored.
     */
    @Subscribe
    public void routeEventUpdate(RouteEvent routeEvent) {
        Timber.d("receive route info " + routeEvent.state + "receive navStartUIType" + routeEvent.navStartUIType.toString() + " isKeyOn " + isKeyOn);
        switch (routeEvent.state) {
            case -1:
                navigationScheduler.cancelRoute();
                break;
            case 0:
                if (isKeyOn) {
                    startNavigation(routeEvent.navStartUIType);
                }
                break;
        }
    }

    /**
     * State 106 starts navigation with the general UI type, only with the key on.
     */
    @Subscribe
    public void demoEventUpdate(DemoEvent event) {
        Timber.d("receive route info " + event.state + " isKeyOn " + isKeyOn);
        switch (event.state) {
            case 106:
                if (isKeyOn) {
                    startNavigation();
                }
                break;
        }
    }

    /**
     * State 1 starts a clean group transfer. State 2 stops a started or pending transfer, but only
     * while a service handler exists, and then resets member data and listeners.
     */
    @Subscribe
    public void groupEventUpdate(final GroupEvent event) {
        Timber.d("groupEventUpdate %s", event.getState());
        switch (event.getState()) {
            case 1:
                startUpdateGroupMember(true);
                break;
            case 2:
                synchronized (groupHandlerMutex) {
                    if (groupNaviStarted || hasStartGroupTransfer.compareAndSet(true, false)) {
                        if (btServiceApiHandler != null) {
                            groupNaviStarted = false;
                            btServiceApiHandler.stopGroupTransferTask();
                            memberAdapter.resetData();
                            clearGroupMemberLocationListeners();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Synchronized on this object so two callers cannot both create a manager. Without an Ionex
     * command handler no manager is created.
     */
    private synchronized void createBatteryInfoManager() {
        if (batteryInfoManager == null) {
            BTIonexCommandApiHandler btIonexCommandApiHandler = BTApiUtils.getBTIonexCommandApiHandler(getApplicationContext());
            if (btIonexCommandApiHandler == null) {
                Timber.e("BTIonexCommandApiHandler is null !!!!!!!!!");
                return;
            }
            BatteryInfoAdapter batteryInfoAdapter = new BatteryInfoAdapter();
            batteryInfoAdapter.setBtIonexCommandApiHandler(btIonexCommandApiHandler);
            batteryInfoManager = ((SunrayApplication) getApplicationContext()).getAppComponent().getBatteryInfoManager();
            batteryInfoManager.setBatteryInfoAdapter(batteryInfoAdapter);
        }
    }

    /**
     * Creates the manager if needed, then reads device info and starts collection only on success
     * and for bike type 3.
     */
    private void startCollectBatteryInfo() {

        if (batteryInfoManager == null) {
            createBatteryInfoManager();
        }

        if (btCommandApiHandler != null) {
            btCommandApiHandler.getDeviceInfo((result, output) -> {
                if (!result.equals(IReadCommandListener.OUTPUT_RESULT.SUCCESS)) {
                    Timber.e("getDeviceInfo fail, result is not success !!!");
                    return;
                }

                CommonStruct.ScooterDeviceInfo deviceInfo = (CommonStruct.ScooterDeviceInfo) output;
                Timber.d("deviceType: %d", deviceInfo.getBikeType());
                // only ionex bikes report battery information
                if (deviceInfo.getBikeType() != 3) {
                    Timber.i("this is not ionex bike type, no need to collect battery information.");
                    return;
                }

                if (batteryInfoManager != null) {
                    batteryInfoManager.startCollectBatteryInfo();
                } else {
                    Timber.i("batteryInfoManager is null, startCollectBatteryInfo fail!!!");
                }
            });
        }
    }

    /**
     * Stops collection and drops the manager so the next key on creates a fresh one.
     */
    private void stopCollectBatteryInfo() {
        if (batteryInfoManager != null) {
            batteryInfoManager.stopCollectBatteryInfo();
            batteryInfoManager = null;
        }
    }


    /**
     * Runs inline on the main thread; from any other thread it posts to the main looper and
     * returns at once.
     */
    private static void runRunnableAtMainThread(final Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Entry point for every intent; it creates the singleton on first use and then parses the
     * intent, both on the main thread.
     */
    public static void startService(final Intent responseIntent) {
        runRunnableAtMainThread(() -> {
            if (instance == null) {
                instance = new TrackingService();
            }
            instance.onStart(responseIntent);
        });
    }

    /**
     * Clearing on the main thread orders it after any pending startService post.
     */
    private static void clearService() {
        runRunnableAtMainThread(() -> instance = null);
    }

    /**
     * Keeps the position only when it exists and the scooter is stopped.
     */
    private Location getLastLocationOnRidingStop(Location location, boolean isScooterMoving) {
        return (location != null && !isScooterMoving) ? location : null;
    }

    /**
     * Selects which first-time flag shouldUpdateCompassData reads.
     */
    private enum CompassDataType {
        POI, Group, Navigation
    }

    /**
     * Values of -1 mean nothing has been acknowledged yet, so the next battery or accuracy update
     * is always sent.
     */
    public static class FWInfoCache {

        int batteryLevel;
        int accuracy;

        public FWInfoCache() {
            clear();
        }

        private void clear() {
            batteryLevel = -1;
            accuracy = UNDEFINED_ACCURACY;
        }
    }

    /**
     * Values below MIN_ACC, for example 29, are high accuracy; 30 and above are not.
     */
    private static boolean isHighAccuracy(int accuracy) {
        return accuracy < MIN_ACC;
    }

    /**
     * Forwards phone battery level and charging state to the navigation scheduler and the scooter,
     * and network changes to the scheduler. The handler and cache are set by
     * setBtCommandApiHandler and may be null.
     */
    public static class BatteryChangeReceiver extends BroadcastReceiver {

        private BTCommandApiHandler btCommandApiHandler;
        private FWInfoCache fwInfoCache;
        private final NavigationScheduler navigationScheduler;

        public void setBtCommandApiHandler(BTCommandApiHandler handler, FWInfoCache cache) {
            btCommandApiHandler = handler;
            fwInfoCache = cache;
        }

        public BatteryChangeReceiver(NavigationScheduler navigationScheduler) {
            this.navigationScheduler = navigationScheduler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Charging and full both count as charging.
                boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
                // For example a level of 45 on a scale of 50 gives 45 * 100 / 50 = 90 percent.
                int percentage = level * 100 / scale;
                navigationScheduler.setBatteryCharging(charging);
                navigationScheduler.setBatteryLevel(percentage);
                // The scheduler always gets the new level, but the scooter is updated only when
                // connected and the percentage differs from the last acknowledged one; the cache
                // changes only on success.
                if (btCommandApiHandler == null || fwInfoCache == null || fwInfoCache.batteryLevel == percentage) {
                    return;
                }
                btCommandApiHandler.updateBatteryLevel(percentage, (output, status1) -> {
                    if (status1 == IOutputCommandListener.OUTPUT_RESULT.SUCCESS) {
                        fwInfoCache.batteryLevel = percentage;
                    }
                    Timber.d("update battery level " + percentage + " success? " + status1);
                });
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (navigationScheduler != null) {
                    navigationScheduler.onNetworkStateChanged();
                }
            }
        }
    }

    /**
     * Last known position of a member, null until reported, and whether that member shares
     * location.
     */
    private static class LatLngSharing {
        LatLng latLng;
        boolean isSharing;

        public LatLngSharing(LatLng latLng, boolean isSharing) {
            this.latLng = latLng;
            this.isSharing = isSharing;
        }
    }

}
