/*
 * Android service that turns app command intents into install work on a device transmitter.
 * onCreate injects dependencies, registers a local receiver for connection, navigation and key
 * notices, and binds SunrayBTService. The transmitter is built lazily by getTransmitter, and only
 * once the bound service is stored. A command that arrives before then is parked in targetIntent
 * and replayed by initTransmitter. A disconnect notice, loss of the bound service or
 * ACTION_DISCONNECT_TO_DEVICE stops the service, and onDestroy tears everything down.
 */
package com.solvino.sunray.communication;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.SunrayBleAdapter;
import com.solvino.sunray.cmu.library.SunrayConnectionLibrary;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.SunrayBTServiceConnection;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.communication.transmitter.Transmitter_1_5;
import com.solvino.sunray.communication.transmitter.backward.device_1_0.ListenState;
import com.solvino.sunray.communication.transmitter.backward.device_1_0.Transmitter;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.preference.AppSettings;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class TransmissionService extends Service {

    /**
     * Wait after the resource poll ends, whether it succeeded or not, before triggerInstall is
     * called.
     */
    private final static int TRIGGER_SYNC_FW_DELAY_SECOND = 5;
    /**
     * Applied twice in every poll attempt: before renewDeviceInfo and again before
     * getSunrayVersion. Each attempt therefore waits at least 2 seconds.
     */
    private final static int CHECK_RESOURCE_VERSION_DELAY_SECOND = 1;
    /**
     * retry(30) resubscribes up to 30 times, so up to 31 attempts run. That is at least 31 × 2 =
     * 62 seconds of waiting, plus the final 5-second delay, before install is triggered.
     */
    private final static int RETRY_CHECK_RESOURCE_VERSION_COUNT = 30;

    /**
     * Set in onServiceConnected and cleared in onDestroy; getTransmitter will not build a
     * transmitter while this is null.
     */
    SunrayBTService sunrayBTService;
    private final LocalBinder binder = new LocalBinder();
    /**
     * Null until getTransmitter succeeds; stays null if the stored device type is INVALID, so
     * creation is retried on each later getTransmitter call.
     */
    private ITransmitter transmitter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Overwritten by every connection-status broadcast, even a disconnected one. Stays null until
     * such a broadcast carries a device type, and is passed to the OTA readiness check.
     */
    private ISunrayBTConnectionManager.DEVICE_TYPE deviceProtocolVersion;

    @Inject
    AppSettings appSettings;
    @Inject
    BleManager bleManager;
    @Inject
    DashboardManager dashboardManager;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public TransmissionService getService() {
            return TransmissionService.this;
        }
    }

    /**
     * Holds at most one pending command; a second command arriving before the transmitter exists
     * replaces the first. Cleared after replay in initTransmitter.
     */
    private Intent targetIntent;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // All six command actions follow the same pattern. getTransmitter itself tries to create
        // the transmitter, so the intent is parked only if creation is still impossible.
        // START_NOT_STICKY tells the system not to recreate the service after it is killed. A null
        // or unknown intent gets the default from super.
        if (intent != null && Contract.ACTION_STOP_INSTALL_TASK.equals(intent.getAction())) {
            if (getTransmitter() == null) {
                targetIntent = intent;
                return START_NOT_STICKY;
            } else {
                handleIntent(intent);
                return START_NOT_STICKY;
            }
        } else if (intent != null && Contract.ACTION_SYNC_DEVICE.equals(intent.getAction())) {
            if (getTransmitter() == null) {
                targetIntent = intent;
                return START_NOT_STICKY;
            } else {
                handleIntent(intent);
                return START_NOT_STICKY;
            }
        } else if (intent != null && Contract.ACTION_INSTALL_CREATION.equals(intent.getAction())) {
            if (getTransmitter() == null) {
                targetIntent = intent;
                return START_NOT_STICKY;
            } else {
                handleIntent(intent);
                return START_NOT_STICKY;
            }
        } else if (intent != null && Contract.ACTION_UPDATE_FIRMWARE.equals(intent.getAction())) {
            if (getTransmitter() == null) {
                targetIntent = intent;
                return START_NOT_STICKY;
            } else {
                handleIntent(intent);
                return START_NOT_STICKY;
            }
        } else if (intent != null && Contract.ACTION_SYNC_GALLERY.equals(intent.getAction())) {
            if (getTransmitter() == null) {
                targetIntent = intent;
                return START_NOT_STICKY;
            } else {
                handleIntent(intent);
                return START_NOT_STICKY;
            }
        } else if (intent != null && Contract.ACTION_SEND_RESOURCE_COMPLETE.equals(intent.getAction())) {
            if (getTransmitter() == null) {
                targetIntent = intent;
                return START_NOT_STICKY;
            } else {
                handleIntent(intent);
                return START_NOT_STICKY;
            }
        } else if (intent != null && Contract.ACTION_DISCONNECT_TO_DEVICE.equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * getTransmitter is called first for every received action. Once the BT service is bound, any
     * broadcast can therefore create the transmitter and replay a parked command.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ITransmitter transmitter = getTransmitter();
            // The filter registered in onCreate admits only these four actions, so getAction is
            // non-null here.
            if (intent.getAction().equals("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE") ||
                    intent.getAction().equals("com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE")) {
                boolean isConnected = intent.getBooleanExtra("extra_is_connected_value", false);
                ISunrayBTConnectionManager.DEVICE_TYPE deviceType = (ISunrayBTConnectionManager.DEVICE_TYPE)intent.getSerializableExtra("extra_device_type");
                deviceProtocolVersion = deviceType;
                Timber.d("ACTION_DEVICE_CONNECTED_STATUS_NOTICE : %b, deviceType: %s, SunrayBTService: %s", isConnected, (deviceType==null ? "null" : deviceType.toString()), sunrayBTService);
                if (!isConnected) {
                    stopSelf();
                }
            } else if (intent.getAction().equals("com.solvino.sunray.intent.action.ACTION_NAVIGATION_COMPLETE")) {
                Timber.i("get ACTION_NAVIGATION_COMPLETE");
                if (transmitter != null && sunrayBTService != null) {
                    Timber.i("triggerInstallIfPreviousFailed on ACTION_NAVIGATION_COMPLETE");
                    transmitter.triggerInstallIfPreviousFailed();
                }
            } else if (intent.getAction().equals("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE")) {
                Timber.i("get ACTION_DEVICE_KEY_ON_OFF_NOTICE");
                boolean isKeyOn = intent.getBooleanExtra("extra_is_key_on_value", false);
                // Key-off notices are ignored; only key-on triggers an install.
                if (!isKeyOn)
                    return;

                if (transmitter != null && sunrayBTService != null) {
                    Timber.i("triggerInstall on ACTION_DEVICE_KEY_ON_OFF_NOTICE");
                    transmitter.triggerInstall();
                }
            }
        }
    };

    private SunrayBTServiceConnection mConnection = new SunrayBTServiceConnection() {
        @Override
        public void onServiceConnected(SunrayBTService service) {
            Timber.d("TransmissionService: onServiceConnected for SunrayBTService");
            sunrayBTService = service;
            // Runs right after sunrayBTService is set, so from here on getTransmitter can build
            // the transmitter.
            SunrayConnectionLibrary.requestConnectionStatus(TransmissionService.this);
        }

        @Override
        public void onServiceDisconnected(SunrayBTService service) {
            Timber.d("TransmissionService: onServiceDisconnected for SunrayBTService %s", service);
            stopSelf();
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        ((SunrayApplication)getApplicationContext()).getAppComponent().inject(this);
        Timber.e("Transmission service created");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE");
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE");
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_NAVIGATION_COMPLETE");
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
        SunrayBTService.bindService(this, mConnection);
    }

    @Override
    public void onDestroy() {
        Timber.d("Transmission service destroyed");
        // Disposing first stops a running resource poll from calling triggerInstall during
        // teardown.
        disposables.dispose();
        // If the service is bound but no transmitter exists yet, this call creates one, possibly
        // replaying targetIntent, before destroying it.
        if (getTransmitter() != null) {
            getTransmitter().onDestroy();
            transmitter = null;
        }
        SunrayBTService.unbindService(mConnection);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        sunrayBTService = null;
        super.onDestroy();
    }

    /**
     * Lazy accessor; returns null while sunrayBTService is null or the device type is INVALID.
     */
    private ITransmitter getTransmitter() {
        if (transmitter == null && sunrayBTService != null) {
            initTransmitter();
        }
        return transmitter;
    }

    /**
     * Precondition: callers check that getTransmitter is non-null, because the first five branches
     * dereference it directly. Returns true for stop and for the asynchronous resource case. For
     * the other actions it returns true only when triggerInstall reports true.
     */
    private boolean handleIntent(Intent intent) {
        Timber.d("handle intent: %s", intent.toString());
        if (intent != null && Contract.ACTION_STOP_INSTALL_TASK.equals(intent.getAction())) {
            getTransmitter().abortInstallTasks();
            return true;
        } else if (intent != null && Contract.ACTION_SYNC_DEVICE.equals(intent.getAction())) {
            if (getTransmitter().triggerInstall()) {
                return true;
            }
        } else if (intent != null && Contract.ACTION_INSTALL_CREATION.equals(intent.getAction())) {
            if (getTransmitter().triggerInstall()) {
                return true;
            }
        } else if (intent != null && Contract.ACTION_UPDATE_FIRMWARE.equals(intent.getAction())) {
            Timber.d("ACTION_UPDATE_FIRMWARE ");
            if (getTransmitter().triggerInstall()) {
                return true;
            }
        } else if (intent != null && Contract.ACTION_SYNC_GALLERY.equals(intent.getAction())) {
            Timber.tag("alex").e("ACTION_SYNC_GALLERY ");
            if (getTransmitter().triggerInstall()) {
                return true;
            }
        } else if (intent != null && Contract.ACTION_SEND_RESOURCE_COMPLETE.equals(intent.getAction())) {
            // checkSunrayResourceUpdated never errors; it emits false when not ready. flatMap
            // turns false into an error so retry resubscribes, which restarts its timer. After the
            // retries run out, onErrorReturnItem emits false, and onNext still triggers the
            // install 5 seconds later.
            Timber.d("ACTION_SEND_RESOURCE_COMPLETE ");
            // Poll the device until the new resource version is ready, then trigger the install
            checkSunrayResourceUpdated()
                    .flatMap(isReady -> isReady ? Observable.just(true)
                            : Observable.<Boolean>error(new RuntimeException("resource is not ready, need retry later")))
                    .retry(RETRY_CHECK_RESOURCE_VERSION_COUNT)
                    .onErrorReturnItem(false)
                    .delay(TRIGGER_SYNC_FW_DELAY_SECOND, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) { disposables.add(d); }

                        @Override
                        public void onNext(final Boolean isUpdated) {
                            Timber.d("isUpdated: %b", isUpdated);
                            // Looked up at emission time rather than captured, since the
                            // transmitter may have been created or cleared during the long poll.
                            ITransmitter current = getTransmitter();
                            if (current != null) {
                                current.triggerInstall();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.d("getSunrayVersion onError");
                        }

                        @Override
                        public void onComplete() {
                            Timber.d("getSunrayVersion onCompleted");
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * One polling attempt. It waits 1 s, renews device info, waits 1 s, then reads the version and
     * stores it in appSettings. It then asks OTAManager whether the linked device's resource is
     * ready, using the stored version and deviceProtocolVersion. A null version, a not-ready
     * result or any upstream error becomes a single false, so subscribers never see onError.
     */
    public Observable<Boolean> checkSunrayResourceUpdated() {
        Timber.d("try checkSunrayResourceUpdated");
        return Observable.timer(CHECK_RESOURCE_VERSION_DELAY_SECOND, TimeUnit.SECONDS)
                .flatMap(l -> bleManager.renewDeviceInfo()
                        .delay(CHECK_RESOURCE_VERSION_DELAY_SECOND, TimeUnit.SECONDS)
                        .flatMap(b -> bleManager.getSunrayVersion())
                        .map(sunrayVersion -> {
                            if (sunrayVersion == null)
                                throw new RuntimeException("sunrayVersion == null, need retry later");

                            Timber.d(getString(R.string.sunray_device_version),
                                    sunrayVersion.majorVersion, sunrayVersion.minorVersion,
                                    sunrayVersion.resourceMajorVersion, sunrayVersion.resourceMinorVersion);
                            // Saved before the readiness check, which reads it back through
                            // getFWVersion.
                            appSettings.setFWVersion(sunrayVersion);

                            OTAManager manager = new OTAManager();
                            boolean isReady = manager.isResourceReadyForFWUpgrade(
                                    SunrayBleAdapter.getLinkedDevice(this),
                                    appSettings.getFWVersion(),
                                    deviceProtocolVersion);
                            Timber.d("isReady=%b", isReady);
                            if (isReady)
                                return true;
                            else
                                throw new RuntimeException("resource is not ready, need retry later");
                        }))
                .map(success -> true)
                .onErrorReturnItem(false);
    }

    /**
     * Chooses the transmitter type from the stored device type. The ordinal comparison depends on
     * enum declaration order: types declared before VERSION_1_5 get the legacy Transmitter, and
     * later ones get Transmitter_1_5.
     */
    private void initTransmitter() {
        ISunrayBTConnectionManager.DEVICE_TYPE deviceType = appSettings.getDeviceType();

        if (deviceType == ISunrayBTConnectionManager.DEVICE_TYPE.INVALID) {
            Timber.e("Device Type is INVALID");
            // For INVALID, a transmitter is built and destroyed at once, leaving the field null
            // and any parked intent still pending.
            this.transmitter = new Transmitter_1_5(sunrayBTService, appSettings, dashboardManager, deviceType);
            this.transmitter.onDestroy();
            this.transmitter = null;
            return;
        } else if (deviceType.ordinal() < ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_1_5.ordinal()) {
            // Devices older than 1.5 use the legacy transmitter
            this.transmitter = new Transmitter(sunrayBTService, appSettings, dashboardManager, deviceType);
            // The legacy transmitter needs its starting ListenState before initialize runs.
            this.transmitter.setState(new ListenState(this.transmitter));
        } else {
            this.transmitter = new Transmitter_1_5(sunrayBTService, appSettings, dashboardManager, deviceType);
        }
        this.transmitter.initialize(getApplicationContext());
        // Replay happens after initialize. The handleIntent call re-enters getTransmitter, which
        // now returns the field without rebuilding it.
        if (targetIntent != null) {
            handleIntent(targetIntent);
            targetIntent = null;
        }
    }
}
