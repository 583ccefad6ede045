/*
 * Keeps one process-wide snapshot each of network connectivity, scooter connection and vehicle
 * data, and scooter status, and posts every change on an Otto bus; status changes from connection
 * and key events also go to a LiveData. Changes arrive through three broadcast receivers that
 * startService registers: system connectivity changes, local scooter connect and key notices, and
 * local install start and complete notices. A scooter connection triggers a BLE device-info read.
 * That read is followed either by a legacy OQC read or by a lookup of frame, engine, model,
 * assembly and displacement, from settings or, when online, from the server, and onScooterEvent
 * folds each result into a new ScooterEvent. Each snapshot is replaced, not edited, under the
 * instance lock, and most updates clone it there and post the copy after leaving the lock. The
 * @Produce methods hand the current snapshot to new bus subscribers, which only happens after
 * startService has registered the instance on the bus.
 */
package com.solvino.sunray.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.navigation.data.NavigationEvent;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.utils.events.ScooterInfoEvent;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Singleton whose instance comes from getInstance. All mutable state below is read and written
 * while holding this instance's monitor.
 */
public class EventManager {
    /**
     * Created lazily inside getInstance, which holds the class lock.
     */
    private static EventManager eventManager = null;

    /**
     * Selects the branch of onScooterEvent, and each constant fixes the type of the object passed
     * with it: an Intent for CONNECTED_STATUS_EVENT and KEY_ON_OFF_EVENT, a ScooterDeviceInfo, a
     * ScooterInfoEvent, and the bike serial number String for SCOOTER_INFO_FETCHED.
     */
    private enum SCOOTER_EVENT_TYPE {
        CONNECTED_STATUS_EVENT,
        SCOOTER_DEVICE_INFO,
        DEPRECATED_SCOOTER_DEVICE_INFO,
        KEY_ON_OFF_EVENT,
        SCOOTER_INFO_FETCHED,
    }

    /**
     * Filled by the application component at the end of the constructor, so these are null until
     * inject returns.
     */
    @Inject
    ShareAccountService shareAccountService;
    @Inject
    Bus eventBus;
    @Inject
    AppSettings appSettings;
    @Inject
    BleManager bleManager;
    @Inject
    ApiDataRepository apiDataRepository;

    /**
     * Starts as disconnected, with state 0 and timestamp -1, until checkNetworkEvent runs in
     * startService.
     */
    private NetworkEvent networkEvent = new NetworkEvent(0, -1L);
    /**
     * The scooter snapshot is non-null from the start with every vehicle field empty, so the info
     * branches of onScooterEvent read its fields without a null check.
     */
    private ScooterEvent scooterEvent = new ScooterEvent(0, 0, false, null, null, null, null, null, -1, -1L, null);
    /**
     * Arguments in the order used throughout: legacy OQC, connected, key on, transferring,
     * navigating. All start false.
     */
    private ScooterStatusEvent scooterStatusEvent = new ScooterStatusEvent(false, false, false, false, false);

    /**
     * Updated only on connection and key changes; install and navigation changes reach the bus but
     * not this LiveData.
     */
    private MutableLiveData<ScooterStatusEvent> scooterStatusEventLiveData = new MutableLiveData<>();

    /**
     * Each receiver has a flag so that repeated startService and stopService calls neither
     * register twice nor unregister a receiver that is not registered, which
     * Context.unregisterReceiver rejects with an exception.
     */
    private boolean networkBroadcastReceiverRegistered = false;
    /**
     * Registered on the context for the system connectivity broadcast; each broadcast re-reads the
     * active network.
     */
    private BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null &&
                    ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                checkNetworkEvent(context);
            }
        }
    };

    private boolean scooterBroadcastReceiverRegistered = false;
    /**
     * Receives the local broadcasts registered in startService: connection notices from both the
     * current and the deprecated protocol, and key on/off notices.
     */
    private BroadcastReceiver scooterBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE".equals(intent.getAction()) ||
                        "com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE".equals(intent.getAction())) {
                    // A connection notice without the connected extra is ignored entirely.
                    if (intent.hasExtra("extra_is_connected_value")) {
                        // Any accepted action other than the current connection notice, which here
                        // can only be the deprecated one, marks the scooter as a legacy OQC
                        // device.
                        final boolean deprecatedOqc = !"com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE".equals(intent.getAction());

                        if(intent.getBooleanExtra("extra_is_connected_value", false)) {
                            // Posts the connection first so the snapshot already shows connected,
                            // because fetchScooterInfo further down returns early unless the
                            // snapshot is connected.
                            onScooterEvent(SCOOTER_EVENT_TYPE.CONNECTED_STATUS_EVENT, intent);

                            // Reads the device info over BLE on an IO thread and re-subscribes
                            // through RxRetryWithDelay(500, 5) on failure; an error that still
                            // arrives is only logged.
                            bleManager.getSunrayDeviceInfo()
                                    .subscribeOn(Schedulers.io())
                                    .retryWhen(new RxRetryWithDelay(500, 5))
                                    .subscribe(new Observer<CommonStruct.ScooterDeviceInfo>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(CommonStruct.ScooterDeviceInfo scooterDeviceInfo) {
                                            if (scooterDeviceInfo != null) {
                                                Timber.i("EventManager " + "ScooterDeviceInfo[" + scooterDeviceInfo + "]");
                                                // This call must come before fetchScooterInfo, which
                                                // skips the lookup while the snapshot has no device
                                                // info.
                                                onScooterEvent(SCOOTER_EVENT_TYPE.SCOOTER_DEVICE_INFO, scooterDeviceInfo);

                                                // Legacy devices get their extra data from a
                                                // separate OQC read that is merged into the device
                                                // info; current devices take the settings or server
                                                // path instead.
                                                if (deprecatedOqc) {
                                                    // One attempt with no retry; if it fails, the device
                                                    // info stays without the OQC data.
                                                    bleManager.getDeprecatedOQCInfo()
                                                            .subscribeOn(Schedulers.io())
                                                            .subscribe(new Observer<ScooterInfoEvent>() {
                                                                @Override
                                                                public void onSubscribe(Disposable d) {

                                                                }

                                                                @Override
                                                                public void onNext(ScooterInfoEvent scooterInfoEvent) {
                                                                    if (scooterInfoEvent != null) {
                                                                        onScooterEvent(SCOOTER_EVENT_TYPE.DEPRECATED_SCOOTER_DEVICE_INFO, scooterInfoEvent);
                                                                        Timber.i("EventManager " + "ScooterInfoEvent[" + scooterInfoEvent + "]");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    Timber.e(e, e.getMessage());
                                                                }

                                                                @Override
                                                                public void onComplete() {

                                                                }
                                                            });
                                                } else {
                                                    // Looks up frame, engine, model, assembly and
                                                    // displacement for the serial number that was just
                                                    // put into the snapshot.
                                                    fetchScooterInfo();

                                                    // The device name is only read for a device that
                                                    // reports a serial number.
                                                    if (scooterDeviceInfo.getBikeSeriesNumber() != null) {
                                                        bleManager.getDeviceName()
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(Schedulers.io())
                                                                .retryWhen(new RxRetryWithDelay(500, 5))
                                                                .subscribe(new Observer<String>() {
                                                                    @Override
                                                                    public void onSubscribe(Disposable d) {

                                                                    }

                                                                    @Override
                                                                    public void onNext(String s) {
                                                                        // Stores the name in settings, then reposts the
                                                                        // current ScooterEvent so subscribers get a fresh
                                                                        // event after the name change.
                                                                        appSettings.setVehicleName(s);
                                                                        resendScooterEvent();
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        Timber.e(e, e.getMessage());
                                                                    }

                                                                    @Override
                                                                    public void onComplete() {

                                                                    }
                                                                });
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Timber.e(e, e.getMessage());
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            // A disconnect notice takes the same path; onScooterEvent turns the
                            // false extra into state 0 and clears the vehicle data.
                            onScooterEvent(SCOOTER_EVENT_TYPE.CONNECTED_STATUS_EVENT, intent);
                        }
                    }
                } else if ("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE".equals(intent.getAction())) {
                    // Key notices are handled whether or not a connection notice arrived first.
                    onScooterEvent(SCOOTER_EVENT_TYPE.KEY_ON_OFF_EVENT, intent);
                }
            }
        }
    };

    private boolean scooterStatusBroadcastReceiverRegistered = false;
    /**
     * Tracks install progress: start sets the transferring flag and complete clears it, keeping
     * the other four flags as they were.
     */
    private BroadcastReceiver scooterStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent != null) {
                if ("com.solvino.sunray.intent.action.ACTION_INSTALL_START".equals(intent.getAction())) {
                    final ScooterStatusEvent scooterStatusEventToPost;
                    // The old status is read and the new one written under one lock so that a
                    // concurrent connection or key update is not lost; the clone is posted after
                    // the lock is released.
                    synchronized (EventManager.this) {
                        scooterStatusEvent = new ScooterStatusEvent(scooterStatusEvent.isDeprecatedOqc(), scooterStatusEvent.isConnected(), scooterStatusEvent.isKeyOn(), true, scooterStatusEvent.isNavigating());
                        scooterStatusEventToPost = scooterStatusEvent.clone();
                    }
                    eventBus.post(scooterStatusEventToPost);
                } else if ("com.solvino.sunray.intent.action.ACTION_INSTALL_COMPLETE".equals(intent.getAction())) {
                    final ScooterStatusEvent scooterStatusEventToPost;
                    synchronized (EventManager.this) {
                        scooterStatusEvent = new ScooterStatusEvent(scooterStatusEvent.isDeprecatedOqc(), scooterStatusEvent.isConnected(), scooterStatusEvent.isKeyOn(), false, scooterStatusEvent.isNavigating());
                        scooterStatusEventToPost = scooterStatusEvent.clone();
                    }
                    eventBus.post(scooterStatusEventToPost);
                }
            }
        }
    };

    /**
     * Keeps register and unregister paired, since Otto rejects registering an object whose
     * producers are already registered and unregistering an object that is not registered.
     */
    private boolean eventBusRegistered = false;

    private EventManager() {
        synchronized (EventManager.class) {
            if (eventManager != null) {
                throw new RuntimeException("Please use getInstance() method to get the single instance of EventManager.");
            }
        }

        // The cast requires the application context to be a SunrayApplication and throws
        // ClassCastException otherwise.
        SunrayApplication application = (SunrayApplication) SunrayApplication.getAppContext();
        application.getAppComponent().inject(this);
    }

    /**
     * Builds a new ScooterEvent from the current one plus the incoming data under the lock, clones
     * it, and posts the clone after leaving the lock. The connection and key cases also rebuild
     * the status event and push it to the LiveData. The object is cast to the type that the event
     * type fixes, so a mismatched pair throws ClassCastException.
     */
    private void onScooterEvent(SCOOTER_EVENT_TYPE scooterEventTypeType, Object object) {
        switch (scooterEventTypeType) {
            case CONNECTED_STATUS_EVENT: {
                final Intent scooterIntent = (Intent) object;

                // Same legacy test as in the receiver, recomputed from the intent so this branch
                // does not depend on the caller.
                final boolean deprecatedOqc = !"com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE".equals(scooterIntent.getAction());

                final ScooterEvent scooterEventToPost;
                final ScooterStatusEvent scooterStatusEventToPost;

                // key state: 0 = disconnected, 1 = key off, 2 = key on
                int newKeyOnOffState = 0;
                // Without the connected extra, the state stays 0, the same as a disconnect.
                if (scooterIntent.hasExtra("extra_is_connected_value")) {
                    if (scooterIntent.getBooleanExtra("extra_is_connected_value", false)) {
                        //get the latest keyOnOffState
                        synchronized (this) {
                            // The field starts non-null, so this normally reads the previous key
                            // flag: if the previous snapshot reports key on, a repeated connect
                            // notice keeps state 2 instead of dropping to 1.
                            if (scooterEvent != null) {
                                //connected and scooterEvent already existed
                                if (scooterEvent.isKeyOn()) {
                                    newKeyOnOffState = 2;
                                } else {
                                    newKeyOnOffState = 1;
                                }
                                Timber.d("scooterEvent already existed, take keyOnOffState: %s and put into new ScooterEvent", newKeyOnOffState);
                            } else {
                                //scooterEvent is not ready
                                newKeyOnOffState = 1;
                            }
                        }
                    } else {
                        newKeyOnOffState = 0;
                    }
                }

                synchronized (this) {
                    // A connection change starts a fresh snapshot: device info and vehicle fields
                    // are cleared, the connected timestamp becomes now, and only the legacy flag
                    // and the held bike serial number carry over.
                    scooterEvent = new ScooterEvent(1, newKeyOnOffState, deprecatedOqc, null, null, null, null, null, -1, System.currentTimeMillis(), scooterEvent != null ? scooterEvent.getBikeSeriesNumber() : null);

                    // The status copies the three scooter flags and keeps transferring and
                    // navigating from the previous status.
                    scooterStatusEvent = new ScooterStatusEvent(scooterEvent.isDeprecatedOqc(), scooterEvent.isConnected(), scooterEvent.isKeyOn(), scooterStatusEvent.isTransferring(), scooterStatusEvent.isNavigating());

                    // The clones taken inside the lock are what get posted, so a later replacement
                    // of the fields does not change what this post carries.
                    scooterEventToPost = scooterEvent.cloneEvent();
                    scooterStatusEventToPost = scooterStatusEvent.clone();
                }

                eventBus.post(scooterEventToPost);
                eventBus.post(scooterStatusEventToPost);

                // postValue delivers on the main thread and keeps only the latest value if several
                // are posted before delivery runs.
                scooterStatusEventLiveData.postValue(scooterStatusEventToPost);

                break;
            }
            case SCOOTER_DEVICE_INFO: {
                final CommonStruct.ScooterDeviceInfo scooterDeviceInfo = (CommonStruct.ScooterDeviceInfo) object;

                final ScooterEvent scooterEventToPost;
                synchronized (this) {
                    // Persists the serial number reported by the device before the snapshot is
                    // replaced.
                    appSettings.setScooterInfoSerialNo(scooterDeviceInfo.getBikeSeriesNumber());
                    // Attaches the device info and keeps state, legacy flag and connected
                    // timestamp. The vehicle fields reset to empty here and are filled again only
                    // by SCOOTER_INFO_FETCHED.
                    scooterEvent = new ScooterEvent(
                            0,
                            scooterEvent.getState(),
                            scooterEvent.isDeprecatedOqc(),
                            scooterDeviceInfo,
                            null,
                            null,
                            null,
                            null,
                            -1,
                            scooterEvent.getConnectedTimestamp(),
                            scooterEvent != null ? scooterEvent.getBikeSeriesNumber() : null);
                    scooterEventToPost = scooterEvent.cloneEvent();
                }
                eventBus.post(scooterEventToPost);

                break;
            }
            case DEPRECATED_SCOOTER_DEVICE_INFO: {
                final CommonStruct.ScooterDeviceInfo deepCopyDeviceInfo;
                synchronized (this) {
                    // Legacy OQC data can only be merged into device info that arrived earlier;
                    // otherwise the event is dropped and nothing is posted.
                    if (scooterEvent.getScooterDeviceInfo() == null) {
                        Timber.d("scooterEvent.getScooterDeviceInfo() == null, won't handle the DEPRECATED_SCOOTER_DEVICE_INFO");
                        return;
                    }

                    // Merges into a clone so that the device info held by the current snapshot is
                    // not changed outside the lock.
                    deepCopyDeviceInfo = scooterEvent.getScooterDeviceInfo().clone();
                }

                deepCopyDeviceInfo.setDataFromScooterInfoEvent((ScooterInfoEvent) object);

                final ScooterEvent scooterEventToPost;
                // Persists the serial number as the merged info now reports it.
                appSettings.setScooterInfoSerialNo(deepCopyDeviceInfo.getBikeSeriesNumber());
                synchronized (this) {
                    // Another event may have replaced the snapshot between the two locked
                    // sections, so state and timestamp are taken from whatever is current at this
                    // point.
                    scooterEvent = new ScooterEvent(
                            0,
                            scooterEvent.getState(),
                            scooterEvent.isDeprecatedOqc(),
                            deepCopyDeviceInfo,
                            null,
                            null,
                            null,
                            null,
                            -1,
                            scooterEvent.getConnectedTimestamp(),
                            scooterEvent != null ? scooterEvent.getBikeSeriesNumber() : null);
                    scooterEventToPost = scooterEvent.cloneEvent();
                }
                eventBus.post(scooterEventToPost);
                break;
            }
            case KEY_ON_OFF_EVENT: {
                final Intent scooterIntent = (Intent) object;

                // A missing key extra counts as key off: for example, an extra of true gives state
                // 2, and false or absent gives 1.
                Boolean isKeyOn = false;
                if (scooterIntent.hasExtra("extra_is_key_on_value")) {
                    isKeyOn = scooterIntent.getBooleanExtra("extra_is_key_on_value", false);
                }
                Timber.d("isKeyOn: %b", isKeyOn);

                final ScooterEvent scooterEventToPost;
                final ScooterStatusEvent scooterStatusEventToPost;
                synchronized (this) {
                    // Unlike the other cases, a key change keeps the device info and all five
                    // vehicle values, so toggling the key does not force another lookup.
                    scooterEvent = new ScooterEvent(
                            2,
                            isKeyOn ? 2 : 1,
                            scooterEvent.isDeprecatedOqc(),
                            scooterEvent.getScooterDeviceInfo(),
                            scooterEvent.getFrameNo(),
                            scooterEvent.getEngineNo(),
                            scooterEvent.getModelNo(),
                            scooterEvent.getAssemblyNo(),
                            scooterEvent.getDisplacement(),
                            scooterEvent.getConnectedTimestamp(),
                            scooterEvent != null ? scooterEvent.getBikeSeriesNumber() : null);

                    scooterStatusEvent = new ScooterStatusEvent(scooterEvent.isDeprecatedOqc(), scooterEvent.isConnected(), scooterEvent.isKeyOn(), scooterStatusEvent.isTransferring(), scooterStatusEvent.isNavigating());

                    scooterEventToPost = scooterEvent.cloneEvent();
                    scooterStatusEventToPost = scooterStatusEvent.clone();
                }
                eventBus.post(scooterEventToPost);
                eventBus.post(scooterStatusEventToPost);

                scooterStatusEventLiveData.postValue(scooterStatusEventToPost);

                break;
            }
            case SCOOTER_INFO_FETCHED: {
                // Reads the persisted values for this serial number rather than taking them from
                // the caller, so the settings path and the server path finish the same way.
                final String bikeSeriesNumber = (String) object;
                final String persistentFrameNo = appSettings.getScooterInfoFrameNo(bikeSeriesNumber);
                final String persistentEngineNo = appSettings.getScooterInfoEngineNo(bikeSeriesNumber);
                final String persistentModelNo = appSettings.getScooterInfoModelNo(bikeSeriesNumber);
                final String persistentAssemblyNo = appSettings.getScooterInfoAssemblyNo(bikeSeriesNumber);
                final int persistentDisplacement = appSettings.getScooterInfoDisplacement(bikeSeriesNumber);

                // All five values must be present and the displacement positive; otherwise the
                // snapshot stays as it is and only a warning is logged.
                if (isValidFrameNo(persistentFrameNo)
                        && isValidEngineNo(persistentEngineNo)
                        && isValidModelNo(persistentModelNo)
                        && isValidAssemblyNo(persistentAssemblyNo)
                        && persistentDisplacement > 0) {
                    final ScooterEvent scooterEventToPost;
                    synchronized (this) {
                        // A positive fake displacement from settings overrides the stored one:
                        // with a fake value of 0 and a stored 150 the result is 150, while a fake
                        // 200 gives 200 whatever is stored.
                        scooterEvent = new ScooterEvent(
                                0,
                                scooterEvent.getState(),
                                scooterEvent.isDeprecatedOqc(),
                                scooterEvent.getScooterDeviceInfo(),
                                persistentFrameNo,
                                persistentEngineNo,
                                persistentModelNo,
                                persistentAssemblyNo,
                                appSettings.getFakeDisplacement() > 0 ? appSettings.getFakeDisplacement() : persistentDisplacement,
                                scooterEvent.getConnectedTimestamp(),
                                scooterEvent != null ? scooterEvent.getBikeSeriesNumber() : null
                        );

                        scooterEventToPost = scooterEvent.cloneEvent();
                    }
                    eventBus.post(scooterEventToPost);
                } else {
                    Timber.w("scooter info is not fetched correctly: bikeSeriesNumber = %s, persistentFrameNo = %s, persistentEngineNo = %s, persistentModelNo= %s, persistentAssemblyNo = %s, persistentDisplacement = %d",
                            bikeSeriesNumber,
                            persistentFrameNo,
                            persistentEngineNo,
                            persistentModelNo,
                            persistentAssemblyNo,
                            persistentDisplacement);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * All five validators apply the same rule: a value is valid only when it is non-null and not
     * blank. For example, null, "" and "   " fail, while " A1 " passes because only the trimmed
     * length is tested.
     */
    public static boolean isValidBikeSeriesNumber(String bikeSerialNumber) {
        return !TextUtils.isEmpty(bikeSerialNumber) && bikeSerialNumber.trim().length() > 0;
    }

    public static boolean isValidFrameNo(String frameNo) {
        return !TextUtils.isEmpty(frameNo) && frameNo.trim().length() > 0;
    }

    public static boolean isValidEngineNo(String engineNo) {
        return !TextUtils.isEmpty(engineNo) && engineNo.trim().length() > 0;
    }

    public static boolean isValidModelNo(String modelNo) {
        return !TextUtils.isEmpty(modelNo) && modelNo.trim().length() > 0;
    }

    public static boolean isValidAssemblyNo(String assemblyNo) {
        return !TextUtils.isEmpty(assemblyNo) && assemblyNo.trim().length() > 0;
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static EventManager getInstance() {
        if (eventManager == null) {
            eventManager = new EventManager();
        }

        return eventManager;
    }

    /**
     * Exposed as read-only LiveData, so only this class can post to it.
     */
    public LiveData<ScooterStatusEvent> getScooterStatusEventLiveData() {
        return scooterStatusEventLiveData;
    }

    /**
     * Loads the scooter info from the stored settings, or from the server when it is missing there.
     */
    protected void fetchScooterInfo() {
        // Takes a clone of the snapshot so that the checks below see one consistent state without
        // holding the lock during settings or network access.
        final ScooterEvent scooterEvent;

        synchronized (this) {
            scooterEvent = this.scooterEvent == null ? null : this.scooterEvent.cloneEvent();
        }

        // Needs a connected scooter whose device info has already been read, since the lookup is
        // keyed by its serial number.
        if (scooterEvent != null &&
                scooterEvent.isConnected() &&
                scooterEvent.getScooterDeviceInfo() != null) {
            final String bikeSeriesNumber = scooterEvent.getScooterDeviceInfo().getBikeSeriesNumber();

            // Proceeds only when the serial number is usable and at least one of the five vehicle
            // values is still missing; a complete snapshot is left alone.
            if (isValidBikeSeriesNumber(bikeSeriesNumber) &&
                    (!isValidFrameNo(scooterEvent.getFrameNo())
                            || !isValidEngineNo(scooterEvent.getEngineNo())
                            || !isValidModelNo(scooterEvent.getModelNo())
                            || !isValidAssemblyNo(scooterEvent.getAssemblyNo())
                            || scooterEvent.getDisplacement() <= 0)) {
                final String persistentFrameNo = appSettings.getScooterInfoFrameNo(bikeSeriesNumber);
                final String persistentEngineNo = appSettings.getScooterInfoEngineNo(bikeSeriesNumber);
                final String persistentModelNo = appSettings.getScooterInfoModelNo(bikeSeriesNumber);
                final String persistentAssemblyNo = appSettings.getScooterInfoAssemblyNo(bikeSeriesNumber);
                final int persistentDisplacement = appSettings.getScooterInfoDisplacement(bikeSeriesNumber);

                // Settings act as a cache keyed by serial number: when all five values are stored,
                // no server request is made.
                if (isValidFrameNo(persistentFrameNo)
                        && isValidEngineNo(persistentEngineNo)
                        && isValidModelNo(persistentModelNo)
                        && isValidAssemblyNo(persistentAssemblyNo)
                        && persistentDisplacement > 0) {
                    onScooterEvent(SCOOTER_EVENT_TYPE.SCOOTER_INFO_FETCHED, bikeSeriesNumber);
                } else {
                    // While offline, the lookup is skipped; checkNetworkEvent calls this method
                    // again when a connected network is seen.
                    if (!isNetworkConnected()) {
                        Timber.d("network is not connected, get the scooter info next time");
                        return;
                    }

                    apiDataRepository
                            .getPairingComponents(null, bikeSeriesNumber, null)
                            .subscribeOn(Schedulers.io())
                            .subscribe(vehicle -> {

                                // Each server value is stored only if it passes the same validity
                                // rule, so a blank reply does not overwrite a stored value. VIN,
                                // model, assembly and displacement are also written to the global
                                // settings besides the per-serial ones.
                                if (isValidFrameNo(vehicle.getVinNumber())) {
                                    appSettings.setVinNumber(vehicle.getVinNumber());
                                    appSettings.setScooterInfoFrameNo(bikeSeriesNumber, vehicle.getVinNumber());
                                }

                                if (isValidEngineNo(vehicle.getEngineNumber())) {
                                    appSettings.setScooterInfoEngineNo(bikeSeriesNumber, vehicle.getEngineNumber());
                                }

                                if (isValidModelNo(vehicle.getModelNumber())) {
                                    appSettings.setModelNo(vehicle.getModelNumber());
                                    appSettings.setScooterInfoModelNo(bikeSeriesNumber, vehicle.getModelNumber());
                                }

                                if (isValidAssemblyNo(vehicle.getAssemblyNumber())) {
                                    appSettings.setAssemblyNo(vehicle.getAssemblyNumber());
                                    appSettings.setScooterInfoAssemblyNo(bikeSeriesNumber, vehicle.getAssemblyNumber());
                                }

                                if (vehicle.getDisplacement() > 0) {
                                    appSettings.setScooterInfoDisplacement(bikeSeriesNumber, vehicle.getDisplacement());
                                    appSettings.setEngineDisplacement(vehicle.getDisplacement());
                                }

                                // Applied through SCOOTER_INFO_FETCHED, which re-reads settings
                                // and updates the snapshot only if all five values are now
                                // present, so a partial reply leaves the snapshot unchanged.
                                onScooterEvent(SCOOTER_EVENT_TYPE.SCOOTER_INFO_FETCHED, bikeSeriesNumber);
                            }, error -> {
                                // Errors are only logged; the next connection or network change
                                // runs the lookup again.
                                Timber.e(error);
                            });
                }
            }
        }
    }

    /**
     * Publishes the current network state, then registers the receivers and finally the bus. It
     * may be called repeatedly, because each registration is guarded by its flag.
     */
    public void startService() {
        synchronized (this) {
            Context context = SunrayApplication.getAppContext();
            if (context != null) {
                // Runs before bus registration, so the network snapshot is already current when
                // the @Produce methods are first called.
                checkNetworkEvent(context);

                if (!networkBroadcastReceiverRegistered) {
                    // The system broadcast is registered on the context, while the scooter and
                    // install notices are app-local and go through LocalBroadcastManager.
                    context.registerReceiver(networkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    networkBroadcastReceiverRegistered = true;
                }

                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                if (localBroadcastManager != null) {
                    // requestConnectionState is called on every startService call, before the flag
                    // is checked. The scooter receiver is registered only when that call returns
                    // true, so a later startService call can still register it.
                    if (bleManager.requestConnectionState() && !scooterBroadcastReceiverRegistered) {
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE");
                        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE");
                        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE");
                        localBroadcastManager.registerReceiver(scooterBroadcastReceiver, intentFilter);
                        scooterBroadcastReceiverRegistered = true;
                    }

                    if (!scooterStatusBroadcastReceiverRegistered) {
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_INSTALL_START");
                        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_INSTALL_COMPLETE");
                        localBroadcastManager.registerReceiver(scooterStatusBroadcastReceiver, intentFilter);
                        scooterStatusBroadcastReceiverRegistered = true;
                    }
                }
            }

            if (!eventBusRegistered) {
                // When Otto registers an object with @Produce methods, it calls them for existing
                // subscribers, so those subscribers get the latest network, scooter and status
                // snapshots right away.
                eventBus.register(this);
                eventBusRegistered = true;
            }
        }
    }

    /**
     * Undoes startService in reverse order and clears each flag so that a later startService
     * registers everything again; the snapshots themselves are kept.
     */
    public void stopService() {
        synchronized (this) {
            if (eventBusRegistered) {
                eventBus.unregister(this);
                eventBusRegistered = false;
            }

            Context context = SunrayApplication.getAppContext();
            if (context != null) {
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                if (localBroadcastManager != null) {
                    if (scooterStatusBroadcastReceiverRegistered) {
                        localBroadcastManager.unregisterReceiver(scooterStatusBroadcastReceiver);
                        scooterStatusBroadcastReceiverRegistered = false;
                    }

                    if (scooterBroadcastReceiverRegistered) {
                        localBroadcastManager.unregisterReceiver(scooterBroadcastReceiver);
                        scooterBroadcastReceiverRegistered = false;
                    }
                }

                if (networkBroadcastReceiverRegistered) {
                    context.unregisterReceiver(networkBroadcastReceiver);
                    networkBroadcastReceiverRegistered = false;
                }
            }
        }
    }

    /**
     * checkNetworkEvent sets state 1 only when the active network is connected.
     */
    public boolean isNetworkConnected() {
        synchronized (this) {
            return networkEvent != null && networkEvent.getState() == 1;
        }
    }

    public int getNetworkState() {
        synchronized (this) {
            return networkEvent == null ? 0 : networkEvent.getState();
        }
    }

    public long getNetworkConnectedTimestamp() {
        synchronized (this) {
            return networkEvent == null ? -1L : networkEvent.getConnectedTimestamp();
        }
    }

    /**
     * Returns the held object itself, not a clone.
     */
    @Produce
    public NetworkEvent produceNetworkEvent() {
        synchronized (this) {
            return networkEvent;
        }
    }

    /**
     * Uses the scooter snapshot and falls back to the status event only when there is no snapshot.
     */
    public boolean isScooterConnected() {
        synchronized (this) {
            return scooterEvent != null ? scooterEvent.isConnected() : scooterStatusEvent != null && scooterStatusEvent.isConnected();
        }
    }

    public boolean isKeyOn() {
        synchronized (this) {
            return scooterEvent != null ? scooterEvent.isKeyOn() : scooterStatusEvent != null && scooterStatusEvent.isKeyOn();
        }
    }

    public int getScooterState() {
        synchronized (this) {
            return scooterEvent == null ? 0 : scooterEvent.getState();
        }
    }

    public boolean isDeprecatedOqc() {
        synchronized (this) {
            return scooterEvent != null ? scooterEvent.isDeprecatedOqc() : scooterStatusEvent != null && scooterStatusEvent.isDeprecatedOqc();
        }
    }

    public CommonStruct.ScooterDeviceInfo getScooterDeviceInfo() {
        synchronized (this) {
            return scooterEvent == null ? null : scooterEvent.getScooterDeviceInfo();
        }
    }

    /**
     * When device info is present, returns the per-serial value from settings instead of the
     * snapshot field, so a value stored by the server lookup shows up even if the snapshot has not
     * been rebuilt. The engine, model, assembly and displacement getters follow the same pattern.
     */
    public String getScooterFrameNo() {
        if (getScooterDeviceInfo() != null) {
            return appSettings.getScooterInfoFrameNo(getScooterDeviceInfo().getBikeSeriesNumber());
        }
        synchronized (this) {
            return scooterEvent == null ? null : scooterEvent.getFrameNo();
        }
    }

    public String getScooterEngineNo() {
        if (getScooterDeviceInfo() != null) {
            return appSettings.getScooterInfoEngineNo(getScooterDeviceInfo().getBikeSeriesNumber());
        }
        synchronized (this) {
            return scooterEvent == null ? null : scooterEvent.getEngineNo();
        }
    }

    public String getScooterModelNo() {
        if (getScooterDeviceInfo() != null) {
            return appSettings.getScooterInfoModelNo(getScooterDeviceInfo().getBikeSeriesNumber());
        }
        synchronized (this) {
            return scooterEvent == null ? null : scooterEvent.getModelNo();
        }
    }

    public String getScooterAssemblyNo() {
        if (getScooterDeviceInfo() != null) {
            return appSettings.getScooterInfoAssemblyNo(getScooterDeviceInfo().getBikeSeriesNumber());
        }
        synchronized (this) {
            return scooterEvent == null ? null : scooterEvent.getAssemblyNo();
        }
    }

    /**
     * Returns -1 when there is neither device info nor a snapshot; otherwise the settings value is
     * returned as stored.
     */
    public int getScooterDisplacement() {
        if (getScooterDeviceInfo() != null) {
            return appSettings.getScooterInfoDisplacement(getScooterDeviceInfo().getBikeSeriesNumber());
        }
        synchronized (this) {
            return scooterEvent == null ? -1 : scooterEvent.getDisplacement();
        }
    }

    public long getScooterConnectedTimestamp() {
        synchronized (this) {
            return scooterEvent == null ? -1L : scooterEvent.getConnectedTimestamp();
        }
    }

    /**
     * Posts the current snapshot object itself, not a clone, while holding the lock.
     */
    public void resendScooterEvent() {
        synchronized (this) {
            eventBus.post(scooterEvent);
        }
    }

    @Produce
    public ScooterEvent produceScooterEvent() {
        synchronized (this) {
            return scooterEvent;
        }
    }

    public boolean isScooterTransferring() {
        synchronized (this) {
            return scooterStatusEvent != null && scooterStatusEvent.isTransferring();
        }
    }

    public boolean isScooterNavigating() {
        synchronized (this) {
            return scooterStatusEvent != null && scooterStatusEvent.isNavigating();
        }
    }

    /**
     * Rebuilds only the navigating flag, and a null event counts as not navigating. The new status
     * is posted while the lock is held and is not pushed to the LiveData.
     */
    @Subscribe
    public void navigationEventReceived(NavigationEvent ne) {
        synchronized (this) {
            // navigation state 0 means navigating
            scooterStatusEvent = new ScooterStatusEvent(scooterStatusEvent.isDeprecatedOqc(), scooterStatusEvent.isConnected(), scooterStatusEvent.isKeyOn(), scooterStatusEvent.isTransferring(), ne != null && ne.navigationState == 0);
            eventBus.post(scooterStatusEvent);
        }
    }

    @Produce
    public ScooterStatusEvent produceScooterStatusEvent() {
        synchronized (this) {
            return scooterStatusEvent;
        }
    }

    /**
     * Sets the network snapshot from the active network: connected gives state 1 with the current
     * time, and anything else gives state 0 with -1. If no ConnectivityManager is returned,
     * nothing changes and nothing is posted.
     */
    private void checkNetworkEvent(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                final NetworkEvent networkEventToPost;
                synchronized (this) {
                    networkEvent = new NetworkEvent(1, System.currentTimeMillis());
                    networkEventToPost = networkEvent.clone();
                }
                eventBus.post(networkEventToPost);
                // A connected network retries any scooter info lookup that was skipped while
                // offline.
                fetchScooterInfo();
            } else {
                final NetworkEvent networkEventToPost;
                synchronized (this) {
                    networkEvent = new NetworkEvent(0, -1L);
                    networkEventToPost = networkEvent.clone();
                }
                eventBus.post(networkEventToPost);
            }
        }
    }
}
