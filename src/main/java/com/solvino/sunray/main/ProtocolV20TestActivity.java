/*
 * Debug screen for a connected scooter device. Each button on the screen either sends one fixed
 * test command through a lazily obtained Bluetooth API handler, toggles a device event listener on
 * or off, or runs a local check (OTA files, media keys, music install flag). Every result,
 * callback and connection broadcast is written to one scrolling log view through appendTestLog,
 * which hops to the UI thread. State shared between clicks: the cached handlers, one registered
 * flag per listener toggle, the OQC event-bus subscription and the maintenance status saved in
 * AppSettings. onCreate wires everything in order (inject, layout, view binding, listeners,
 * receiver), and onDestroy releases the receiver and the subscription.
 */
package com.solvino.sunray.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.solvino.fwk.ble.v02.bus.instance.NDBTServiceEventBus;
import com.solvino.fwk.ble.v02.ottoBus.NDBTEventBus;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.version_1_5.BTApiUtils;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandV20ApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTOqcApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IDeviceChangeSettingsListener;
import com.solvino.sunray.cmu.library.version_1_5.IGetChargingSiteCountListener;
import com.solvino.sunray.cmu.library.version_1_5.ILatestStatusListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IReadCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IRequestNavToChargeListener;
import com.solvino.sunray.cmu.library.version_1_5.IRidingStatusV2Listener;
import com.solvino.sunray.cmu.library.version_1_5.ISOSOperationListener;
import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.model.maintenenace.ScooterMaintenanceStatus;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.AnalyticsUtil;
import com.solvino.sunray.utils.FileUtils;

import io.reactivex.Completable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

/**
 * Activity whose buttons drive single protocol requests against the paired device and print each
 * response into tvLogContent, so a tester can watch requests and device-pushed events in one
 * chronological log.
 */
public class ProtocolV20TestActivity extends AppCompatActivity {

    /**
     * Asked for the current connection state before each device-info read, so a connection
     * broadcast may show up in the log next to the reply.
     */
    @Inject
    BleManager bleManager;

    /**
     * Persistent settings used by several buttons: the music-installed flag, VIN, last known ODO
     * and the maintenance status that the read button saves and the write button needs.
     */
    @Inject
    AppSettings appSettings;

    /**
     * Log sink: appendTestLog adds each message here between separator lines, so the log only
     * grows while the activity lives.
     */
    TextView tvLogContent;
    /**
     * Wraps the log text; appendTestLog scrolls it to the bottom when isBottomAlign is set.
     */
    ScrollView scrollView;
    Button btnCheckDeviceType;
    Button btnSetMusicControl;
    Button btnSetSOS;
    Button btnSOSSent;
    Button btnSetMaintenancePeriod;
    Button btnRidingStatusV2;
    Button btnLatestStatus;
    Button btnSOSOperation;
    Button btnInstallMusic;
    Button btnTestOTA;
    Button btnClearOTAInfo;
    Button btnCheckMusicStatus;
    Button btnMusicPlayPause;
    Button btnMusicNext;
    Button btnUpdatePlayerState;
    Button btnReadMaintenance;
    Button btnWriteMaintenance;
    Button btnPreferenceExt;
    Button btnAacOnSettings;
    Button btnSupportAdvances;
    Button btnDiagnosticResult;
    Button btnTestOqc;
    Button btnDeviceChangeSettings;
    Button btnReadOqcExt;
    Button btnWriteOqcExt;
    Button btnNearByChargingSiteInfo;
    Button btnGetChargingSitesCountListener;
    Button btnRequestNavToChargeListener;

    /**
     * Starts true, so new log entries scroll into view by default; the "align bottom" menu item
     * toggles it.
     */
    private boolean isBottomAlign = true;

    /**
     * Created on the first click that needs it and then reused. If BTApiUtils returns null, the
     * click does nothing and logs nothing, and the next click tries again.
     */
    private BTCommandApiHandler btCommandApiHandler;
    /**
     * Cached handler for most buttons, created lazily in the same way; a null result turns the
     * click into a no-op.
     */
    private BTCommandV20ApiHandler btCommandV20ApiHandler;

    /**
     * The exact instance passed to addMotorStatusListener is kept so that the same object can be
     * handed to removeMotorStatusListener on the next click.
     */
    private IRidingStatusV2Listener motorStatusListener;
    /**
     * Decides whether the next click on the riding-status button adds or removes the listener; it
     * is flipped after either branch runs.
     */
    private boolean isRidingStatusRegistered;

    private ILatestStatusListener latestStatusListener;
    private boolean isLatestStatusRegistered;

    private ISOSOperationListener sosOperationListener;
    private boolean isSOSOperationRegistered;

    /**
     * True while an OQC test has been started from this screen; it also means mSubscription is
     * listening for OQCTestData.
     */
    private boolean isOQCRegistered;

    private IDeviceChangeSettingsListener deviceChangeListener;
    private boolean isDeviceChangeListenerRegistered;

    private IGetChargingSiteCountListener getChargingSiteCountListener;
    private boolean isGetChargingSitesCountListenerRegistered;

    private IRequestNavToChargeListener requestNavToChargeListener;
    private boolean isNavToChargeListenerRegistered;

    /**
     * Handler for the OQC start/stop and extended OQC data buttons, created lazily like the
     * command handlers.
     */
    private BTOqcApiHandler btOqcApiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SunrayApplication) getApplicationContext()).getAppComponent().inject(this);
        setContentView(R.layout.activity_test_protocol_2_0);
        // Must run after setContentView, or every findViewById in setupView returns null and the
        // listener setup below throws.
        setupView();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar; requireNonNull throws
        // right away if the toolbar did not become the action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        ((SunrayApplication) getApplicationContext()).getAppComponent().inject(this);

        // Seeds the log; each later entry is appended after this text.
        tvLogContent.setText("Start.... ");

        btnCheckDeviceType.setOnClickListener(v -> {
            // Asks for a fresh connection state before the read; any answer comes back through the
            // connection broadcast registered below.
            bleManager.requestConnectionState();

            if (btCommandApiHandler == null) {
                btCommandApiHandler = BTApiUtils.getBTCommandApiHandler(getBaseContext());
            }
            if (btCommandApiHandler != null) {
                // The device info is logged only when the result is SUCCESS and the object is
                // non-null; any other combination logs the result code as a failure.
                btCommandApiHandler.getDeviceInfo((resultCode, deviceVO) -> {
                    if (resultCode == IReadCommandListener.OUTPUT_RESULT.SUCCESS && deviceVO != null) {
                        appendTestLog("getDeviceInfo: " + deviceVO.toString());
                    } else {
                        appendTestLog("getDeviceInfo failed! result: " + resultCode);
                    }
                });
            }
        });
        // Both connection actions go through the same receiver, which logs the connected flag and
        // device type for either action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE");
        intentFilter.addAction("com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // arrive. The matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);

        btnSetMusicControl.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                // Fixed test values: speed limit 60 and the orange button mapped to next song. The
                // device's echo of the applied settings is logged on success.
                CommonStruct.MusicControlSettings settings = new CommonStruct.MusicControlSettings();
                settings.setSpeedLimit(60);
                settings.setOrangeButtonOperation(CommonStruct.MusicControlSettings.MUSIC_OPERATION.NEXT_SONG);
                appendTestLog(String.format("start setMusicControl: settings: %s", settings.toString()));
                btCommandV20ApiHandler.setMusicControl(settings, (requestId, resultCode, musicControlSettings) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS && musicControlSettings != null) {
                        appendTestLog(String.format("setMusicControl: result: %s, settings: %s", resultCode.toString(), musicControlSettings.toString()));
                    } else {
                        appendTestLog("setMusicControl failed! result: " + resultCode);
                    }
                });
            }
        });

        btnSetSOS.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                // Sends a 60-second wait and enabled SOS; success needs both SUCCESS and a
                // non-null echoed settings object.
                CommonStruct.SOSSettings settings = new CommonStruct.SOSSettings();
                settings.setWaitDurationInSecond(60);
                settings.setIsOnOption(CommonStruct.SOSSettings.IS_ON_OPTION.ENABLE);
                appendTestLog(String.format("start setSOS: settings: %s", settings.toString()));
                btCommandV20ApiHandler.setSOS(settings, (requestId, resultCode, sosSettings) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS && sosSettings != null) {
                        appendTestLog(String.format("setSOS: result: %s, settings: %s", resultCode.toString(), sosSettings.toString()));
                    } else {
                        appendTestLog("setSOS failed! result: " + resultCode);
                    }
                });
            }
        });

        btnSOSSent.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                // Always reports the IS_SENT state. Unlike the other callbacks, the success branch
                // here checks only the result code before printing the returned status.
                OutputCommandStruct.SOSSentStatusCommand.SOS_SENT_STATUS status = OutputCommandStruct.SOSSentStatusCommand.SOS_SENT_STATUS.IS_SENT;
                appendTestLog(String.format("start sendSOSSent: isSOSSent: %s", status));
                btCommandV20ApiHandler.sendSOSSent(status, (requestId, resultCode, sosSentStatus) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS) {
                        appendTestLog(String.format("sendSOSSent: result: %s, settings: %s", resultCode.toString(), Objects.requireNonNull(sosSentStatus).toString()));
                    } else {
                        appendTestLog("sendSOSSent failed! result: " + resultCode);
                    }
                });
            }
        });

        btnSetMaintenancePeriod.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                // Seven maintenance items, each pairing a unit with an action and a check distance
                // in km. They are sent as one list in the order built here, with distances from
                // 1000 to 21000 km.
                List<CommonStruct.MaintenanceSetting> maintenanceSettings = new ArrayList<>();

                CommonStruct.MaintenanceSetting setting1 = new CommonStruct.MaintenanceSetting(CommonStruct.MaintenanceSetting.MAINTENANCE_UNIT.ENGINE_OIL, CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION.REPLACE);
                setting1.setCheckODOInKm(1000);
                maintenanceSettings.add(setting1);

                CommonStruct.MaintenanceSetting setting2 = new CommonStruct.MaintenanceSetting(CommonStruct.MaintenanceSetting.MAINTENANCE_UNIT.GEAR_OIL, CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION.INSPECTION);
                setting2.setCheckODOInKm(3000);
                maintenanceSettings.add(setting2);

                CommonStruct.MaintenanceSetting setting3 = new CommonStruct.MaintenanceSetting(CommonStruct.MaintenanceSetting.MAINTENANCE_UNIT.AIR_FILTER, CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION.CLEAN);
                setting3.setCheckODOInKm(5000);
                maintenanceSettings.add(setting3);

                CommonStruct.MaintenanceSetting setting4 = new CommonStruct.MaintenanceSetting(CommonStruct.MaintenanceSetting.MAINTENANCE_UNIT.OIL_FILTER, CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION.TIGHTEN);
                setting4.setCheckODOInKm(6000);
                maintenanceSettings.add(setting4);

                CommonStruct.MaintenanceSetting setting5 = new CommonStruct.MaintenanceSetting(CommonStruct.MaintenanceSetting.MAINTENANCE_UNIT.CVT_BELT, CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION.ADJUST);
                setting5.setCheckODOInKm(20000);
                maintenanceSettings.add(setting5);

                CommonStruct.MaintenanceSetting setting6 = new CommonStruct.MaintenanceSetting(CommonStruct.MaintenanceSetting.MAINTENANCE_UNIT.COOLING_WATER, CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION.REPLACE);
                setting6.setCheckODOInKm(10000);
                maintenanceSettings.add(setting6);

                CommonStruct.MaintenanceSetting setting7 = new CommonStruct.MaintenanceSetting(CommonStruct.MaintenanceSetting.MAINTENANCE_UNIT.BRAKE_OIL, CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION.REPLACE);
                setting7.setCheckODOInKm(21000);
                maintenanceSettings.add(setting7);

                // The outgoing list is logged item by item before sending, so the request and the
                // device's echo can be compared in the log.
                appendTestLog("start updateMaintenance: maintenanceSettings: ");
                for (CommonStruct.MaintenanceSetting inst : maintenanceSettings) {
                    appendTestLog(inst.toString());
                }

                // The callback's result is untyped; on success it is cast to a list of
                // MaintenanceSetting and each echoed entry is logged.
                btCommandV20ApiHandler.updateMaintenance(maintenanceSettings, (requestId, resultCode, settings) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS && settings != null) {
                        appendTestLog(String.format("updateMaintenance: result: %s, settings: ", resultCode.toString()));
                        for (CommonStruct.MaintenanceSetting inst : (List<CommonStruct.MaintenanceSetting>) settings) {
                            appendTestLog(inst.toString());
                        }
                    } else {
                        appendTestLog("updateMaintenance failed! result: " + resultCode);
                    }
                });
            }
        });

        btnRidingStatusV2.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                // Toggle: when registered, remove the stored listener and null it; otherwise
                // create a new logging listener and add it. The button text always names the
                // action the next click will take.
                if (isRidingStatusRegistered) {
                    appendTestLog(String.format("stop listen motor status: isRidingStatusRegistered: %s", Boolean.toString(isRidingStatusRegistered)));
                    btCommandV20ApiHandler.removeMotorStatusListener(motorStatusListener);
                    motorStatusListener = null;
                    btnRidingStatusV2.setText("Add Riding Status V2 Listener");
                } else {
                    appendTestLog(String.format("start listen motor status: isRidingStatusRegistered: %s", Boolean.toString(isRidingStatusRegistered)));
                    motorStatusListener = status -> appendTestLog(String.format("getMotorStatus: status: %s", status.toString()));
                    btCommandV20ApiHandler.addMotorStatusListener(motorStatusListener);
                    btnRidingStatusV2.setText("Remove Riding Status V2 Listener");
                }
                // Flipped only when a handler exists. If the handler is null the click leaves both
                // the flag and the label untouched, so they stay in step.
                isRidingStatusRegistered = !isRidingStatusRegistered;
            }
        });

        // Same add/remove toggle as the riding-status button, applied to latest-status events.
        btnLatestStatus.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                if (isLatestStatusRegistered) {
                    appendTestLog(String.format("stop listen latest status: isLatestStatusRegistered: %s", Boolean.toString(isLatestStatusRegistered)));
                    btCommandV20ApiHandler.removeLatestStatusListener(latestStatusListener);
                    latestStatusListener = null;
                    btnLatestStatus.setText("Add Latest Status Listener");
                } else {
                    appendTestLog(String.format("start listen latest status: isLatestStatusRegistered: %s", Boolean.toString(isLatestStatusRegistered)));
                    latestStatusListener = status -> appendTestLog(String.format("getLatestStatus: status: %s", status.toString()));
                    btCommandV20ApiHandler.addLatestStatusListener(latestStatusListener);
                    btnLatestStatus.setText("Remove Latest Status Listener");
                }
                // Example: the first click logs "isLatestStatusRegistered: false", adds the
                // listener and sets the flag to true; the second click removes it and sets it back
                // to false.
                isLatestStatusRegistered = !isLatestStatusRegistered;
            }
        });

        btnSOSOperation.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                // This line is logged on both branches, and it shows the flag value from before
                // the toggle.
                appendTestLog(String.format("start listen sos: isSOSOperationRegistered: %s", Boolean.toString(isSOSOperationRegistered)));
                if (isSOSOperationRegistered) {
                    btCommandV20ApiHandler.removeSOSOperationListener(sosOperationListener);
                    sosOperationListener = null;
                    btnSOSOperation.setText("Add SOS Listener");
                } else {
                    sosOperationListener = operation -> appendTestLog(String.format("onSOSOperationListener: operation: %s", operation.toString()));
                    btCommandV20ApiHandler.addSOSOperationListener(sosOperationListener);
                    btnSOSOperation.setText("Remove SOS Listener");
                }
                isSOSOperationRegistered = !isSOSOperationRegistered;
            }
        });

        // The label is set from the stored flag, so it matches the saved state when the screen
        // reopens.
        if (appSettings.isMusicInstalled()) {
            btnInstallMusic.setText("Uninstall Music");
        } else {
            btnInstallMusic.setText("Install Music");
        }

        // Flips the stored music-installed flag and the label. In both directions it then starts
        // TransmissionService with the INSTALL_CREATION action, so the service runs after every
        // flip.
        btnInstallMusic.setOnClickListener(v -> {
            if (appSettings.isMusicInstalled()) {
                appSettings.setIsMusicInstalled(false);
                btnInstallMusic.setText("Install Music");
            } else {
                appSettings.setIsMusicInstalled(true);
                btnInstallMusic.setText("Uninstall Music");
            }

            Intent intent = new Intent(ProtocolV20TestActivity.this, TransmissionService.class);
            intent.setAction("com.solvino.sunray.intent.action.INSTALL_CREATION");
            startService(intent);
        });

        btnTestOTA.setOnClickListener(v -> {
            try {
                // Reads a JSON version file from the test_ota folder and parses it with Gson into
                // SunrayVersion. The target firmware path and two resource zip paths from the same
                // folder are passed along with it.
                String version = FileUtils.getStringFromFile(genOTADir() + "version");
                new OTAManager().testUpdateFW(new Gson().fromJson(version, SunrayVersion.class),
                        genOTADir() + "targetFW.bin",
                        genOTADir() + "newResource.zip",
                        genOTADir() + "currentResource.zip"
                );
            } catch (Exception e) {
                // A missing file, bad JSON or any error from testUpdateFW is only logged. The
                // service start below sits outside the try, so it happens even when the OTA test
                // fails.
                Timber.e(e, "test ota fail");
            }
            Intent intent = new Intent(ProtocolV20TestActivity.this, TransmissionService.class);
            intent.setAction("com.solvino.sunray.intent.action.INSTALL_CREATION");
            startService(intent);
        });

        // Uses a fresh OTAManager per click, so nothing OTA-related is held by this activity.
        btnClearOTAInfo.setOnClickListener(v -> new OTAManager().clearUpdateInfo());

        btnCheckMusicStatus.setOnClickListener(v -> {
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Reports only whether any app is currently playing music, as AudioManager sees it.
            appendTestLog(String.format("isMusicActive: %b", am.isMusicActive()));
        });


        btnMusicPlayPause.setOnClickListener(v -> {
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            // The log wording depends on the playback state before the key is sent. The same
            // PLAY_PAUSE key is sent in both cases, so the media session decides whether to play
            // or pause.
            if (am.isMusicActive()) {
                appendTestLog("request stop music");
            } else {
                appendTestLog("request play music");
            }
            am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));

            // Sends the key-up 100 ms after the key-down, so the pair reads as one press. The
            // delayed emission runs on RxJava's default scheduler for delay, not on the UI thread.
            Completable.complete()
                    .delay(100, TimeUnit.MILLISECONDS)
                    .doOnComplete(() -> {
                        am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                    })
                    .subscribe();
        });

        btnMusicNext.setOnClickListener(v -> {
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Next-track is sent only while music is active; otherwise the click just logs a
            // warning.
            if (am.isMusicActive()){
                appendTestLog("request music play next");
                am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));

                // Same 100 ms down/up pairing as play/pause, using the NEXT key code.
                Completable.complete()
                        .delay(100, TimeUnit.MILLISECONDS)
                        .doOnComplete(() -> {
                            am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
                        })
                        .subscribe();
            } else {
                appendTestLog("!!no music playing!!");
            }
        });

        btnUpdatePlayerState.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                appendTestLog(String.format("start update player state: Track 1, PLAY "));
                // Pushes a fixed track title "Track 1" with PLAY state. Only the result code is
                // checked; the returned object is not logged.
                btCommandV20ApiHandler.updatePlayerState("Track 1", CommonStruct.PLAYER_STATUS.PLAY, (requestId, resultCode, settings) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS) {
                        appendTestLog(String.format("update player state: result: %s", resultCode.toString()));
                    } else {
                        appendTestLog("update player state failed! result: " + resultCode);
                    }
                });
            }
        });

        btnReadMaintenance.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                appendTestLog(String.format("start readMaintenanceSettings"));
                btCommandV20ApiHandler.readMaintenanceSettings((requestId, resultCode, settings) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS && settings != null) {
                        appendTestLog(String.format("readMaintenanceSettings: result: %s, settings: ", resultCode.toString()));
                        // The untyped result is treated as a list of plan details. That same list
                        // is logged and then stored, so the saved copy matches what was printed.
                        List<CommonStruct.MaintenancePlanDetail> details = (List<CommonStruct.MaintenancePlanDetail>) settings;
                        for (CommonStruct.MaintenancePlanDetail setting : details) {
                            appendTestLog(setting.toString());
                        }

                        // Snapshot key: the VIN, the details just read, the current time in ms and
                        // the last known ODO from preferences. Saving it is what unlocks the write
                        // button.
                        ScooterMaintenanceStatus status = new ScooterMaintenanceStatus(appSettings.getVinNumber(), details, System.currentTimeMillis(), appSettings.getLastKnownODO());
                        appSettings.setLatestMaintenanceStatusOnDevice(status);

                        // Reads the status back from preferences and logs it, which shows what was
                        // actually stored rather than the in-memory object.
                        if (appSettings.getLatestMaintenanceStatusOnDevice() != null) {
                            appendTestLog(String.format("MaintenanceSettings read from scooter has been saved into preference: \n%s", appSettings.getLatestMaintenanceStatusOnDevice().toString()));
                        }
                    } else {
                        appendTestLog("readMaintenanceSettings failed! result: " + resultCode);
                    }
                });
            }
        });

        btnWriteMaintenance.setOnClickListener(v -> {
            // The write needs a previous successful read; without a saved status it only shows a
            // toast and sends nothing.
            if (appSettings.getLatestMaintenanceStatusOnDevice() == null) {
                Toast.makeText(getBaseContext(),
                        "Read before writing any maintenance into device!",
                        Toast.LENGTH_LONG).show();
            } else {
                if (btCommandV20ApiHandler == null) {
                    btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
                }
                if (btCommandV20ApiHandler != null) {
                    // Works on the plan list held by the saved status, so any edits below are made
                    // to those objects before they are sent.
                    List<CommonStruct.MaintenancePlanDetail> maintenanceSettings =
                            appSettings.getLatestMaintenanceStatusOnDevice().getMaintenancePlans();
                    // Emptiness is checked here; the first stored plan, and the second when
                    // present, are then edited in place and sent back as the full list.
                    if (maintenanceSettings.isEmpty()) {
                        Toast.makeText(getBaseContext(),
                                "MaintenanceSettings saved in preference is empty! Please readMaintenance again.",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    CommonStruct.MaintenancePlanDetail maintenance1 = maintenanceSettings.get(0);
                    // Example: if the first plan's remind ODO is 5000, it becomes 6000, and its
                    // updated date becomes the current time.
                    maintenance1.setUpdatedDate(System.currentTimeMillis());
                    maintenance1.getMaintenanceSetting().setRemindODO(maintenance1.getMaintenanceSetting().getRemindODO() + 1000);

                    if (maintenanceSettings.size() > 1) {
                        CommonStruct.MaintenancePlanDetail maintenance2 = maintenanceSettings.get(1);
                        maintenance2.setUpdatedDate(System.currentTimeMillis());
                        // The second plan's remind ODO is derived from the first plan's new value:
                        // with the example above it becomes 6000 + 2000 = 8000, whatever the
                        // second plan held before.
                        maintenance2.getMaintenanceSetting().setRemindODO(maintenance1.getMaintenanceSetting().getRemindODO() + 2000);
                    }

                    appendTestLog(String.format("start writeMaintenanceSettings: %s", maintenanceSettings));
                    btCommandV20ApiHandler.writeMaintenanceSettings(maintenanceSettings, (requestId, resultCode, settings) -> {
                        if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS && settings != null) {
                            appendTestLog(String.format("writeMaintenanceSettings: result: %s, settings: ", resultCode.toString()));
                            // The echoed result is cast to a list of plan details; if it is some
                            // other type, the ClassCastException is caught and written to Timber
                            // only, and the log shows only the result line.
                            try {
                                for (CommonStruct.MaintenancePlanDetail detailInst : (List<CommonStruct.MaintenancePlanDetail>) settings) {
                                    appendTestLog(detailInst.toString());
                                }
                            } catch (ClassCastException cce) {
                                Timber.e(cce.toString());
                            }

                        } else {
                            appendTestLog("writeMaintenanceSettings failed! result: " + resultCode);
                        }
                    });
                }
            }
        });


        btnPreferenceExt.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                // Sends one fixed preference-extension record (fuel unit L/100km, tire pressure
                // kPa, charge speed and limit "don't care", plus fixed numeric fields). The
                // device's echo is logged on success.
                CommonStruct.PreferenceExtension preferenceExtSettings = new CommonStruct.PreferenceExtension(
                        CommonStruct.PreferenceExtension.OIL_CONSUMPTION_UNIT.L_PER_100KM
                        , CommonStruct.PreferenceExtension.TIRE_PRESSURE_UNIT.KPA
                        , 1
                        , 0
                        , 1
                        , 1
                        , 0
                        , 1
                        , 1
                        , 40
                        , 0
                        , CommonStruct.PreferenceExtension.CHARGE_SPEED_LEVEL.DO_NOT_CARE
                        , CommonStruct.PreferenceExtension.CHARGE_LIMIT_PERCENT.DO_NOT_CARE
                        , 255
                        , 0
                        , 0
                        , 0
                        , 0
                        , 255
                        , 0);
                appendTestLog(String.format("start sendPreferenceExtSettings: %s", preferenceExtSettings));
                btCommandV20ApiHandler.sendPreferenceExtSettings(preferenceExtSettings, (requestId, resultCode, settings) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS && settings != null) {
                        appendTestLog(String.format("sendPreferenceExtSettings: result: %s, settings: %s", resultCode.toString(), settings.toString()));
                    } else {
                        appendTestLog("sendPreferenceExtSettings failed! result: " + resultCode);
                    }
                });
            }
        });

        btnAacOnSettings.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                // Sends a fixed AacOnSettings built from five literal arguments; the third is a
                // long. The echoed settings are logged when the result is SUCCESS and non-null.
                CommonStruct.AacOnSettings settings = new CommonStruct.AacOnSettings(
                        0
                        , 1
                        , 4L
                        , 4
                        , 1
                );

                appendTestLog(String.format("start sendAacOnSettings: %s", settings));
                btCommandV20ApiHandler.sendAacOnSettings(settings, (requestId, resultCode, aacOnSettings) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS && aacOnSettings != null) {
                        appendTestLog(String.format("sendAacOnSettings: result: %s, settings: %s", resultCode.toString(), aacOnSettings.toString()));
                    } else {
                        appendTestLog("sendAacOnSettings failed! result: " + resultCode);
                    }
                });
            }
        });

        btnSupportAdvances.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                appendTestLog("start readSupportAdvanceSettings");
                // Read-only request: nothing is sent besides the request, and the returned
                // settings object is printed through toString.
                btCommandV20ApiHandler.readSupportAdvanceSettings((requestId, resultCode, settings) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS && settings != null) {
                        appendTestLog(String.format("readSupportAdvanceSettings: result: %s, settings: %s", resultCode.toString(), settings.toString()));
                    } else {
                        appendTestLog("readSupportAdvanceSettings failed! result: " + resultCode);
                    }
                });
            }
        });

        btnDiagnosticResult.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }
            if (btCommandV20ApiHandler != null) {
                appendTestLog("start readDiagnosticResult");
                // Reads the device's diagnostic result and prints it; the callback follows the
                // same SUCCESS-and-non-null check as the other reads.
                btCommandV20ApiHandler.readDiagnosticResult((requestId, resultCode, settings) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS && settings != null) {
                        appendTestLog(String.format("readDiagnosticResult: result: %s, settings: %s", resultCode.toString(), settings.toString()));
                    } else {
                        appendTestLog("readDiagnosticResult failed! result: " + resultCode);
                    }
                });
            }
        });

        // Toggles an OQC test session. Start sends startOqcTest and subscribes to the service
        // event bus for test data; stop sends stopOqcTest and tears that subscription down.
        btnTestOqc.setOnClickListener(view -> {
            if (btOqcApiHandler == null) {
                btOqcApiHandler = BTApiUtils.getBTOqcApiHandler(getBaseContext());
            }

            if (btOqcApiHandler != null) {
                appendTestLog(String.format("start startOqcTest: isOQCRegistered: %s", Boolean.toString(isOQCRegistered)));

                if (isOQCRegistered) {
                    btOqcApiHandler.stopOqcTest((requestId, resultCode) -> {
                        if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS) {
                            appendTestLog(String.format("stopOqcTest: result: %s", resultCode.toString()));
                        } else {
                            appendTestLog("stopOqcTest failed! result: " + resultCode);
                        }
                    });
                    // The activity is unregistered from NDBTEventBus and the Rx subscription is
                    // dropped on stop, so no OQC data reaches the log after the test ends.
                    NDBTEventBus.getInstance().unregister(this);
                    if (mSubscription != null) {
                        mSubscription.unsubscribe();
                        mSubscription = null;
                    }
                } else {
                    btOqcApiHandler.startOqcTest((requestId, resultCode) -> {
                        if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS) {
                            appendTestLog(String.format("startOqcTest: result: %s", resultCode.toString()));
                        } else {
                            appendTestLog("startOqcTest failed! result: " + resultCode);
                        }
                    });

                    // The null check keeps only one subscription alive even if start were reached
                    // twice without a stop.
                    if (mSubscription == null) {
                        // Every message on the service bus reaches this callback, but only
                        // CommonStruct.OQCTestData is logged. The callback may run off the UI
                        // thread; appendTestLog moves the text update onto it.
                        mSubscription = NDBTServiceEventBus.getInstance().toObservable().subscribe(msg -> {
                            if (msg instanceof CommonStruct.OQCTestData) {
                                appendTestLog(String.format("get OQCTestData: %s", msg.toString()));
                            }
                        });
                    }
                }
                // Flipped right after the request is queued, not when its result arrives, so a
                // failed start still leaves the button in the stop state.
                isOQCRegistered = !isOQCRegistered;
            }
        });

        btnDeviceChangeSettings.setOnClickListener(view -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }

            if (btCommandV20ApiHandler != null) {
                // Same listener toggle as the status buttons. Here the log line comes after the
                // add or remove, but before the flag flips, so it still shows the previous state.
                if (isDeviceChangeListenerRegistered) {
                    btCommandV20ApiHandler.removeDeviceChangeSettingsListener(deviceChangeListener);
                    deviceChangeListener = null;
                    btnDeviceChangeSettings.setText("Add DeviceChangeSettings Listener");
                    appendTestLog(String.format("stop listen device change settings: isDeviceChangeListenerRegistered: %s", Boolean.toString(isDeviceChangeListenerRegistered)));
                } else {
                    deviceChangeListener = settings -> appendTestLog(String.format("onDeviceChangeSettings: settings: %s", settings.toString()));
                    btCommandV20ApiHandler.addDeviceChangeSettingsListener(deviceChangeListener);
                    btnDeviceChangeSettings.setText("Remove DeviceChangeSettings Listener");
                    appendTestLog(String.format("start listen device change settings: isDeviceChangeListenerRegistered: %s", Boolean.toString(isDeviceChangeListenerRegistered)));
                }
                isDeviceChangeListenerRegistered = !isDeviceChangeListenerRegistered;
            }
        });

        btnReadOqcExt.setOnClickListener(view -> {
            if (btOqcApiHandler == null) {
                btOqcApiHandler = BTApiUtils.getBTOqcApiHandler(getBaseContext());
            }

            if (btOqcApiHandler != null) {
                appendTestLog("start getOqcDataExt");
                btOqcApiHandler.getOqcDataExt((requestId, resultCode, settings) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS && settings != null) {
                        appendTestLog(String.format("getOqcDataExt: result: %s, settings: %s", resultCode.toString(), settings));
                    } else {
                        appendTestLog("getOqcDataExt failed! result: " + resultCode);
                    }
                });
            }
        });

        btnWriteOqcExt.setOnClickListener(view -> {
            if (btOqcApiHandler == null) {
                btOqcApiHandler = BTApiUtils.getBTOqcApiHandler(getBaseContext());
            }

            if (btOqcApiHandler != null) {
                // Builds extended OQC data from fixed thresholds and accelerometer offsets, then
                // adds maintenance service entries and a water temperature threshold.
                CommonStruct.OqcDataExt oqcDataExt = new CommonStruct.OqcDataExt();
                oqcDataExt.setShutdownThreshold(55);
                oqcDataExt.setOffsetAccX(11);
                oqcDataExt.setOffsetAccY(22);
                oqcDataExt.setOffsetAccZ(33);
                oqcDataExt.setSOSThresholdMaxH(12);
                oqcDataExt.setSOSThresholdMinH(13);
                oqcDataExt.setSOSThresholdMaxV(14);
                oqcDataExt.setSOSThresholdMinV(15);
                // Adds five entries; loop index i gives unit fromValue(i + 1), action fromInt(i +
                // 1) and distance ODO_UNIT * (i + 1). For example, i = 2 yields unit 3, action 3
                // and three ODO units.
                for (int i = 0; i < 5; i++) {
                    CommonStruct.MaintenanceServiceInfo serviceInfo = new CommonStruct.MaintenanceServiceInfo(
                            CommonStruct.MaintenanceSetting.MAINTENANCE_UNIT.fromValue(i + 1),
                            CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION.fromInt(i + 1),
                            CommonStruct.MaintenanceSetting.ODO_UNIT * (i + 1)
                    );
                    // Entries are appended to the list returned by the getter, so the record must
                    // be freshly built for each click, which the new OqcDataExt above ensures.
                    oqcDataExt.getMaintenanceServiceInfoList().add(serviceInfo);
                }

                oqcDataExt.setThresholdWaterTemp(70);

                appendTestLog(String.format("start writeOqcDataExt: %s", oqcDataExt));

                btOqcApiHandler.writeOqcDataExt(oqcDataExt, (requestId, resultCode, settings) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS && settings != null) {
                        appendTestLog(String.format("writeOqcDataExt: result: %s, settings: %s", resultCode.toString(), settings));
                    } else {
                        appendTestLog("writeOqcDataExt failed! result: " + resultCode);
                    }
                });
            }
        });

        btnNearByChargingSiteInfo.setOnClickListener(view -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }

            if (btCommandV20ApiHandler != null) {
                // Three sites with indexes 0, 1 and 2 and types fast charger, standard charger and
                // station. The station uses the constructor form with one numeric field fewer.
                List<CommonStruct.NearByChargingSiteInfo> nearbyList = new ArrayList<>();
                CommonStruct.NearByChargingSiteInfo nbcsi1 =
                        new CommonStruct.NearByChargingSiteInfo(0, CommonStruct.NearByChargingSiteInfo.SITE_TYPE.FAST_CHARGER, 2, 5, 0, "Test Fast Charger");
                CommonStruct.NearByChargingSiteInfo nbcsi2 =
                        new CommonStruct.NearByChargingSiteInfo(1, CommonStruct.NearByChargingSiteInfo.SITE_TYPE.STANDARD_CHARGER, 5, 4, 1, "Test Standard Charger");
                CommonStruct.NearByChargingSiteInfo nbcsi3 =
                        new CommonStruct.NearByChargingSiteInfo(2, CommonStruct.NearByChargingSiteInfo.SITE_TYPE.STATION, 1, 8, "Test Station");
                nearbyList.add(nbcsi1);
                nearbyList.add(nbcsi2);
                nearbyList.add(nbcsi3);

                appendTestLog(String.format("start writeNearByChargingSiteInfo: %s", nearbyList));

                btCommandV20ApiHandler.writeNearByChargingSiteInfo(nearbyList, (requestId, resultCode, settings) -> {
                    if (resultCode == IOutputCommandListener.OUTPUT_RESULT.SUCCESS && settings != null) {
                        appendTestLog(String.format("writeNearByChargingSiteInfo: result: %s", resultCode.toString()));
                        try {
                            // On success the untyped result is read as an int: the index of the
                            // site chosen on the device. A result of another type is caught and
                            // logged to Timber instead.
                            appendTestLog(String.format("Selected Site Index: %d", (int) settings));
                        } catch (ClassCastException cce) {
                            Timber.e(cce.toString());
                        }
                    } else {
                        appendTestLog("writeNearByChargingSiteInfo failed! result: " + resultCode);
                    }
                });
            }
        });

        btnGetChargingSitesCountListener.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }

            if (btCommandV20ApiHandler != null) {
                if (isGetChargingSitesCountListenerRegistered) {
                    btCommandV20ApiHandler.unregisterGetChargingSitesCountListener(getChargingSiteCountListener);
                    getChargingSiteCountListener = null;
                    btnGetChargingSitesCountListener.setText("Register Get Charging Sites Count Listener");
                    appendTestLog(String.format("stop listen get charging sites count: isGetChargingSitesCountListenerRegistered: %s", Boolean.toString(isGetChargingSitesCountListenerRegistered)));
                } else {
                    // This listener answers each request from the device at once, with a fixed
                    // count of 1 through the supplied callback. The log line prints the same
                    // literal.
                    getChargingSiteCountListener = callback -> {
                        appendTestLog(String.format("onRequestChargingSiteCount: site count: %s", Integer.toString(1)));
                        callback.onChargingSiteCountReceived(1);
                    };
                    btCommandV20ApiHandler.registerGetChargingSitesCountListener(getChargingSiteCountListener);
                    btnGetChargingSitesCountListener.setText("Unregister Get Charging Sites Count Listener");
                    appendTestLog(String.format("start listen get charging sites count: isGetChargingSitesCountListenerRegistered: %s", Boolean.toString(isGetChargingSitesCountListenerRegistered)));
                }
                // Flipped after either branch, and only when a handler exists, so the label and
                // the flag stay in step.
                isGetChargingSitesCountListenerRegistered = !isGetChargingSitesCountListenerRegistered;
            }
        });

        btnRequestNavToChargeListener.setOnClickListener(v -> {
            if (btCommandV20ApiHandler == null) {
                btCommandV20ApiHandler = BTApiUtils.getBTComandV20ApiHandler(getBaseContext());
            }

            if (btCommandV20ApiHandler != null) {
                if (isNavToChargeListenerRegistered) {
                    btCommandV20ApiHandler.removeRequestNavToChargeListener(requestNavToChargeListener);
                    requestNavToChargeListener = null;
                    btnRequestNavToChargeListener.setText("Add Navigation To Charging Listener");
                    appendTestLog(String.format("stop listen request nav to charge: isNavToChargeListenerRegistered: %s", Boolean.toString(isNavToChargeListenerRegistered)));
                } else {
                    // This listener takes no arguments; each navigation request from the device
                    // only adds one log line.
                    requestNavToChargeListener = () -> appendTestLog("onRequestNavigationToChargingSite");
                    btCommandV20ApiHandler.addRequestNavToChargeListener(requestNavToChargeListener);
                    btnRequestNavToChargeListener.setText("Remove Navigation To Charging Listener");
                    appendTestLog(String.format("start listen request nav to charge: isNavToChargeListenerRegistered: %s", Boolean.toString(isNavToChargeListenerRegistered)));
                }
                isNavToChargeListenerRegistered = !isNavToChargeListenerRegistered;
            }
        });

        // Reports a screen view named after this class's simple name.
        AnalyticsUtil.INSTANCE.screenViewEvent(getClass().getSimpleName());
    }

    private Subscription mSubscription;

    /**
     * Binds each view field to its layout id. Every field used by onCreate's listeners must be
     * assigned here first, or the setOnClickListener calls throw.
     */
    private void setupView() {
        tvLogContent = findViewById(R.id.tv_log_content);
        scrollView = findViewById(R.id.scroll_view_debug_logger);
        btnCheckDeviceType = findViewById(R.id.btn_check_device_type);
        btnSetMusicControl = findViewById(R.id.btn_set_music_control);
        btnSetSOS = findViewById(R.id.btn_set_sos);
        btnSOSSent = findViewById(R.id.btn_sos_sent);
        btnSetMaintenancePeriod = findViewById(R.id.btn_set_maintenance_period);
        btnRidingStatusV2 = findViewById(R.id.btn_riding_status_v2);
        btnLatestStatus = findViewById(R.id.btn_latest_status);
        btnSOSOperation = findViewById(R.id.btn_sos_operation);

        btnInstallMusic = findViewById(R.id.btn_install_music);
        btnTestOTA = findViewById(R.id.btn_ota);
        btnClearOTAInfo = findViewById(R.id.btn_clear_ota_info);
        btnCheckMusicStatus = findViewById(R.id.btn_music_status);
        btnMusicPlayPause = findViewById(R.id.btn_music_play_pause);
        btnMusicNext = findViewById(R.id.btn_music_next);
        btnUpdatePlayerState = findViewById(R.id.btn_update_player_state);

        btnReadMaintenance = findViewById(R.id.btn_read_maintenance);
        btnWriteMaintenance = findViewById(R.id.btn_write_maintenance);
        btnPreferenceExt = findViewById(R.id.btn_preference_ext);
        btnAacOnSettings = findViewById(R.id.btn_aac_on_settings);
        btnSupportAdvances = findViewById(R.id.btn_support_advances);
        btnDiagnosticResult = findViewById(R.id.btn_read_diagnostic);

        btnTestOqc = findViewById(R.id.btn_test_oqc);
        btnDeviceChangeSettings = findViewById(R.id.btn_device_change_settings);
        btnReadOqcExt = findViewById(R.id.btn_read_oqc_ext);
        btnWriteOqcExt = findViewById(R.id.btn_write_oqc_ext);
        btnNearByChargingSiteInfo = findViewById(R.id.btn_write_near_by_charging_site_info);
        btnGetChargingSitesCountListener = findViewById(R.id.btn_get_charging_site_count_listener);
        btnRequestNavToChargeListener = findViewById(R.id.btn_request_nav_to_charge_listener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the logger menu, which holds the align-bottom toggle handled below.
        getMenuInflater().inflate(R.menu.menu_logger_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_align_bottom) {
            // The checked state is flipped by hand. Example: a checked item gives isBottomAlign
            // false and becomes unchecked; clicking again turns auto-scroll back on.
            isBottomAlign = !item.isChecked();
            item.setChecked(isBottomAlign);
            // Returning true marks the toggle as handled; all other items go to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static String genOTADir() {
        // Builds the external storage root followed by "test_ota" and a trailing separator, so
        // callers can append a plain file name such as "version".
        return Environment.getExternalStorageDirectory() + File.separator + "test_ota" + File.separator;
    }

    /**
     * Created with the activity instance, so it already exists when onCreate registers it for the
     * two connection actions.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check repeats the filter's two actions, so only those intents are logged.
            if (Objects.equals(intent.getAction(), "com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE")
                    || Objects.equals(intent.getAction(), "com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE")) {
                // A missing flag reads as disconnected (false), and a missing device type is null;
                // both the Timber line and the log print it as "null".
                boolean connected = intent.getBooleanExtra("extra_is_connected_value", false);
                ISunrayBTConnectionManager.DEVICE_TYPE deviceType = (ISunrayBTConnectionManager.DEVICE_TYPE) intent.getSerializableExtra("extra_device_type");
                Timber.d("ACTION_DEVICE_CONNECTED_STATUS_NOTICE : %b, deviceType: %s", connected, deviceType == null ? "null" : deviceType.toString());

                appendTestLog(String.format("ACTION_DEVICE_CONNECTED_STATUS_NOTICE : %b, deviceType: %s", connected, deviceType != null ? deviceType.toString() : "null"));
            }
        }
    };

    /**
     * Can be called from any thread, including Bluetooth and Rx callbacks. The text update is
     * posted to the UI thread; each entry is the message between two separator lines.
     */
    private void appendTestLog(String msg) {
        runOnUiThread(() -> {
            tvLogContent.append("\n==================");
            tvLogContent.append("\n" + msg);
            tvLogContent.append("\n==================");
        });

        // isBottomAlign is read on the calling thread when the entry is queued, so a menu toggle
        // affects only later entries.
        if (isBottomAlign) {
            // Scrolls 1000 ms later, which gives the appended text time to lay out; getBottom is
            // read when the scroll runs, not when it was scheduled.
            scrollView.postDelayed(() -> scrollView.smoothScrollTo(0, tvLogContent.getBottom()), 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the local broadcast manager would
        // keep delivering to this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        NDBTEventBus.getInstance().unregister(this);
        // Drops the OQC data subscription if a test was still running, so bus messages stop
        // reaching this activity's log.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
