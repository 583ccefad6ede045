package com.solvino.sunray.ota;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the repeating firmware-check alarm that OTAManager registers and hands the check to
 * FWCheckService.
 */
public class FWCheckTaskReceiver extends BroadcastReceiver {
    static final String ACTION_FWCHECK = "com.solvino.sunray.intent.action.ACTION_FWCHECK";

    @Override
    public void onReceive(Context context, Intent intent) {
        FWCheckService.enqueueWork(context, new Intent(ACTION_FWCHECK));
    }
}
