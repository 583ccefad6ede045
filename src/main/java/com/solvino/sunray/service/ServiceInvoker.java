/*
 * Routes the app's local broadcasts to its background services and reacts when a scooter connects.
 * onApplicationStart injects the dependencies, registers this receiver for seven local actions and
 * turns each network-up event into another local broadcast that returns through onReceive.
 * onReceive forwards every named action to ScooterService and TrackingService. On a fresh
 * connection it also runs an Rx chain that records device details in AppSettings, starts a device
 * sync and, on newer devices, exchanges preference settings over Bluetooth. onApplicationTerminate
 * undoes both registrations.
 */
package com.solvino.sunray.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.fwk.ble.v02.library.handler.CommonTaskListener;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.extension.BooleanKt;
import com.solvino.sunray.utils.network.NetworkStateManager;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

public class ServiceInvoker extends BroadcastReceiver implements CommonTaskListener {
    @Inject
    Application application;

    @Inject
    AppSettings appSettings;

    @Inject
    BleManager bleManager;

    @Inject
    BluetoothManagerV20 bluetoothManagerV20;

    @Inject
    NetworkStateManager networkStateManager;

    /**
     * Last connected value seen by handleCommand. It starts false, so the first connected notice
     * counts as a new connection.
     */
    private boolean preConnectedState;
    /**
     * Only a true value acts, and going inactive broadcasts nothing. The action sent is one this
     * receiver registers for, so it comes back through onReceive and on to ScooterService and
     * TrackingService.
     */
    private final NetworkStateManager.NetworkStateChangedListener networkStateChangedListener = isActive -> {
        if (isActive) {
            Intent activeIntent = new Intent("com.solvino.sunray.intent.action.ACTION_NETWORK_ACTIVE");
            LocalBroadcastManager.getInstance(application).sendBroadcast(activeIntent);
        }
    };

    public ServiceInvoker() {
        super();
        preConnectedState = false;
    }

    /**
     * Must run once before any broadcast arrives, with the SunrayApplication as context, since the
     * cast throws otherwise. The injection must come first, because the listener registration
     * needs networkStateManager and handleCommand needs the other injected fields.
     */
    public void onApplicationStart(Context context) {
        ((SunrayApplication)context).getAppComponent().inject(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE");
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE");
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE");
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_REQUEST_INFO");
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_SCOOTER_MOVING_STATE_CHANGE");
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_INSTALL_COMPLETE");
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_NETWORK_ACTIVE");
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);

        networkStateManager.registerNetworkStateChangedListener(networkStateChangedListener);
    }

    public void onApplicationTerminate(Context context) {
        networkStateManager.unregisterNetworkStateChangedListener(networkStateChangedListener);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with no action, or an empty one, are dropped before any service sees them.
        if (intent != null && intent.getAction() != null && !TextUtils.isEmpty(intent.getAction())) {
            Timber.d("Action: %s", intent.getAction());
            // Every accepted action goes to both services whatever its kind. handleCommand, called
            // in between, acts only on the two connection notices.
            ScooterService.Companion.enqueueWork(context, intent);

            handleCommand(context, intent);
            TrackingService.startService(intent);
        }
    }

    /**
     * The CommonTaskListener callbacks only log, and progress reports are ignored.
     */
    @Override
    public void onSetupStart() {
        Timber.d("onSetupStart");
    }

    @Override
    public void onSetupDeviceResult(int index, boolean success, Object object) {
        Timber.d("onSetupDeviceResult: %s", success ? "success" : "fail");
    }

    @Override
    public void onSetupDeviceProgress(int progress, int totalProgress) {
    }

    @Override
    public void onSetupEnd() {
        Timber.d("onSetupEnd");
    }

    /**
     * Handles only the two connection-status actions; every other action falls through the switch.
     * It reacts to the rising edge of the connected flag: for notices true, true, false, true the
     * chain runs on the first and fourth only.
     */
    private void handleCommand(Context context, Intent intent) {
        switch (Objects.requireNonNull(intent.getAction())) {
            case "com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE":
            case "com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE":
                boolean value = intent.getBooleanExtra("extra_is_connected_value", false);
                Timber.d("ACTION_DEVICE_CONNECTED_STATUS_NOTICE : %s", value);

                if (value) {
                    Timber.d("Got BLE connected intent");
                    if (!preConnectedState) {
                        // new connected
                        bleManager.getSunrayDeviceInfo()
                                .flatMap(scooterDeviceInfo -> {
                                    if (intent.getAction().equals("com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE")) {
                                        return recordOqcDeviceInfo(scooterDeviceInfo);
                                    } else {
                                        return recordScooterDeviceInfo(scooterDeviceInfo);
                                    }
                                })
                                .flatMap(deviceInfo -> {
                                    // here check again if the device is supported device
                                    if (!((SunrayApplication)application).checkIsSupportDeviceOnConnected()) {
                                        // The support check runs after recording, so an
                                        // unsupported device still has its info written to
                                        // AppSettings. The error then skips the sync and the V2.0
                                        // exchange, and subscribe only logs it through Timber::e.
                                        return Observable.error(new Throwable("Not supported device! Do nothing."));
                                    }
                                    return Observable.just(deviceInfo);
                                })
                                .doOnNext((scooterDeviceInfo) -> {
                                    // Runs before the device-type check, so devices older than
                                    // V2.0 are synced too.
                                    retrieveScooterDeviceInfo(scooterDeviceInfo);
                                    triggerToSyncDevice(context);
                                })
                                .map(CommonStruct.ScooterDeviceInfo::getDeviceType)
                                .flatMap(device_type -> {
                                    // Compares by enum declaration order, so VERSION_2_0 and every
                                    // type declared after it take the V2.0 path. Reordering
                                    // DEVICE_TYPE would change which devices qualify.
                                    if (device_type.ordinal() >= ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0.ordinal()) {
                                        return deviceV20Action().toObservable();
                                    } else {
                                        return Observable.just(true);
                                    }
                                })
                                .subscribe(isOk -> {/*ignore*/}, Timber::e);
                    }
                }
                // Updated synchronously for every connection notice, before the chain finishes. A
                // repeated true notice in the meantime starts no second chain, and a false notice
                // re-arms detection.
                preConnectedState = value;
                break;
        }
    }

    /**
     * Only deprecated devices query OQC info, and others pass straight through. A null event skips
     * the recording, but the device info still continues down the chain.
     */
    private Observable<CommonStruct.ScooterDeviceInfo> recordOqcDeviceInfo(CommonStruct.ScooterDeviceInfo scooterDeviceInfo) {
        if (scooterDeviceInfo.isDeprecatedDevice()) {
            return bleManager.getDeprecatedOQCInfo().map((event) -> {
                if (event != null) {
                    PairingStatusController.recordDeprecatedScooterInfo(appSettings, event);
                }
                return scooterDeviceInfo;
            });
        } else {
            return Observable.just(scooterDeviceInfo);
        }
    }

    private Observable<CommonStruct.ScooterDeviceInfo> recordScooterDeviceInfo(CommonStruct.ScooterDeviceInfo scooterDeviceInfo) {
        // Deferred: the write to AppSettings happens when the chain subscribes, not when this
        // method is called, and exactly one item is emitted.
        return Observable.create((emitter) -> {
            PairingStatusController.recordScooterInfo(appSettings, scooterDeviceInfo);
            emitter.onNext(scooterDeviceInfo);
            emitter.onComplete();
        });
    }

    /**
     * The read result itself is ignored. Because the extension is built inside flatMap,
     * AppSettings is read only after the new limits are stored, and a failed read skips the send.
     */
    private Single<Boolean> deviceV20Action() {
        return readSupportAdvancedSettings()
                .flatMap(result -> sendPreferenceExtension(getPreferenceExtension()));
    }

    private Single<CommonStruct.SupportAdvancedSettings> readSupportAdvancedSettings() {
        return bluetoothManagerV20.getAdvancedSettings()
                .doOnSuccess((settings) -> {
                    appSettings.setMaxSoundVolume(settings.getMaxSupportAAMLevel());
                    appSettings.setMaxTCSLevel(settings.getMaxTCSLevel());
                    appSettings.setSupportBlindSpot(settings.isSupportAdvancedSetting(CommonStruct.SupportAdvancedSettings.ADVANCE_SETTING_TYPE.BLIND_SPOT));
                    appSettings.setSupportQS(settings.isSupportAdvancedSetting(CommonStruct.SupportAdvancedSettings.ADVANCE_SETTING_TYPE.QS));
                });
    }

    private Single<Boolean> sendPreferenceExtension(CommonStruct.PreferenceExtension preferenceExtension) {
        return bluetoothManagerV20.sendPreferenceExtension(preferenceExtension);
    }

    private void triggerToSyncDevice(Context context) {
        Intent intent = new Intent(context, TransmissionService.class);
        intent.setAction("com.solvino.sunray.intent.action.SYNC_DEVICE");
        context.startService(intent);
    }

    /**
     * Derives the power resource type, firmware version and supported-language list from the
     * connection's device info and saves each in AppSettings.
     */
    private void retrieveScooterDeviceInfo(CommonStruct.ScooterDeviceInfo scooterDeviceInfo) {
        appSettings.setPowerResourceType(scooterDeviceInfo.getBikeType());
        SunrayVersion sunrayVersion = bleManager.getSunrayVersionFrom(scooterDeviceInfo);
        appSettings.setFWVersion(sunrayVersion);
        Timber.d(sunrayVersion.getFullDisplayName());
        List<CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE> supportLanguages = bleManager.getSupportLanguagesFrom(scooterDeviceInfo);
        appSettings.setDeviceSupportLanguages(supportLanguages);
    }

    /**
     * Maps the app's unit settings to the device enums through their numeric values and turns each
     * on/off setting into an int with BooleanKt.toInt. Charge speed and charge limit are sent as
     * DO_NOT_CARE, and the remaining arguments are fixed literals.
     */
    private CommonStruct.PreferenceExtension getPreferenceExtension() {
        return new CommonStruct.PreferenceExtension(CommonStruct.PreferenceExtension.OIL_CONSUMPTION_UNIT.fromValue(appSettings.getFuelConsumptionUnit().getValue())
                , CommonStruct.PreferenceExtension.TIRE_PRESSURE_UNIT.fromValue(appSettings.getTirePressureUnit().getValue())
                , appSettings.getSoundVolume()
                , BooleanKt.toInt(appSettings.isTCSEnabled())
                , BooleanKt.toInt(appSettings.isBlindSpotEnabled())
                , BooleanKt.toInt(appSettings.isQSEnabled())
                , 255, 255
                , BooleanKt.toInt(appSettings.getEnableLowBatteryNavigation())
                , 40
                , 255
                , CommonStruct.PreferenceExtension.CHARGE_SPEED_LEVEL.DO_NOT_CARE
                , CommonStruct.PreferenceExtension.CHARGE_LIMIT_PERCENT.DO_NOT_CARE
                , 255
                , 0, 0, 0, 0, 255, 0
        );
    }
}
