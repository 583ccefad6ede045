/*
 * Keeps a service running for the Bluetooth connection and mirrors the connection state in its
 * notification. The companion's start and stop send an intent aimed at this class to the system.
 * onCreate registers a callback with SunrayBTServiceForegroundNotifier, and each update flows into
 * updateNotification. On Android O and later the first update moves the service into the
 * foreground, and later updates re-post the same notification id. onDestroy unregisters the
 * callback before removing the notification.
 */
package com.solvino.sunray.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.service.connection.SunrayBTServiceForegroundNotifier
import com.solvino.sunray.notification.NotificationUtils
import java.util.Random
import timber.log.Timber

class SunrayForegroundService : Service()  {
    companion object {
        private const val START_SERVICE_INTENT_ACTION_PREFIX = "START_SERVICE_"
        private const val STOP_SERVICE_INTENT_ACTION_PREFIX = "STOP_SERVICE_"
        private val random = Random()

        internal fun start() {
            val context = SunrayApplication.getAppContext()
            // The action is the prefix plus a random int, such as START_SERVICE_-42;
            // onStartCommand only logs it.
            val intent = Intent(START_SERVICE_INTENT_ACTION_PREFIX + random.nextInt())
            intent.setClass(context, SunrayForegroundService::class.java)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Timber.i("startService")
                context.startService(intent)
            }
            else {
                Timber.i("startForegroundService")
                // After startForegroundService the service must call startForeground soon, and
                // here that call happens only in the first updateNotification, so it depends on
                // the notifier delivering an update.
                context.startForegroundService(intent)
            }
        }

        internal fun stop() {
            val context = SunrayApplication.getAppContext()
            Timber.i("stopService")
            val intent = Intent(STOP_SERVICE_INTENT_ACTION_PREFIX + random.nextInt())
            intent.setClass(context, SunrayForegroundService::class.java)
            // stopService stops the running instance whatever the action is, which leads to
            // onDestroy.
            context.stopService(intent)
        }
    }

    /** Called when the service is first created */
    override fun onCreate() {
        super.onCreate()

        (application as SunrayApplication).appComponent.inject(this)

        Timber.i("onCreate")

        // Registered here and removed in onDestroy, so updates reach this instance only while it
        // is alive.
        SunrayBTServiceForegroundNotifier.registerUpdateCallback(
            sunrayBTServiceNotifyCallback,
            true
        )
    }

    /** Called each time the service is started with startService */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand, action:%s", intent?.action)
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // start intents are still pending.
        return Service.START_NOT_STICKY
    }

    /**
     * Binding is not supported
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /** Called when the service is destroyed */
    override fun onDestroy() {
        Timber.i("onDestroy")

        SunrayBTServiceForegroundNotifier.unregisterUpdateCallback(sunrayBTServiceNotifyCallback)
        // On O and later stopForeground(true) removes the foreground notification. Older versions
        // never call startForeground, so the notification posted with notify is cleared by
        // cancelAll, which removes every notification this app has posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            stopForeground(true)
        else
            notificationManager.cancelAll()

        super.onDestroy()
    }

    @delegate:SuppressLint("InlinedApi")
    private val channelId by lazy {
        // Below O the string is used only as the builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationUtils.createNotificationChannel(
                "NDBTServiceForegroundNotifier",
                applicationContext,
                NotificationManager.IMPORTANCE_MIN
        )
        else
            "NDBTServiceForegroundNotifier"
    }

    /**
     * Built once and then changed on each update, so text and vibration set by an earlier update
     * carry into later notifications.
     */
    private val notificationBuilder: NotificationCompat.Builder by lazy {
        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_sunray_notificationbar)
            .setContentTitle(resources.getString(R.string.sunray_notification_title))
            .setLights(0xFFFFFF, 1000, 1000)
            .setContentIntent(
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    Intent("com.solvino.sunray.intent.action.HOME"),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setAutoCancel(false)
        builder
    }

    private val notificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private val sunrayBTServiceNotifyCallback = SunrayBTServiceForegroundNotifier.UpdateCallback { data ->
        updateNotification(data)
    }

    private var latestNotified: SunrayBTServiceForegroundNotifier.Data? = null

    // Skip the update when connection state and device name are unchanged
    private fun updateNotification(data: SunrayBTServiceForegroundNotifier.Data) {
        // On the first call latestNotified is null, so a null Boolean never equals isConnected and
        // the method goes on. If the previous update was connected to A and the new one is
        // connected to A, it returns early. If the new one is connected to B, the notification is
        // posted.
        if (latestNotified?.isConnected == data.isConnected && latestNotified?.deviceName == data.deviceName) return

        notificationBuilder.setContentText(
            if (data.isConnected) {
                resources.getString(R.string.connected_to_device, data.deviceName)
            } else
                resources.getString(R.string.no_scooter_connected)
        )

        if (latestNotified != null) {
            // Only vibrate on changes, not for the first notification
            notificationBuilder.setVibrate(
                if (data.isConnected) longArrayOf(100, 200) else longArrayOf(100, 200, 200, 200)
            )
        }

        // Only the first update on O and later calls startForeground. Below O every update goes
        // through notify, including the first.
        if ((latestNotified == null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            // The first notification puts the service in the foreground
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later the connected-device foreground type is passed with the
                // notification.
                startForeground(R.id.cmu_gatt_service_notification, notificationBuilder.build(), android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
            }else{
                startForeground(R.id.cmu_gatt_service_notification, notificationBuilder.build())
            }
        } else {
            notificationManager.notify(R.id.cmu_gatt_service_notification, notificationBuilder.build())
        }

        // Saved after posting so the next call compares against what is being shown.
        latestNotified = data
    }
}
