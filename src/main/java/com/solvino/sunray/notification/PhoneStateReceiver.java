/*
 * On any broadcast it receives, makes sure the shared call-state listener exists and is
 * registered; repeated broadcasts register it only once.
 */
package com.solvino.sunray.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PhoneStateListener listener = PhoneStateListener.getInstance(context);
            listener.registerCallState();
        } catch (Exception e) {
            Timber.d("Receive call state failed.", e);
        }
    }

}
