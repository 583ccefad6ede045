package com.solvino.sunray.cmu.service.connection;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import timber.log.Timber;

/**
 * Keeps the app's process alive while the linked scooter is disconnected, on devices that end
 * idle processes (AclConnectedReceiver starts it there on a disconnect and stops it on the next
 * connect), so the ACL broadcasts that restart the Bluetooth service still arrive. Sticky: the
 * system starts it again if it ends the process.
 */
public class SunrayLongLiveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("long live service started");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
