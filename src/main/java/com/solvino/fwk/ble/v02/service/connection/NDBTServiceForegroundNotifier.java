/*
 * Keeps the service in the foreground with one status notification and re-posts it as the link
 * moves through connecting, connected, unstable and disconnected. showStart must run first: it
 * gets the NotificationManager, creates the channel once on Android 8 and later, builds the shared
 * builder and calls startForeground. The other show methods change that same builder and notify
 * under the same id, so settings they don't touch, such as the content intent, carry over between
 * states. dismiss clears the manager and builder, so later updates are logged and skipped until
 * showStart runs again.
 */
package com.solvino.fwk.ble.v02.service.connection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.pelnetro.iv01.cmu.utils.Constants;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: This class handle the GATT service main content notifier
 */

public class NDBTServiceForegroundNotifier {
    private static final String TAG = NDBTServiceForegroundNotifier.class.getSimpleName();

    private Service mService;
    private Context mApplicationContext;

    private NotificationCompat.Builder mNotificationBuilder;
    private NotificationManager notificationManager;
    private String mDeviceName;

    private TimerTask mTimerTask;
    private Timer mRssiTimer;
    /**
     * Empty means no channel has been made yet; once set, the id is reused, so each notifier
     * instance creates its channel only once. Below Android 8 it stays empty.
     */
    private String channelId = "";

    public NDBTServiceForegroundNotifier(Service service) {
        super();
        mService = service;
        mApplicationContext = service.getApplicationContext();
    }

    public void showStart(BluetoothDevice device) {
        notificationManager = (NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        //Show notification for connection, when user click on the notification, jump to main ui
        PendingIntent pendingIntent = PendingIntent.getActivity(mApplicationContext, 0, new Intent("solvino.HOME"),
                PendingIntent.FLAG_IMMUTABLE);
        // Without a device, the simple class name of the application context stands in as the name
        // shown by showConnected.
        mDeviceName = device != null ? device.getName() : mApplicationContext.getClass().getSimpleName();



        // NotificationChannel exists only from Android 8, and the empty check stops the channel
        // being created again on a second showStart.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && TextUtils.isEmpty(channelId)) {
            channelId = createNotificationChannel("NDBTServiceForegroundNotifier", mApplicationContext);
        }

        mNotificationBuilder = new NotificationCompat.Builder(mApplicationContext, channelId)
                .setSmallIcon(R.drawable.ic_stat_solvino_connected)
                .setContentTitle(mApplicationContext.getResources().getString(R.string.notification_title))
                .setContentText(mApplicationContext.getResources().getString(R.string.connecting))
                .setTicker(mApplicationContext.getResources().getString(R.string.info_service_name))
                .setLights(Color.WHITE, 1000, 1000)
                .setContentIntent(pendingIntent);

        // On Android 8 and later the channel importance, not this priority, decides how the
        // notification is shown.
        mNotificationBuilder.setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_MIN).setContentIntent(pendingIntent);

        // The same resource id is used by every later notify call, so each state replaces this
        // notification instead of adding another.
        mService.startForeground(R.id.cmu_gatt_service_notification, mNotificationBuilder.build());
    }

    public void showRssi(int rssi) {
    }

    public void showUnstable() {
        if (mNotificationBuilder == null) {
            DLog.w(TAG, "Failed to showUnstable");
            return;
        }

        // The builder keeps state, so this vibration pattern stays on later builds until another
        // show method sets its own.
        mNotificationBuilder.setSmallIcon(R.drawable.ic_stat_solvino_error)
                .setContentTitle(mApplicationContext.getResources().getString(R.string.unstable))
                .setContentText(mApplicationContext.getResources().getString(R.string.unstable_message))
                .setVibrate(new long[]{100, 200});

        notificationManager.notify(R.id.cmu_gatt_service_notification, mNotificationBuilder.build());
    }

    /**
     * Stores the name so that later calls to the plain showConnected reuse it.
     */
    public void showConnected(String name) {
        mDeviceName = name;
        showConnected();
    }

    public void showConnected() {
        if (mNotificationBuilder == null) {
            DLog.w(TAG, "Failed to showConnected");
            return;
        }

        mNotificationBuilder.setSmallIcon(R.drawable.ic_stat_solvino_connected)
                .setContentTitle(mApplicationContext.getResources().getString(R.string.notification_title))
                .setContentText(String.format(Constants.APP_LOCALE, "%s %s: %s",
                        mApplicationContext.getResources().getString(R.string.connected),
                        mApplicationContext.getResources().getString(R.string.linked_device),
                        mDeviceName));

        // The pattern alternates wait and vibrate times in milliseconds: wait 100, buzz 200, pause
        // 200, buzz 200.
        mNotificationBuilder.setVibrate(new long[]{100, 200, 200, 200});

        notificationManager.notify(R.id.cmu_gatt_service_notification, mNotificationBuilder.build());
    }

    public void showDisconnected() {
        if (mNotificationBuilder == null) {
            DLog.w(TAG, "Failed to showDisconnected");
            return;
        }

        mNotificationBuilder.setSmallIcon(R.drawable.ic_stat_solvino_disconnected)
                .setContentTitle(mApplicationContext.getResources().getString(R.string.notification_title))
                .setContentText(mApplicationContext.getResources().getString(R.string.disconnected))
                .setVibrate(new long[]{100, 200});

        notificationManager.notify(R.id.cmu_gatt_service_notification, mNotificationBuilder.build());
    }

    /**
     * Nulling both fields here makes a second call return early with a warning.
     */
    public synchronized void dismiss() {

        if (notificationManager == null || mNotificationBuilder == null) {
            DLog.w(TAG, "Already Dismiss");
            return;
        }

        DLog.d(TAG, "Dismiss notification for GattService");
        // cancelAll removes every notification this app posted through the manager, including a
        // progress notification from another notifier.
        notificationManager.cancelAll(); //Dismiss progress notification
        mService.stopForeground(true);
        notificationManager = null;
        mNotificationBuilder = null;
    }

    /**
     * Uses the given id as both the channel id and its user-visible name, with sound turned off
     * and private lock-screen visibility. Callable only on Android 8 or later, where
     * NotificationChannel exists. It returns the id so the caller can store it.
     */
    public static String createNotificationChannel(String channelId, Context context){
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationChannel.setSound(null, null);
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        return channelId;
    }
}
