package com.solvino.sunray.findscooter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.SunrayConnectionLibrary;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.exception.UserUnAuthorizeException;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.model.navigation.LastScooterLocation;
import com.solvino.sunray.model.navigation.LonLat;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.AddressUtil;
import com.solvino.sunray.utils.DateTimeUtils;
import com.solvino.sunray.utils.LocationUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * ScooterMapView controller for MVP pattern
 */
public class ScooterMapPresenter extends BasePresenter<ScooterMapView>
        implements LocationManager.OnLocationUpdateListener, SensorEventListener {
    /**
     * Receives the result of getCurrentLocation; the argument is null when no location source has
     * a usable value.
     */
    interface AsyncLatLngCallback {
        void onAsyncLatLng(LatLng location);
    }

    /**
     * Turns straight-line distance into a walking time, e.g. 700 m / 1.4 = 500 s.
     */
    private static final double AVERAGE_HUMAN_WALKING_SPEED = 1.4; // m/s
    /**
     * onAccuracyChanged must count more than this many low-accuracy reports before it shows the
     * sensor warning.
     */
    private static final int IGNORE_THRESHOLD = 20;
    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    private final Sensor rotationVector;
    /**
     * Parking position. It is set from AppSettings in showScooterIfAny or after a successful
     * upload in saveScooterLatLng, and it stays null until then; getScooterAddress,
     * saveScooterLocationNote and calculateDirection return early while it is null.
     */
    private LatLng scooterLocation;
    /**
     * Cached phone position, written by onLocationChanged and by the fallbacks in
     * getCurrentLocation. Once it is set, getCurrentLocation answers from it without asking the
     * LocationManager again.
     */
    private LatLng currentLocation;
    /**
     * Rotation-matrix buffer for the 3x3 matrix (9 floats), allocated on the first rotation-vector
     * event and reused afterwards.
     */
    private float[] rMatrix;
    /**
     * Receives azimuth, pitch and roll from SensorManager.getOrientation; only index 0 (azimuth)
     * is used.
     */
    private float[] orientation;
    /**
     * Counts low, no-contact or unreliable accuracy reports; it is reset only when it passes
     * IGNORE_THRESHOLD.
     */
    private int failCount = 0;
    /**
     * Counts good accuracy reports; it is reset only when it passes 10. The two counters do not
     * reset each other.
     */
    private int successCount = 0;
    /**
     * Starts as false, so getValue() has a value before setMapReadiness is first called. As a
     * BehaviorSubject it replays the latest readiness to a new subscriber.
     */
    private final BehaviorSubject<Boolean> isMapViewReadySubject =
            BehaviorSubject.createDefault(false);

    @Inject LocationManager locationManager;
    @Inject UserManager userManager;
    @Inject AppSettings appSettings;
    @Inject ApiDataRepository apiDataRepository;


    /**
     * Non-null exactly while the receiver is registered, which makes register and unregister safe
     * to call twice.
     */
    private SunrayBroadcastReceiver sunrayBroadcastReceiver = null;
    private Disposable showScooterDisposable = null;
    private Disposable saveScooterDisposable = null;
    /**
     * Created only once per presenter; the null check in onActivityStarted keeps repeated starts
     * from adding a second subscription.
     */
    private Observer<Boolean> mapViewReadySubscriber = null;

    public ScooterMapPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);

        // The three sensors are looked up once here and reused by every registerSensorUpdates
        // call.
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        rotationVector = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    /**
     * A true value reaches mapViewReadySubscriber and triggers showScooterIfAny. While the value
     * is false, marker drawing, editScooterLocation and the map updates in onLocationChanged are
     * skipped.
     */
    public void setMapReadiness(boolean isMapReady) {
        this.isMapViewReadySubject.onNext(isMapReady);
    }

    private class SunrayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
    }

    public void handleIntent(Intent intent) {
        // Of the two actions the receiver is registered for, only the key on/off notice is
        // handled; connected-status notices are ignored here.
        if(intent.getAction().equals("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE")) {
            if (intent.hasExtra("extra_is_key_on_value")) {
                boolean isKeyOnOff = intent.getBooleanExtra("extra_is_key_on_value", false);

                // A false key value refreshes the parking information, but only once a current
                // location can be resolved.
                if (! isKeyOnOff) {
                    getCurrentLocation(
                            currentLocation -> {
                                if (currentLocation != null)
                                    showScooterIfAny();
                            }
                    );
                }
            }
        }

    }

    public void onActivityStarted() {
        // The receiver and location updates are registered on every start; the readiness
        // subscription below is made only on the first start.
        registerSunrayEventListeners();
        startRequestLocationUpdate();

        if (mapViewReadySubscriber == null) {
            mapViewReadySubscriber = new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override public void onNext(Boolean isMapViewReady) {
                    Timber.i("onNext(%s) for showScooterIfAny", isMapViewReady);
                    if (isMapViewReady) {
                        showScooterIfAny();
                    }
                }

                @Override public void onError(Throwable e) {
                    Timber.e(e);
                }

                @Override public void onComplete() {
                    Timber.i("onCompleted");
                }
            };

            // The subject replays its current value at once, so if the map is already ready,
            // showScooterIfAny runs right away on an io thread.
            isMapViewReadySubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(mapViewReadySubscriber);
        }
    }

    public void onActivityDestroyed() {
        // Completing the subject ends mapViewReadySubscriber, so later setMapReadiness calls no
        // longer reach showScooterIfAny.
        isMapViewReadySubject.onComplete();

        disposeShowScooterDisposable();
        disposeSaveScooterDisposable();
    }

    public void onActivityStopped() {
        unregisterSunrayEventListeners();
        stopRequestLocationUpdate();
    }

    public void registerSunrayEventListeners() {
        if (sunrayBroadcastReceiver == null) {
            sunrayBroadcastReceiver = new SunrayBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE");
            filter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE");
            LocalBroadcastManager.getInstance(SunrayApplication.getAppContext())
                    .registerReceiver(sunrayBroadcastReceiver, filter);

            // The connection status is requested only when the receiver is newly registered, not
            // on repeated calls.
            SunrayConnectionLibrary.requestConnectionStatus(getContext());
        }
    }

    public void unregisterSunrayEventListeners() {
        if (sunrayBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(SunrayApplication.getAppContext())
                    .unregisterReceiver(sunrayBroadcastReceiver);
            sunrayBroadcastReceiver = null;
        }
    }

    protected void registerSensorUpdates() {
        // All three sensors report at UI rate. Only rotation-vector events change the display, but
        // accuracy reports from every sensor feed the counters in onAccuracyChanged.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, rotationVector, SensorManager.SENSOR_DELAY_UI);
    }

    protected void unregisterSensorUpdates() {
        // Removes this listener from every sensor in one call.
        sensorManager.unregisterListener(this);
    }

    protected void startRequestLocationUpdate() {
        Timber.d("startListenLocationChanges ");
        locationManager.startListenLocationChanges(this);
    }

    protected void stopRequestLocationUpdate() {
        Timber.d("stopListenLocationChanges ");
        locationManager.stopListenLocationChanges(this);
    }

    /**
     * Key 0 holds the phone position and key 1 the scooter; each is left out when it is null, so
     * the map can hold 0, 1 or 2 entries.
     */
    private Map<Integer, LatLng> getMarkers(LatLng currentLocation) {
        Map<Integer, LatLng> markerMap = new HashMap<>();
        if (currentLocation != null) {
            markerMap.put(0, currentLocation);
        }
        if (scooterLocation != null) {
            markerMap.put(1, scooterLocation);
        }
        return markerMap;
    }

    private LatLng getScooterLocation() {
        return this.scooterLocation;
    }

    /**
     * Resolves the phone position in this order: the cached field, the LocationManager's last
     * known location, its last updated location, then the saved coordinates in AppSettings. Each
     * fallback that succeeds is stored in currentLocation, so later calls answer at once. If every
     * source is empty, the callback gets null. The callback runs immediately when the cache is
     * set, and otherwise whenever the LocationManager answers.
     */
    void getCurrentLocation(final AsyncLatLngCallback callback) {
        if (this.currentLocation != null) {
            callback.onAsyncLatLng(this.currentLocation);
        } else {

            locationManager.getLastKnownLocation(currentLocation -> {
                if (currentLocation != null) {
                    this.currentLocation = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    callback.onAsyncLatLng(this.currentLocation);
                } else if (locationManager.getLastUpdatedCurrentLocation() != null) {
                    this.currentLocation = new LatLng(locationManager.getLastUpdatedCurrentLocation().getLatitude(),
                            locationManager.getLastUpdatedCurrentLocation().getLongitude());
                    callback.onAsyncLatLng(this.currentLocation);
                } else if (appSettings.getCurrentLat() != 0.0f &&
                        appSettings.getCurrentLng() != 0.0f) {
                    this.currentLocation = new LatLng(appSettings.getCurrentLat(), appSettings.getCurrentLng());
                    callback.onAsyncLatLng(this.currentLocation);
                }
                else {
                    callback.onAsyncLatLng(null);
                }
            });
        }
    }

    private void setCurrentLocation(double latitude, double longitude) {
        this.currentLocation = new LatLng(latitude, longitude);
    }

    protected void showScooterIfAny() {
        // Any earlier run is cancelled so that only the latest lookup updates the view.
        disposeShowScooterDisposable();
        // The pipeline works out whether a parking position exists (on io), then resolves the
        // phone position, emits a one-entry map {hadParking -> phone position}, and draws on the
        // main thread. If no phone position is found, the error is only logged and the view is
        // left as it was.
        this.showScooterDisposable = hadScooterLocation()
                .subscribeOn(Schedulers.io())
                .flatMap(hadParkingLocation -> Observable.create(
                        (ObservableEmitter<Map<Boolean, LatLng>> emitter) ->
                                        getCurrentLocation(currentLocation -> {
                                            if (currentLocation != null) {
                                                this.currentLocation = currentLocation;

                                                // A one-entry map carries both the flag and the
                                                // position through a single emission.
                                                Map<Boolean, LatLng> map = new HashMap<>();
                                                map.put(hadParkingLocation, currentLocation);
                                                emitter.onNext(map);
                                            } else {
                                                emitter.onError(new Throwable("Current Location is null"));
                                            }
                                        })
                        )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Map<Boolean, LatLng> map) -> {
                            synchronized (ScooterMapPresenter.this) {
                                if (map.entrySet().isEmpty()) {
                                    return;
                                }

                                boolean hadLocation = false;
                                LatLng currentLocation = null;

                                // Only the first entry is read; the map built above never holds
                                // more than one.
                                for (Map.Entry<Boolean, LatLng> entry : map.entrySet()) {
                                    hadLocation = entry.getKey();
                                    currentLocation = entry.getValue();
                                    break;
                                }

                                if (hadLocation) {
                                    // Rebuilt from AppSettings, which hadScooterLocation has
                                    // already filled when the position came from the API or
                                    // UserManager.
                                    this.scooterLocation = new LatLng(appSettings.getSettingScooterLat(),
                                            appSettings.getSettingScooterLng());

                                    getScooterAddress();
                                    showNoteText();

                                    getDistanceAndETA();

                                    // If the map is not ready yet, the marker is skipped here; a
                                    // later setMapReadiness(true) runs this method again and draws
                                    // it.
                                    if (this.isMapViewReadySubject.getValue()) {
                                        getView().showScooterMarker(getMarkers(currentLocation));
                                    }
                                } else {
                                    getView().showNoScooterMarker();
                                }
                            }
                        },

                        error -> Timber.e(error)
                );
    }

    private void disposeShowScooterDisposable() {
        if (showScooterDisposable != null) {
            showScooterDisposable.dispose();
        }
    }

    private Observable<Boolean> hadScooterLocation() {
        // The local path requires non-zero latitude, longitude and creation time; any zero falls
        // through to the remote lookup.
        if (appSettings.getSettingScooterLat() != 0f && appSettings.getSettingScooterLng() != 0f
                && appSettings.getScooterLocationCreatedAt() != 0) {
            return Observable.just(true);
        } else {
            // firstly get from API
            return apiDataRepository
                    .getLastScooterLocation(appSettings.getUserId(), appSettings.getVinNumber())
                    .onErrorResumeNext(throwable -> {
                        // then fall back to the values held by the UserManager if the API call fails.
                        return Observable.zip(
                                userManager.getScooterLocation(),
                                userManager.getScooterLocationNote(),
                                userManager.getLocationUpdateTime(),
                                (getParkPositionResponse, note, lastUpdateTime) -> {
                                    // LonLat takes longitude first; the response coordinates are
                                    // narrowed to float.
                                    LastScooterLocation locationForUpdate =
                                            new LastScooterLocation(
                                                    lastUpdateTime, new LonLat(
                                                    (float) getParkPositionResponse.longitude,
                                                    (float) getParkPositionResponse.latitude), note, appSettings.getVinNumber());

                                    return locationForUpdate;
                                });
                    }).flatMap(addressObject -> {
                        // Every result, from the API or the fallback, is written to AppSettings,
                        // so the next call can take the local path.
                        LonLat location = addressObject.getLocation();

                        // save to app-preference
                        if (location != null) {
                            appSettings.setSettingsScooterLng(location.getLon());
                            appSettings.setSettingsScooterLat(location.getLat());
                        }

                        // The note and creation time are saved, and the uploaded flag set, even
                        // when the result has no location.
                        appSettings.setScooterLocationNote(addressObject.getNote());
                        appSettings.setScooterLocationCreatedAt(addressObject.getCreatedAt());
                        appSettings.setScooterLocationUploaded(true);
                        // False here makes showScooterIfAny show the no-scooter state.
                        return Observable.just(location != null);
                    });
        }
    }

    private void showNoteText() {
        getView().showNoteText(appSettings.getScooterLocationNote());
    }

    protected void getScooterAddress() {
        // The address lookup needs the parking position and does nothing without it.
        if (this.scooterLocation == null) {
            Timber.d("No scooter location for retrieving address.");
            return;
        }

        // The address is looked up on a new thread and applied on the main thread. The
        // subscription is added to compositeDisposable so the base presenter can dispose of it.
        AddressUtil.getAddress(getContext(), scooterLocation.latitude, scooterLocation.longitude)
                   .subscribeOn(Schedulers.newThread())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<Address>() {
                       @Override
                       public void onSubscribe(Disposable d) {
                           compositeDisposable.add(d);
                       }

                       @Override
                       public void onNext(Address address) {
                           // A max index of -1 means the Address has no lines, which is shown as
                           // the no-address text.
                           if (address != null && address.getMaxAddressLineIndex() != -1){
                               StringBuilder addressStringBuilder = new StringBuilder();
                               for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                                   if (! TextUtils.isEmpty(address.getAddressLine(i))) {
                                       // Lines before the last are joined with no separator, and
                                       // the last gets a leading space: "A","B","C" becomes "AB
                                       // C". Empty lines are skipped.
                                       if (i == address.getMaxAddressLineIndex()) {
                                           addressStringBuilder.append(" ");
                                           addressStringBuilder.append(address.getAddressLine(i));
                                       } else {
                                           addressStringBuilder.append(address.getAddressLine(i));
                                       }
                                   }
                               }
                               String addressText = addressStringBuilder.toString();
                               getView().setAddress(addressText);
                           } else {
                               getView().setAddress(getContext().getString(R.string.no_address));
                           }
                       }

                       @Override
                       public void onError(Throwable e) {
                           Timber.e(e);
                           // A failed lookup shows the same fallback text as an empty address.
                           getView().setAddress(getContext().getString(R.string.no_address));
                       }

                       @Override public void onComplete() { }
                   });
    }

    private void getDistanceAndETA() {
        // The result is posted to the main looper below because this callback can run on an io or
        // sensor thread.
        getCurrentLocation(
                currentLocation -> {
                    synchronized (ScooterMapPresenter.this) {
                        StraightDistanceMatrix straightDistanceMatrix = new StraightDistanceMatrix();

                        // without a current location the scooter location is used as the origin
                        int distance = (int) LocationUtil.distanceBetween(
                                currentLocation != null ? currentLocation.latitude : getScooterLocation().latitude,
                                (currentLocation == null ? getScooterLocation() : currentLocation).longitude,
                                getScooterLocation().latitude, getScooterLocation().longitude);

                        straightDistanceMatrix.setDistanceInMeters(distance);

                        int etaInSeconds = (int) (distance / AVERAGE_HUMAN_WALKING_SPEED);
                        straightDistanceMatrix.setEtaInSeconds(etaInSeconds);

                        // UI
                        (new Handler(Looper.getMainLooper())).post(() -> {
                            getView().setDistanceAndETA(straightDistanceMatrix);
                        });
                    }
                }
        );
    }

    protected void showNoteDialog() {
        // The dialog opens prefilled with the saved note.
        getView().showNoteDialog(appSettings.getScooterLocationNote());
    }

    protected void saveScooterLocationNote(String note) {
        // Without a parking position there is nothing to attach the note to, so nothing is sent.
        if (scooterLocation == null ) {
            return;
        }

        // Note and position uploads share one disposable, so starting either one cancels the other
        // if it is still running.
        disposeSaveScooterDisposable();
        saveScooterDisposable = apiDataRepository.setLastScooterLocation(
                        appSettings.getVinNumber(),
                        new LonLat((float) scooterLocation.longitude, (float) scooterLocation.latitude),
                        note)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    appSettings.setScooterLocationNote(note);
                                    getView().showNoteText(note);
                                },
                                error -> getView().showMessageDialog(
                                        getContext().getString(R.string.title_error),
                                        error.getMessage())
                        );
    }

    /** Location Note is cleared in this case. */
    protected void saveScooterLatLng(double lat, double lng) {
        // Any note or position upload still running is cancelled before the new position is sent
        // with an empty note.
        disposeSaveScooterDisposable();
        this.saveScooterDisposable = apiDataRepository.setLastScooterLocation(
                appSettings.getVinNumber(), new LonLat((float) lng, (float) lat), "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // AppSettings changes only after the upload succeeds. showScooterIfAny then
                    // reads it again and takes the local path when the returned creation time is
                    // non-zero.
                    appSettings.setSettingsScooterLat((float) lat);
                    appSettings.setSettingsScooterLng( (float) lng);
                    // clean out if there's any note existed
                    appSettings.setScooterLocationNote("");
                    appSettings.setScooterLocationCreatedAt(response.getCreatedAt());
                    this.scooterLocation = new LatLng(lat, lng);
                    showScooterIfAny();
                }, error -> {
                    // Only unauthorized errors are shown to the user; any other failure leaves the
                    // view unchanged.
                    if (error instanceof UserUnAuthorizeException) {
                        getView().showMessageDialog(
                                getContext().getString(R.string.title_error),
                                getContext().getString(R.string.warning_not_authorized));
                    }
                });
    }

    private void disposeSaveScooterDisposable() {
        if (saveScooterDisposable != null) {
            saveScooterDisposable.dispose();
        }
    }

    public void showCompassInfo() {
        // Refreshes the three compass-screen texts (time, address, note) from the saved values.
        synchronized (ScooterMapPresenter.this) {
            getLocationUpdateTime();
            getScooterAddress();
            getView().showNoteText(appSettings.getScooterLocationNote());
        }
    }

    protected void getLocationUpdateTime() {
        long locationCreatedTimeStamp = appSettings.getScooterLocationCreatedAt();
        // A zero creation time means no saved park time, and the existing text is left unchanged.
        if (locationCreatedTimeStamp != 0) {
            String lastParkTimeMessage = getContext().getString(R.string.string_last_park_location_time,
                    DateTimeUtils.getLocalizedFormattedUpdateTime(locationCreatedTimeStamp));
            getView().setLocationUpdateTimeText(lastParkTimeMessage);
        }
    }

    public void editScooterLocation() {
        // Recentres the map on the phone with a forced move, but only once the map is ready.
        if (isMapViewReadySubject.getValue()) {
            getCurrentLocation(
                    currentLocation -> {
                        if (currentLocation != null) {
                            (new Handler(Looper.getMainLooper())).post(() -> {
                                getView().animateToLocation(currentLocation, true);
                            });
                        }
                    }
            );
        }
    }

    public void showMapNotReadyError() {
        getView().showMessageDialog(
                getContext().getString(R.string.title_error),
                getContext().getString(R.string.map_not_ready));
    }

    //
    //  implementation of OnLocationUpdateListener
    //
    @Override public void onLocationRequestFailed() {
        // Reports that the phone's location could not be obtained.
        getView().showMessageDialog(
                getContext().getString(R.string.title_error),
                getContext().getString(R.string.can_not_access_to_your_location));
    }

    @Override public void onLocationChanged(Location location) {
        synchronized (ScooterMapPresenter.this) {
            if (location == null) {
                return;
            }

            Timber.v("onLocationChanged: %s", location.toString());

            // The cache is updated even before the map is ready, so later lookups use the newest
            // fix.
            setCurrentLocation(location.getLatitude(), location.getLongitude());

            if (! this.isMapViewReadySubject.getValue()) {
                Timber.v("!isMapViewReady");
                return;
            }

            // The cache was just set, so this callback runs straight away. With no scooter known,
            // the map pans to the user without forcing; otherwise distance and ETA are
            // recalculated.
            getCurrentLocation(
                    currentLocation -> {
                        if ((getScooterLocation() == null) && currentLocation != null) {
                                    (new Handler(Looper.getMainLooper())).post(() -> {
                                     getView().animateToLocation(currentLocation, false);

                                });
                        } else {
                            getDistanceAndETA();
                        }
                    });
        }
    }

    //
    //  implementation of SensorEventListener
    //
    @Override public void onSensorChanged(SensorEvent event) {
        synchronized (ScooterMapPresenter.this) {
            // Only rotation-vector events drive the compass; accelerometer and magnetometer events
            // are ignored here.
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                if (rMatrix == null) {
                    rMatrix = new float[9];
                }
                if (orientation == null) {
                    orientation = new float[3];
                }
                SensorManager.getRotationMatrixFromVector(rMatrix, event.values);
                // The azimuth in orientation[0] lies between -π and π radians.
                double azimuthInRadians = SensorManager.getOrientation(rMatrix, orientation)[0];
                // Adding 360 and taking the remainder maps the angle into 0..360, e.g. -90°
                // becomes 270°.
                float azimuthInDegrees = (float) ((Math.toDegrees(azimuthInRadians) + 360) % 360);
                calculateDirection(azimuthInDegrees);

                // The compass is turned by the negative heading plus 90°; a heading of 270° gives
                // -180°.
                getView().rotateCompassTo(-azimuthInDegrees + 90f);
            }
        }
    }

    /**
     * To know if the direction towards to the scooter.
     */
    private void calculateDirection(float azimuthInDegrees) {
        // The arrow needs both positions, so nothing is updated while the parking position is
        // unknown.
        if ( getScooterLocation() == null) {
            return;
        }

        getCurrentLocation(
                currentLocation -> {
                    if (currentLocation == null) {
                        return;
                    }

                    // Declination is computed at the scooter's coordinates, at altitude 0, for the
                    // current time.
                    float magneticDeclination = new GeomagneticField(
                            ((Double) scooterLocation.latitude).floatValue(),
                            ((Double) scooterLocation.longitude).floatValue(),
                            0f, System.currentTimeMillis()).getDeclination();

                    float trueAzimuth = azimuthInDegrees - magneticDeclination;

                    float rawBearing =
                            (float) LocationUtil.getBearing(
                                    currentLocation.latitude, currentLocation.longitude,
                                    getScooterLocation().latitude, getScooterLocation().longitude);

                    // A negative bearing is first moved into 0..360, then the heading is
                    // subtracted: a bearing of -30 becomes 330, minus a heading of 300 gives 30. A
                    // bearing of 10 with a heading of 50 gives -40, which is wrapped to 320.
                    float initBearing = (rawBearing < 0.0f ? rawBearing + 360.0f : rawBearing) - trueAzimuth;
                    final float bearingToScooter = initBearing < 0 ? initBearing + 360.0f : initBearing ;

                    (new Handler(Looper.getMainLooper())).post(() -> getView().rotateDirectionTo(bearingToScooter));
                }
        );
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
        synchronized (ScooterMapPresenter.this) {
            // Any status other than low, no contact or unreliable counts as good.
            if ((accuracy != SensorManager.SENSOR_STATUS_ACCURACY_LOW) &&
                (accuracy != SensorManager.SENSOR_STATUS_NO_CONTACT) &&
                (accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE)) {

                successCount++;
                // On the 11th good report the warning is hidden; on the 21st bad one it is shown.
                // Each count restarts from zero after it fires.
                if (successCount > 10) {
                    successCount = 0;
                    getView().showSensorFailed(View.GONE);
                }
            } else {
                failCount++;
                if (failCount > IGNORE_THRESHOLD) {
                    failCount = 0;
                    getView().showSensorFailed(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The one-argument accuracy callback is ignored; sensor accuracy is handled by the
     * two-argument overload above.
     */
    @Override public void onAccuracyChanged(int accuracy) {
        // no-op
    }
}
