/*
 * Hosts the resolution flow for a location-settings Status passed in as an extra, and reports the
 * outcome by local broadcast. onCreate checks the Status, registers a receiver for the result
 * action and starts the resolution. onActivityResult turns the result code into true or false, and
 * sendResultAndClose broadcasts it and finishes. A missing intent, extra or Status, or a failed
 * start, reports false at once. The same action also works as a signal: a result broadcast that
 * arrives while this activity is not finishing cancels the pending resolution activity.
 */
package com.solvino.sunray.messagedialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.Status;
import com.solvino.sunray.SunrayApplication;

import timber.log.Timber;

public class EnableLocationServiceActivity extends Activity {

    public static final String ACTION_ENABLE_LOCATION_SERVICE =
            "com.solvino.sunray.intent.action.ENABLE_LOCATION_SERVICE";

    public static final String ACTION_ENABLE_LOCATION_SERVICE_RESULT =
            "com.solvino.sunray.intent.action.ENABLE_LOCATION_SERVICE_RESULT";

    public static final String EXTRA_STATUS = "extra_status";

    public static final String EXTRA_RESULT = "extra_result";

    /**
     * Request code that ties onActivityResult and finishActivity to the resolution activity;
     * results carrying other codes are ignored.
     */
    private static final int REQUEST_ENABLE_LOCATION_SERVICE = 128;

    /**
     * Registered only after a valid Status is found, and removed in onDestroy. Because
     * sendResultAndClose broadcasts this same action, the receiver can also hear its own result;
     * the isFinishing check keeps it from acting on a result this activity has already sent.
     */
    private BroadcastReceiver enableResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("receive ACTION_ENABLE_LOCATION_SERVICE_RESULT");

            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equals(ACTION_ENABLE_LOCATION_SERVICE_RESULT) && !isFinishing()) {
                Timber.d("finishActivity REQUEST_ENABLE_LOCATION_SERVICE");
                // finishActivity closes the resolution activity started with the matching request
                // code.
                finishActivity(REQUEST_ENABLE_LOCATION_SERVICE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("EnableLocationServiceActivity onCreate " + getIntent());
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            sendResultAndClose(false);
            return;
        }

        // A missing extra, like a null intent or a null Status, reports false and finishes before
        // any receiver is registered or resolution started.
        if (!intent.hasExtra(EXTRA_STATUS)) {
            sendResultAndClose(false);
            return;
        }

        Status status = intent.getParcelableExtra(EXTRA_STATUS);
        if (status == null) {
            sendResultAndClose(false);
            return;
        }

        // Registration comes before the resolution starts, so a result broadcast sent from
        // elsewhere can close the resolution while it is showing.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_ENABLE_LOCATION_SERVICE_RESULT);
        LocalBroadcastManager.getInstance(SunrayApplication.getAppContext())
                .registerReceiver(enableResultReceiver, intentFilter);
        Timber.d("register enableResultReceiver");

        try {
            // Launches the system resolution; its outcome comes back through onActivityResult with
            // the same request code.
            status.startResolutionForResult(this, REQUEST_ENABLE_LOCATION_SERVICE);
        } catch (IntentSender.SendIntentException e) {
            Timber.e(e, "error");
            sendResultAndClose(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(SunrayApplication.getAppContext())
                .unregisterReceiver(enableResultReceiver);
        Timber.d("unregister enableResultReceiver");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult requestCode = " + requestCode
                + ", resultCode = " + resultCode);

        if (requestCode == REQUEST_ENABLE_LOCATION_SERVICE) {
            Timber.d("onActivityResult resultCode = " + resultCode);
            // RESULT_OK maps to true; cancellation or any other code maps to false.
            sendResultAndClose((resultCode == RESULT_OK));
        }
    }

    /**
     * Sent through the local broadcast manager, so only receivers in this process that registered
     * for the result action see it. EXTRA_RESULT carries the boolean outcome.
     */
    private void sendResultAndClose(boolean result) {
        Timber.d("sendResultAndClose " + result);
        LocalBroadcastManager.getInstance(SunrayApplication.getAppContext())
                    .sendBroadcast(new Intent(ACTION_ENABLE_LOCATION_SERVICE_RESULT)
                    .putExtra(EXTRA_RESULT, result));
        finish();
    }
}
