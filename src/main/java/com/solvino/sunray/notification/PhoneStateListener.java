/*
 * Watches the telephony call state and forwards incoming, answered and missed call events to the
 * BLE manager, each gated by the app settings. A single shared instance comes from getInstance,
 * gets its settings and BLE manager injected from the application component in its constructor,
 * and starts receiving callbacks once registerCallState is called. The isRinging flag links the
 * callbacks: ringing sets it, and off hook or idle clears it and decides which event is sent.
 */
package com.solvino.sunray.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.preference.AppSettings;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

public class PhoneStateListener extends android.telephony.PhoneStateListener {

    private static final String UNKNOWN_PHONE_NUMBER = "Unknown Number";

    private static PhoneStateListener instance;
    @Inject
    AppSettings appSettings;
    @Inject
    BleManager bleManager;

    private final Context context;

    /**
     * Guards registerCallState so the listener is handed to the telephony manager at most once.
     */
    private final AtomicBoolean isRegistered = new AtomicBoolean(false);
    /**
     * True from the ringing notification until the call goes off hook or idle. This keeps each
     * ring from being reported more than once.
     */
    private final AtomicBoolean isRinging = new AtomicBoolean(false);

    public PhoneStateListener(Context context) {
        this.context = context;
        // The application context must be a SunrayApplication, or the cast throws.
        SunrayApplication application = (SunrayApplication) context.getApplicationContext();
        application.getAppComponent().inject(this);
    }

    /**
     * The instance is built lazily from the first context passed in, and later calls ignore their
     * context argument.
     */
    public static PhoneStateListener getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneStateListener(context);
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void registerCallState() {
        // compareAndSet claims registration before the service lookup; if the service is missing,
        // the flag is reset so a later call can try again.
        if (isRegistered.compareAndSet(false, true)) {
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                isRegistered.set(false);
                return;
            }
            telephonyManager.listen(this, LISTEN_CALL_STATE);
        }
    }

    public boolean isRegistered() {
        return isRegistered.get();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                Timber.d("CALL_STATE_RINGING");
                if (appSettings.getIncomingCallNotificationEnabled()) {
                    // Repeated ringing callbacks for the same call send a single notification.
                    if (isRinging.compareAndSet(false, true)) {
                        String callerInfo = getCallerInfo(incomingNumber);
                        Timber.d("Incoming call: [%s]", callerInfo);
                        bleManager.notifyIncomingCall(callerInfo, null);
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Timber.d("CALL_STATE_OFFHOOK");
                if (appSettings.getIncomingCallNotificationEnabled()) {
                    // A stop is reported only for a call that was ringing; an outgoing call going
                    // off hook leaves isRinging false and sends nothing.
                    if (isRinging.compareAndSet(true, false)) {
                        Timber.d("Call off hook: [%s]", getCallerInfo(incomingNumber));
                        bleManager.notifyIncomingCallStop(null);
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                Timber.d("CALL_STATE_IDLE");
                // Going idle right after ringing, with no off hook in between, means the call was
                // not answered. The flag is cleared even with missed call notifications off, so
                // the next call rings again.
                if (isRinging.compareAndSet(true, false)) {
                    if (appSettings.getMissedCallNotificationEnabled()) {
                        String callerInfo = getCallerInfo(incomingNumber);
                        Timber.d("Missed call: [%s]", callerInfo);
                        bleManager.notifyMissedCall(callerInfo, null);
                    }
                }
                break;
            default:
        }
    }

    /**
     * Prefers the contact name, falls back to the raw number, and uses a fixed placeholder when
     * the number is empty; for +15550100 with no matching contact, the result is +15550100 itself.
     */
    private String getCallerInfo(String incomingNumber) {
        if (TextUtils.isEmpty(incomingNumber)) {
            Timber.e("Incoming Number should not be empty!!");
            return UNKNOWN_PHONE_NUMBER;
        }
        String callerName = ContactsUtils.getCallerName(context, incomingNumber);
        if (!TextUtils.isEmpty(callerName)) return callerName;
        else return incomingNumber;
    }
}
