package com.solvino.sunray.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.utils.dialog.DialogFactory;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import timber.log.Timber;

/**
 * Shows the "sending to your scooter" dialog while a file goes to the dashboard. The dialog closes
 * by itself when the install completes; its Cancel button closes it and runs the caller's cancel
 * task, which stops the transfer.
 */
public class FileTransferringEventDispatcher {

    private static final String ACTION_INSTALL_COMPLETE = "com.solvino.sunray.intent.action.ACTION_INSTALL_COMPLETE";

    @Inject
    EventManager eventManager;

    public FileTransferringEventDispatcher(Context context) {
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * Nothing is shown while no scooter is connected, since no transfer can run then.
     */
    public void showFileTransferringDialog(Context context, Function0<Unit> onCancel) {
        if (!eventManager.isScooterConnected()) {
            Timber.d("FileTransferringEventDispatcher, no scooter connected");
            return;
        }

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        AlertDialog[] dialog = new AlertDialog[1];
        BroadcastReceiver completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (dialog[0] != null && dialog[0].isShowing()) {
                    dialog[0].dismiss();
                }
            }
        };

        dialog[0] = DialogFactory.createSingleButtonNegativeDialog(
                context,
                context.getString(R.string.notification_installer_transfer_ticker),
                context.getString(R.string.notification_installer_transfer_content_start),
                context.getString(R.string.button_cancel),
                v -> {
                    if (onCancel != null) {
                        onCancel.invoke();
                    }
                });
        dialog[0].setOnDismissListener(d -> broadcastManager.unregisterReceiver(completeReceiver));
        broadcastManager.registerReceiver(completeReceiver, new IntentFilter(ACTION_INSTALL_COMPLETE));
        dialog[0].show();
    }
}
