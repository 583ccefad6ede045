/*
 * Drives the scooter's breathing light from connection, key and find-my-scooter events by
 * funnelling them all onto one background HandlerThread. onScooterEvent and a local broadcast
 * receiver only post message codes, and LightHandler.handleMessage alone reads and changes the
 * state flags, so after construction that state is touched by a single thread. A connect turns the
 * light on through the Bluetooth command handler unless the key is on, the setting is off,
 * immediate shutdown is chosen, or the persisted limit of three turn-ons (reset on each key-on) is
 * reached. A delayed timeout message later sends the off command, and onApplicationTerminate must
 * come last because it unregisters the receiver and quits the looper.
 */
package com.solvino.sunray.service.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.version_1_5.BTApiUtils;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.ScooterService;
import com.solvino.sunray.settings.device.BreathingLight;

import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

public class BreathingLightManager {

    private static final String TAG = "BreathingLightManager";

    /**
     * turnOnLight keeps retrying while retryCount is at most this, so a missing command handler
     * gets up to four delayed retries (counts 0 to 3) after the first attempt before it gives up.
     */
    private static final int RETRY_TURN_ON_LIGHT_COUNT = 3;
    /**
     * Delay in milliseconds before each retry, so four retries span about two seconds.
     */
    private static final int RETRY_TURN_ON_LIGHT_ON_CONNECTED_DELAY = 500;
    /**
     * Distinct Message.what codes that the handler switches on; ON_LIGHT_TIME_OUT is the only code
     * cancelled on its own, through removeMessages.
     */
    private static final int ON_SCOOTER_CONNECTED = 0x17010901;
    private static final int ON_SCOOTER_DISCONNECTED = 0x17010902;
    private static final int ON_SCOOTER_KEY_ON = 0x17010903;
    private static final int ON_SCOOTER_KEY_OFF = 0x17010904;
    private static final int ON_FIND_MY_SCOOTER_START = 0x17010905;
    private static final int ON_FIND_MY_SCOOTER_STOP = 0x17010906;
    private static final int ON_LIGHT_TIME_OUT = 0x17010907;
    private static final int RETRY_TURN_ON_LIGHT = 0x17010908;
    /**
     * 2 × 60 × 1000 = 120000 ms, so two minutes pass between scheduling the timeout and switching
     * the light off.
     */
    private static final int BREATHING_LIGHT_TIME_OUT_MS = 2 * 60 * 1000;
    /**
     * Connect-triggered turn-ons allowed between key-on resets; find-my-scooter turn-ons bypass
     * this limit and do not add to the count.
     */
    private static final int BREATHING_LIGHT_COUNT_LIMITATION = 3;

    private LightHandler lightHandler;
    /**
     * Local belief of the light state: set only after an ENABLE command is sent, cleared when
     * DISABLE is sent, and also cleared without any command on key-on and disconnect.
     */
    private boolean isLightOn = false;
    /**
     * Written to AppSettings on each change and read back in the constructor.
     */
    private int lightOnCount = 0;
    /**
     * Shared by every turnOnLight caller; reset to 0 when ENABLE is sent or when the retries run
     * out.
     */
    private int retryCount;
    private boolean isScooterConnected = false;
    /**
     * While true, a connect turns the light on regardless of the count limit and the settings.
     */
    private boolean isFindMyScooterOpened = false;
    private boolean isKeyOn = false;
    private Context appContext;

    @Inject
    AppSettings appSettings;

    /**
     * The context's application object must be a SunrayApplication, or the cast below throws.
     */
    public BreathingLightManager(Context context) {
        Timber.d("breathing light manager start");
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
        appContext = context.getApplicationContext();
        // One thread per instance; the random UUID keeps thread names distinct if several managers
        // exist.
        HandlerThread handlerThread = new HandlerThread(TAG + UUID.randomUUID());
        handlerThread.start();
        lightHandler = new LightHandler(handlerThread.getLooper());
        // appSettings is filled only by the inject call above, so this read must stay after it.
        lightOnCount = appSettings.getBreathingLightCount();

        IntentFilter eventFilter = new IntentFilter();
        eventFilter.addAction("com.solvino.sunray.intent.action.service.ACTION_FIND_MY_SCOOTER_START");
        eventFilter.addAction("com.solvino.sunray.intent.action.service.ACTION_FIND_MY_SCOOTER_STOP");
        // intentReceiver is a field initialiser, which Java runs before this constructor body, so
        // it is non-null here, and registering after lightHandler exists means onReceive can
        // always post.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(intentReceiver, eventFilter);
    }

    /**
     * Safe to call from any thread because it only posts a message; events other than these four
     * are ignored.
     */
    public void onScooterEvent(ScooterService.ScooterEvent event) {
        Message message;
        switch (event) {
            case KEY_ON:
                message = lightHandler.obtainMessage(ON_SCOOTER_KEY_ON);
                lightHandler.sendMessage(message);
                break;
            case KEY_OFF:
                message = lightHandler.obtainMessage(ON_SCOOTER_KEY_OFF);
                lightHandler.sendMessage(message);
                break;
            case CONNECTED:
                message = lightHandler.obtainMessage(ON_SCOOTER_CONNECTED);
                lightHandler.sendMessage(message);
                break;
            case DISCONNECTED:
                message = lightHandler.obtainMessage(ON_SCOOTER_DISCONNECTED);
                lightHandler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: unregister first so no broadcast posts new work, then drop queued and delayed
     * messages such as a pending timeout or retry, then quit the looper to end the thread.
     */
    public void onApplicationTerminate() {
        Timber.d("breathing light manager stop");
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(intentReceiver);
        lightHandler.removeCallbacksAndMessages(null);
        lightHandler.getLooper().quit();
    }

    /**
     * Maps the two find-my-scooter actions to handler messages; null intents, empty actions and
     * any other action are ignored.
     */
    private BroadcastReceiver intentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals("com.solvino.sunray.intent.action.service.ACTION_FIND_MY_SCOOTER_START")) {
                    Timber.d("on ACTION_FIND_MY_SCOOTER_START");
                    Message message = lightHandler.obtainMessage(ON_FIND_MY_SCOOTER_START);
                    lightHandler.sendMessage(message);
                } else if (intent.getAction().equals("com.solvino.sunray.intent.action.service.ACTION_FIND_MY_SCOOTER_STOP")) {
                    Timber.d("on ACTION_FIND_MY_SCOOTER_STOP");
                    Message message = lightHandler.obtainMessage(ON_FIND_MY_SCOOTER_STOP);
                    lightHandler.sendMessage(message);
                }
            }
        }
    };

    private class LightHandler extends Handler {

        public LightHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Timber.v(String.format("handleMessage handle message: 0x%X", msg.what));
            switch (msg.what) {
                // Resets the persisted count to 0 and marks the light off without sending a
                // command; once isKeyOn is set, turnOnLight returns early until key-off or
                // disconnect.
                case ON_SCOOTER_KEY_ON:
                    Timber.d("reset breathing light count to 0.");
                    lightOnCount = 0;
                    appSettings.setBreathingLightCount(lightOnCount);
                    onLightTurnedOff();
                    isKeyOn = true;
                    break;
                case ON_SCOOTER_KEY_OFF:
                    isKeyOn = false;
                    break;
                // Clearing all three flags lets the next CONNECTED pass the duplicate check and be
                // evaluated from scratch.
                case ON_SCOOTER_DISCONNECTED:
                    onLightTurnedOff();
                    isScooterConnected = false;
                    isKeyOn = false;
                    break;
                case ON_SCOOTER_CONNECTED:
                    // skip repeated connected events without a disconnect in between
                    if (isScooterConnected) {
                        Timber.d("scooter is not disconnected before, skip the event: ON_SCOOTER_CONNECTED");
                        break;
                    } else {
                        isScooterConnected = true;
                    }

                    // Find-my-scooter takes priority over every check below and is not counted
                    // toward the limit.
                    if (isFindMyScooterOpened) {
                        Timber.d("turn on light: isFindMyScooterOpened: %b, isScooterConnected: %b", isFindMyScooterOpened, isScooterConnected);
                        turnOnLight();
                        break;
                    }

                    // Example: after three counted connects with no key-on in between, the fourth
                    // connect sends DISABLE instead of enabling.
                    if (lightOnCount >= BREATHING_LIGHT_COUNT_LIMITATION) {
                        Timber.d(String.format("breathing light already started for %d times, not opened again", lightOnCount));
                        Timber.d("send turn off light since bt might default turn on on connected event.");
                        sendTurnOffLight();
                        break;
                    }

                    if (appSettings.getBreathingLightUnit() == BreathingLight.OFF) {
                        Timber.d("breathing light is disabled for connected state!");
                        break;
                    }

                    if (appSettings.getShutDownTime() == CommonStruct.PreferenceSettings.SHUT_DOWN_TIME.SHUTDOWN_IMMEDIATELY) {
                        Timber.tag("morgan").d("breathing light is disabled since user want to shut down quick");
                        break;
                    }

                    Timber.tag("morgan").d("turn on breathing light ON_SCOOTER_CONNECTED");
                    turnOnLight();
                    // The count rises even when turnOnLight returned early, for example while a
                    // retry is queued.
                    lightOnCount++;
                    appSettings.setBreathingLightCount(lightOnCount);
                    Timber.d("set turn on light count to %d", lightOnCount);

                    // Arms the two-minute off timer, replacing any earlier one.
                    setUpLightTurnOffMessage();
                    break;
                // Repeated START broadcasts are ignored until a STOP, and turnOnLight still
                // refuses while the key is on.
                case ON_FIND_MY_SCOOTER_START:
                    if (isFindMyScooterOpened) {
                        break;
                    } else {
                        isFindMyScooterOpened = true;
                    }

                    Timber.d("turn on breathing light on ACTION_FIND_MY_SCOOTER_START");
                    turnOnLight();
                    break;
                case ON_FIND_MY_SCOOTER_STOP:
                    if (!isFindMyScooterOpened) {
                        break;
                    } else {
                        isFindMyScooterOpened = false;
                    }

                    if (!isLightOn) {
                        Timber.d("breathing light is not started, no need to turn off");
                        break;
                    }
                    // Stopping does not switch the light off at once; it restarts the two-minute
                    // timer, so the light may stay on up to two more minutes.
                    Timber.d("setUpLightTurnOffMessage on ACTION_FIND_MY_SCOOTER_STOP");
                    setUpLightTurnOffMessage();
                    break;
                // Fires from setUpLightTurnOffMessage; if sendTurnOffLight finds no command
                // handler, isLightOn stays true and no new timeout is scheduled.
                case ON_LIGHT_TIME_OUT:
                    if (!isLightOn) {
                        Timber.d("breathing light is not started, no need to turn off");
                        break;
                    }
                    Timber.d("turn off breathing light");
                    sendTurnOffLight();
                    break;
                // turnOnLight re-checks isLightOn and isKeyOn, so a retry does nothing if the key
                // came on during the delay.
                case RETRY_TURN_ON_LIGHT:
                    turnOnLight();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }


    }

    /**
     * Returns early if the light is believed on or the key is on; otherwise it sends ENABLE, or
     * queues a retry when no command handler is available.
     */
    private void turnOnLight() {
        if (isLightOn) {
            Timber.tag("morgan").d("breathing light on already, no need to turn on again");
            return;
        }

        if (isKeyOn) {
            Timber.tag("morgan").d("scooter is key on, no need to turn on breathing light");
            return;
        }

        Timber.d("turn on breathing light");
        BTCommandApiHandler commandApiHandler = BTApiUtils.getBTCommandApiHandler(appContext);
        if (commandApiHandler == null) {
            Timber.w("commandApiHandler is null, retry later");
            // Trace: counts 0, 1, 2 and 3 each queue a retry and increment, reaching 4; the next
            // failure logs, resets to 0 and stops.
            if (retryCount <= RETRY_TURN_ON_LIGHT_COUNT) {
                Message message = lightHandler.obtainMessage(RETRY_TURN_ON_LIGHT);
                lightHandler.sendMessageDelayed(message, RETRY_TURN_ON_LIGHT_ON_CONNECTED_DELAY);
                retryCount++;
            } else {
                Timber.tag("morgan").w("retry too much times, don't retry");
                retryCount = 0;
            }
            return;
        }
        commandApiHandler.sendBreathingLightCommand(0, OutputCommandStruct.SetBreathingLightCommand.BREATHING_LIGHT_STATE.ENABLE, null);
        retryCount = 0;
        isLightOn = true;
    }

    /**
     * Sends DISABLE whether or not the light is believed on; with no command handler it returns
     * and leaves isLightOn unchanged.
     */
    private void sendTurnOffLight() {
        Timber.d("sendTurnOffLight");
        BTCommandApiHandler commandApiHandler = BTApiUtils.getBTCommandApiHandler(appContext);
        if (commandApiHandler == null) {
            Timber.w("commandApiHandler is null");
            return;
        }
        commandApiHandler.sendBreathingLightCommand(0, OutputCommandStruct.SetBreathingLightCommand.BREATHING_LIGHT_STATE.DISABLE, null);
        isLightOn = false;
    }

    /**
     * Marks the light off locally and cancels the pending timer without sending any Bluetooth
     * command.
     */
    private void onLightTurnedOff() {
        cancelLightTurnOffMessage();
        isLightOn = false;
    }

    private void cancelLightTurnOffMessage() {
        lightHandler.removeMessages(ON_LIGHT_TIME_OUT);
    }


    /**
     * Cancelling before posting keeps at most one ON_LIGHT_TIME_OUT queued, so each call restarts
     * the full two-minute countdown.
     */
    private void setUpLightTurnOffMessage() {
        cancelLightTurnOffMessage();
        Message message = lightHandler.obtainMessage(ON_LIGHT_TIME_OUT);
        lightHandler.sendMessageDelayed(message, BREATHING_LIGHT_TIME_OUT_MS);
    }
}
