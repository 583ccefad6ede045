/*
 * Implements the scooter Bluetooth contract by delegating to the vendor command library. Each call
 * looks up a BTCommandApiHandler from the stored application context at the moment it runs and
 * fails softly when none exists. A local broadcast receiver registered in the constructor keeps
 * two static flags, connection and key state. These flags gate the notification and call methods,
 * so nothing is sent while the device is disconnected or its key is off. Reads and writes are
 * wrapped in Observable.create, so nothing reaches the device until subscription, and each
 * subscription issues a fresh command whose callback drives onNext, onComplete or onError.
 */
package com.solvino.sunray.communication.ble;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.fwk.ble.v02.library.handler.CommonTaskListener;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.SunrayAroundMeLibrary;
import com.solvino.sunray.cmu.library.SunrayConnectionLibrary;
import com.solvino.sunray.cmu.library.handler.DestinationHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTApiUtils;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IReadCommandListener;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.ScooterDeviceInfo;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.utils.events.ScooterInfoEvent;
import com.solvino.sunray.data.device.SunrayVersion;

import io.reactivex.Observable;

import java.io.SyncFailedException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BleManagerImpl implements BleManager {

    // Connection and key state, kept up to date by local broadcasts
    private static boolean isBLEConnected;
    /**
     * Static, so every instance and its receiver share these flags; both start false, so gated
     * sends are skipped until the first broadcasts arrive.
     */
    private static boolean isKeyOn;

    /**
     * Application context, used for every handler lookup in this class.
     */
    private Context context;

    public BleManagerImpl(final Application application) {
        this.context = application;

        // Both connection actions feed the same flag, so whichever arrives last decides
        // isBLEConnected.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE");
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE");
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE");
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE".equals(intent.getAction()) ||
                        "com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE".equals(intent.getAction())) {
                    // A missing extra counts as disconnected.
                    isBLEConnected = intent.getBooleanExtra("extra_is_connected_value", false);
                    Timber.d("[BleManagerImpl][onReceive] isBLEConnected: %b", isBLEConnected);

                } else if ("com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE".equals(intent.getAction())) {
                    // A missing extra counts as key on, the opposite of the connection default.
                    isKeyOn = intent.getBooleanExtra("extra_is_key_on_value", true);
                    Timber.d("[BleManagerImpl][onReceive] isKeyOn: %b", isKeyOn);

                }
            }
        };
        // Registered with the in-process LocalBroadcastManager, so only broadcasts sent through
        // that manager in this app update the flags.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public boolean sendDestinationUpdate(Destination destination, @Nullable OnTaskListener onTaskListener) {
        // Only one 360 is added, so -30 becomes 330, while -400 would become -40; non-negative
        // angles pass through unchanged.
        int angle = destination.relativeAngle;
        // Map negative angles into the 0..359 range
        if (angle < 0) {
            angle = 360 + angle;
        }
        DestinationHandler.DestinationInfo destinationInfo =
                new DestinationHandler.DestinationInfo(destination.direction, angle, destination.distance, destination.eta);
        // Returns whatever the library returns; the wrapped listener is always non-null, even when
        // the caller gave none.
        return SunrayAroundMeLibrary.sendTargetLocationUpdate(context, destinationInfo, wrapListener(onTaskListener));
    }

    @Override
    public boolean sendNotification(String appName, String title, String context, @Nullable OnTaskListener onTaskListener) {
        // The parameter named context holds the message body and shadows the field, hence
        // this.context for the lookup.
        BTCommandApiHandler apiHandler = BTApiUtils.getBTCommandApiHandler(this.context);
        if (apiHandler == null) {
            return false;
        }
        Timber.d("[BleManagerImpl][sendNotification] isBLEConnected: %b", isBLEConnected);
        Timber.d("[BleManagerImpl][sendNotification] isKeyOn: %b", isKeyOn);
        // Sent only while both flags are true; otherwise the call is skipped silently.
        if (isBLEConnected && isKeyOn) {
            apiHandler.sendAppMessage(0, appName, title, context, null);
        }
        // true does not mean the message was sent; false only signals that no handler was found.
        return true;
    }

    @Override
    public boolean notifyIncomingSms(String senderNumber, String message, @Nullable OnTaskListener onTaskListener) {
        BTCommandApiHandler apiHandler = BTApiUtils.getBTCommandApiHandler(this.context);
        if (apiHandler == null) {
            return false;
        }
        Timber.d("[BleManagerImpl][notifyIncomingSms] isBLEConnected: %b", isBLEConnected);
        Timber.d("[BleManagerImpl][notifyIncomingSms] isKeyOn: %b", isKeyOn);
        // Same gate and return rule as sendNotification.
        if (isBLEConnected && isKeyOn) {
            apiHandler.sendSMSMessage(0, senderNumber, message, null);
        }
        return true;
    }

    @Override
    public boolean notifyIncomingCall(String senderNumber, @Nullable OnTaskListener onTaskListener) {
        BTCommandApiHandler apiHandler = BTApiUtils.getBTCommandApiHandler(this.context);
        if (apiHandler == null) {
            return false;
        }
        Timber.d("[BleManagerImpl][notifyIncomingCall] isBLEConnected: %b", isBLEConnected);
        Timber.d("[BleManagerImpl][notifyIncomingCall] isKeyOn: %b", isKeyOn);
        // Same gate and return rule as sendNotification, with the incoming-call status.
        if (isBLEConnected && isKeyOn) {
            apiHandler.sendCallStatusChange(0, OutputCommandStruct.NotifyCallCommand.CALL_STATUS.INCOMING_CALL, senderNumber, null);
        }
        return true;
    }

    @Override
    public boolean notifyIncomingCallStop(@Nullable OnTaskListener onTaskListener) {
        BTCommandApiHandler apiHandler = BTApiUtils.getBTCommandApiHandler(this.context);
        if (apiHandler == null) {
            return false;
        }
        Timber.d("[BleManagerImpl][notifyIncomingCallStop] isBLEConnected: %b", isBLEConnected);
        Timber.d("[BleManagerImpl][notifyIncomingCallStop] isKeyOn: %b", isKeyOn);
        if (isBLEConnected && isKeyOn) {
            // A stop carries no number, so null is passed in its place.
            apiHandler.sendCallStatusChange(0, OutputCommandStruct.NotifyCallCommand.CALL_STATUS.INCOMING_CALL_STOP, null, null);
        }
        return true;
    }

    @Override
    public boolean notifyMissedCall(String senderNumber, @Nullable OnTaskListener onTaskListener) {
        BTCommandApiHandler apiHandler = BTApiUtils.getBTCommandApiHandler(this.context);
        if (apiHandler == null) {
            return false;
        }
        Timber.d("[BleManagerImpl][notifyMissedCall] isBLEConnected: %b", isBLEConnected);
        Timber.d("[BleManagerImpl][notifyMissedCall] isKeyOn: %b", isKeyOn);
        // Same gate and return rule as the other call methods, with the missed-call status.
        if (isBLEConnected && isKeyOn) {
            apiHandler.sendCallStatusChange(0, OutputCommandStruct.NotifyCallCommand.CALL_STATUS.MISSED_CALL, senderNumber, null);
        }
        return true;
    }

    @Override
    public boolean requestConnectionState() {
        // Uses the application context from SunrayApplication rather than the stored field.
        return SunrayConnectionLibrary.requestConnectionStatus(SunrayApplication.getAppContext());
    }

    @Override
    public Observable<SunrayVersion> getSunrayVersion() {
        // Each subscription performs a new device-info read, including its retry, before mapping.
        return getSunrayDeviceInfo().map(info -> getSunrayVersionFrom(info));
    }

    @Override
    public Observable<List<ScooterDeviceInfo.SUPPORT_LANGUAGE>> getSunraySupportLanguages() {
        return getSunrayDeviceInfo().map(info -> getSupportLanguagesFrom(info));
    }

    @Override
    public Observable<ScooterDeviceInfo> getSunrayDeviceInfo() {
        // retry(1) resubscribes once after an error, so a missing handler or failed read is
        // attempted twice before the error reaches the subscriber; the cast then only re-types the
        // stream.
        return Observable.<ScooterDeviceInfo>create(emitter -> {
            BTCommandApiHandler apiHandler = BTApiUtils.getBTCommandApiHandler(this.context);
            if (apiHandler == null) {
                emitter.onError(new Exception("apiHandler is null"));
                return;
            }
            // Success needs both a SUCCESS result and a non-null payload; any other reply becomes
            // a SyncFailedException.
            IReadCommandListener readCommandListener = (readResult, object) -> {
                if ((readResult == IReadCommandListener.OUTPUT_RESULT.SUCCESS) && (object != null)) {
                    emitter.onNext((ScooterDeviceInfo)object);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new SyncFailedException("Failed to get sunray device info"));
            };
            apiHandler.getDeviceInfo(readCommandListener);
        }).retry(1).cast(ScooterDeviceInfo.class);
    }

    @Override
    public ISunrayBTConnectionManager.DEVICE_TYPE getSunrayDeviceType() {
        BTCommandApiHandler apiHandler = BTApiUtils.getBTCommandApiHandler(this.context);
        if (apiHandler == null) {
            Timber.e("apiHandler is null");
            // INVALID is returned instead of an error when no handler exists, so callers must
            // check for it.
            return ISunrayBTConnectionManager.DEVICE_TYPE.INVALID;
        }

        return apiHandler.getDeviceType();
    }

    @Override
    public Observable<ScooterInfoEvent> getDeprecatedOQCInfo() {
        // Same read pattern as getSunrayDeviceInfo but without a retry, so the first failure is
        // final.
        return Observable.<ScooterInfoEvent>create(emitter -> {
            BTCommandApiHandler apiHandler = BTApiUtils.getBTCommandApiHandler(this.context);
            if (apiHandler == null) {
                emitter.onError(new Exception("apiHandler is null"));
                return;
            }
            IReadCommandListener readCommandListener = (readResult, object) -> {
                if ((readResult == IReadCommandListener.OUTPUT_RESULT.SUCCESS) && (object != null)) {
                    emitter.onNext((ScooterInfoEvent)object);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new SyncFailedException("Failed to get scooter device info"));
            };
            apiHandler.getDeprecatedOQCInfo(readCommandListener);
        });
    }

    @Override
    public Observable<Boolean> renewDeviceInfo() {
        Timber.d("try renewDeviceInfo!");
        return Observable.create(emitter -> {
            BTCommandApiHandler apiHandler = BTApiUtils.getBTCommandApiHandler(this.context);
            if (apiHandler == null) {
                emitter.onError(new Exception("apiHandler is null"));
                return;
            }
            // true is emitted as soon as the request is issued; the Observable neither waits for
            // nor reports the device's answer.
            apiHandler.renewDeviceInfo();
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> sendSunrayDeviceSettings(CommonStruct.PreferenceSettings setDeviceSettings) {
        return Observable.create(emitter -> {
            BTCommandApiHandler apiHandler = BTApiUtils.getBTCommandApiHandler(this.context);
            if (apiHandler == null) {
                emitter.onError(new Exception("apiHandler is null"));
                return;
            }
            // As with renewDeviceInfo, true only means the settings were handed to the handler.
            apiHandler.sendPreferenceSettings(setDeviceSettings);
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> updateDeviceName(String deviceName) {
        return Observable.create(emitter -> {
            BTCommandApiHandler apiHandler = BTApiUtils.getBTCommandApiHandler(this.context);
            if (apiHandler == null) {
                emitter.onError(new Exception("apiHandler is null"));
                return;
            }
            // Unlike the settings write, this waits for the command result and errors on anything
            // other than SUCCESS.
            apiHandler.updateDeviceName(deviceName, (command, result) -> {
                if (result != IOutputCommandListener.OUTPUT_RESULT.SUCCESS) {
                    emitter.onError(new Throwable("updateDeviceName failed!"));
                    return;
                }
                emitter.onNext(true);
                emitter.onComplete();
            });
        });
    }

    @Override
    public Observable<String> getDeviceName() {
        return Observable.create(emitter -> {
            BTCommandApiHandler apiHandler = BTApiUtils.getBTCommandApiHandler(this.context);
            if (apiHandler == null) {
                emitter.onError(new Exception("apiHandler is null"));
                return;
            }
            apiHandler.getDeviceName((readResult, object) -> {
                // Only the result code is checked before the payload is cast to String.
                if (readResult == IReadCommandListener.OUTPUT_RESULT.SUCCESS) {
                    emitter.onNext((String)object);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("Device name is not ready yet. Try Later"));
                }
            });
        });
    }

    @Override
    public SunrayVersion getSunrayVersionFrom(ScooterDeviceInfo deviceInfo) {
        // A null info gives null rather than a partial version.
        if (deviceInfo != null) {
            // Firmware and resource codes each go in as a major and minor pair.
            return new SunrayVersion.Builder()
                    .setMajorVersion(deviceInfo.getFirmwareMajorCode())
                    .setMinorVersion(deviceInfo.getFirmwareMinorCode())
                    .setResourceMajorVersion(deviceInfo.getResourceMajorCode())
                    .setResourceMinorVersion(deviceInfo.getResourceMinorCode())
                    .build();
        }

        return null;
    }

    @Override
    public List<ScooterDeviceInfo.SUPPORT_LANGUAGE> getSupportLanguagesFrom(ScooterDeviceInfo deviceInfo) {
        // Null input gives null, while info with no supported language gives an empty list.
        if (deviceInfo != null) {
            List<ScooterDeviceInfo.SUPPORT_LANGUAGE> supportLanguages = new ArrayList<>();
            // Results follow the enum's declaration order: if only the second and fourth constants
            // are supported, the list holds those two in that order.
            for (ScooterDeviceInfo.SUPPORT_LANGUAGE support_language : ScooterDeviceInfo.SUPPORT_LANGUAGE.values()) {
                if (deviceInfo.isSupportLanguage(support_language)) {
                    supportLanguages.add(support_language);
                }
            }
            return supportLanguages;
        }

        return null;
    }

    /**
     * Adapts the optional app listener to the library's callback type, forwarding each call only
     * when a listener exists, so the library always receives a non-null object.
     */
    private static CommonTaskListener wrapListener(OnTaskListener onTaskListener) {
        return new CommonTaskListener() {
            @Override
            public void onSetupStart() {
                if (onTaskListener != null) {
                    onTaskListener.onSetupStart();
                }
            }

            @Override
            public void onSetupDeviceProgress(int index, int progress) {
                // The library's index and progress values are passed straight through as
                // completeCount and totalCount.
                if (onTaskListener != null) {
                    onTaskListener.onSetupDeviceProgress(index, progress);
                }
            }

            @Override
            public void onSetupDeviceResult(int index, boolean success, Object object) {
                if (onTaskListener != null) {
                    onTaskListener.onSetupDeviceResult(index, success, object);
                }
            }

            @Override
            public void onSetupEnd() {
                if (onTaskListener != null) {
                    onTaskListener.onSetupEnd();
                }
            }
        };
    }

}
