/*
 * Presenter for the pairing screen that listens through LocalBroadcastManager for a device
 * connection notice. The activity calls registerConnectedEvent when the user goes to the system
 * Bluetooth settings. A notice whose connected flag is true moves the view to its completion page
 * and unregisters the receiver. onDestroyComponent unregisters on teardown, guarded by
 * isConnectedReceiverRegistered.
 */
package com.solvino.sunray.landings.pair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.settings.scooter.PairingStatusMode;

import javax.inject.Inject;

import timber.log.Timber;

public class BikePairPresenter extends BasePresenter<BikePairView> {

    @Inject
    AppSettings appSettings;
    @Inject
    BleManager bleManager;

    /**
     * Set in registerConnectedEvent and cleared in unregisterConnectedEvent; each method checks it
     * first, so a repeated call does nothing.
     */
    private boolean isConnectedReceiverRegistered;

    public BikePairPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void onDestroyComponent() {
        unregisterConnectedEvent();
    }

    /**
     * Passes the mode straight to the view; getView() must return an attached view, since there is
     * no null check.
     */
    public void setPairingStatusMode(PairingStatusMode pairingStatusMode) {
        getView().displayPairingStatusView(pairingStatusMode);
    }

    public void registerConnectedEvent() {
        if (isConnectedReceiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(connectStateReceiver, intentFilter);
        isConnectedReceiverRegistered = true;
    }

    private void unregisterConnectedEvent() {
        if (!isConnectedReceiverRegistered) {
            return;
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(connectStateReceiver);
        isConnectedReceiverRegistered = false;
    }

    /**
     * Ignores any intent with a different action or without the extra_is_connected_value extra. A
     * true value moves the view to its completion page and unregisters this receiver, so later
     * notices are not handled. A false value is only logged, and the receiver keeps listening.
     */
    private BroadcastReceiver connectStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE".equals(intent.getAction())) {
                return;
            }
            if (intent == null || !intent.hasExtra("extra_is_connected_value")) {
                return;
            }

            boolean isConnected = intent.getBooleanExtra("extra_is_connected_value", false);
            if (isConnected) {
                Timber.d("sunray device is connected.");
                getView().goToCompletedView();
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(connectStateReceiver);
            } else {
                Timber.d("sunray device is NOT connected.");
            }
        }
    };

}
