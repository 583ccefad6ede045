/*
 * Keeps the pairing status mode for the pairing screen and listens through LocalBroadcastManager
 * for the device connected-status broadcast. A mode change and the Bluetooth-enabled signal both
 * redraw the view through displayPairingStatusView. A broadcast reporting a connection calls
 * displayPairedView. registerConnectedEvent adds the receiver on demand and onDestroyComponent
 * removes it, and a flag makes repeated calls to either one do nothing.
 */
package com.solvino.sunray.settings.scooter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;

import javax.inject.Inject;

import timber.log.Timber;

public class SetPairingPresenter extends BasePresenter<SetPairingView> {

    @Inject
    AppSettings appSettings;
    @Inject
    BleManager bleManager;
    private boolean isConnectedReceiverRegistered;
    private PairingStatusMode pairingStatusMode;

    /**
     * Only the connected-status action carrying a true extra reaches the view; a false extra is
     * only logged, and a missing extra is ignored.
     */
    private BroadcastReceiver connectStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent &&
                    "com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE".equals(intent.getAction())) {
                if (null != intent && intent.hasExtra("extra_is_connected_value")) {
                    boolean isConnected = intent.getBooleanExtra("extra_is_connected_value", false);
                    if (isConnected) {
                        Timber.d("sunray device is connected.");
                        getView().displayPairedView();
                    } else {
                        Timber.d("sunray device is NOT connected.");
                    }
                }
            }
        }
    };

    /**
     * The application's component fills appSettings and bleManager here, so both are set before
     * any other method of this presenter runs.
     */
    public SetPairingPresenter(@NonNull Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void onBluetoothEnabled() {
        // Passes the current mode, which is still null if setPairingStatusMode has not yet been
        // called.
        getView().displayPairingStatusView(pairingStatusMode);
    }

    public String getMacAddress() {
        return appSettings.getMacAddress();
    }

    public String getDeviceName() {
        return appSettings.getDeviceName();
    }

    public void setPairingStatusMode(PairingStatusMode pairingStatusMode) {
        // Passing the current mode again returns without redrawing; for example, a second
        // CONNECTION call is a no-op.
        if (pairingStatusMode == this.pairingStatusMode) return;
        this.pairingStatusMode = pairingStatusMode;
        getView().displayPairingStatusView(pairingStatusMode);
    }

    public void onDestroyComponent() {
        unregisterConnectedEvent();
    }

    public void registerConnectedEvent() {
        // The flag keeps the same receiver from being registered twice.
        if (isConnectedReceiverRegistered) return;

        IntentFilter filter =
                new IntentFilter("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE");
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(connectStateReceiver, filter);
        isConnectedReceiverRegistered = true;
    }

    private void unregisterConnectedEvent() {
        if (!isConnectedReceiverRegistered) return;

        LocalBroadcastManager.getInstance(getContext())
                .unregisterReceiver(connectStateReceiver);
        isConnectedReceiverRegistered = false;
    }
}
