/*
 * Wraps Android notification APIs behind API-level checks. It reports whether notifications or a
 * single channel are enabled, opens the matching system settings page, creates channels and builds
 * notifications. Both builder priority and channel importance come from NOTIFICATION_PRIORITY, so
 * for any channel id the priority used before Android O agrees with the importance set on O and
 * later. A channel is created only when its id is not yet registered, so changing the name or
 * importance for an existing id takes no effect on a device.
 */
package com.solvino.sunray.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import kotlin.jvm.JvmStatic

import timber.log.Timber

object NotificationUtil {
    @JvmStatic
    fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * On O and later, this is true only when app notifications are enabled and the channel exists
     * with an importance other than NONE; an unregistered channel gives false. Below O the id is
     * ignored and only the app-wide switch counts.
     */
    @JvmStatic
    fun isNotificationChannelOn(context: Context, notifyChannelId: String): Boolean {
        Timber.d("NotificationUtil, isNotificationChannelOn, notifyChannelId: $notifyChannelId")

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getNotificationManager(context)
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) false
            else notificationManager.getNotificationChannel(notifyChannelId)?.let { it.importance != NotificationManager.IMPORTANCE_NONE } ?: false
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    /**
     * The app-level page opens when notifications are off for the whole app; otherwise the page
     * for the given channel opens. An Activity context lets startActivity run without a new-task
     * flag.
     */
    @JvmStatic
    fun openNotificationSettings(context: Activity, notifyChannelId: String) {
        Timber.d("NotificationUtil, openNotificationSettings, notifyChannelId: $notifyChannelId")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                intentToOpenNotificationSettingsOnApiLevel26(context)
            } else {
                intentToOpenNotificationChannelSettingsOnApiLevel26(context, notifyChannelId)
            }
        } else {
            intentToOpenNotificationSettings(context)
        }
    }

    /**
     * smallIcon and color are optional here, but callers must supply a small icon before the
     * notification is posted. color is a color resource id, resolved through ContextCompat, not an
     * ARGB value.
     */
    @JvmStatic
    fun createNotificationBuilder(
        context: Context,
        notifyChannelId: String,
        title: String,
        content: String,
        pendingIntent: PendingIntent? = null,
        summaryText: String? = null,
        isFullScreen: Boolean = false,
        smallIcon: Int?,
        color: Int?
    ): NotificationCompat.Builder {
        Timber.d("NotificationUtil, createNotificationBuilder, notifyChannelId: $notifyChannelId, title:$title, content:$content")

        // The expanded style repeats the title and content; a summary line is added only when
        // summaryText is non-null.
        val bigTextStyle = NotificationCompat.BigTextStyle().setBigContentTitle(title)
            .bigText(content).also { style ->
                summaryText?.let {
                    style.setSummaryText(summaryText)
                }
            }

        val builder = NotificationCompat.Builder(context, notifyChannelId)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(bigTextStyle)
            .setPriority(getPriorityOfChannel(notifyChannelId))

        smallIcon?.let { builder.setSmallIcon(it) }
        color?.let { builder.color = ContextCompat.getColor(context, it) }
        pendingIntent?.let {
            // Exactly one of the two intents is set: a full-screen intent with high-priority flag,
            // or a plain tap intent.
            if (isFullScreen)
                builder.setFullScreenIntent(pendingIntent, true)
            else
                builder.setContentIntent(pendingIntent)
        }
        return builder
    }

    /**
     * Same parameters as createNotificationBuilder, returning the built Notification.
     */
    @JvmStatic
    fun createNotification(
        context: Context,
        notifyChannelId: String,
        title: String,
        content: String,
        pendingIntent: PendingIntent? = null,
        summaryText: String? = null,
        isFullScreen: Boolean = false,
        smallIcon: Int?,
        color: Int?
    ): Notification {
        return createNotificationBuilder(
            context = context,
            notifyChannelId = notifyChannelId,
            title = title,
            content = content,
            pendingIntent = pendingIntent,
            summaryText = summaryText,
            isFullScreen = isFullScreen,
            smallIcon = smallIcon,
            color = color
        ).build()
    }

    @JvmStatic
    fun createNotificationChannel(context: Context, notifyChannelId: String, notifyChannelName: String, notifyChannelDescription: String? = null) {
        Timber.d("NotificationUtil, createNotificationChannel, notifyChannelId: $notifyChannelId, notifyChannelName:$notifyChannelName, notifyChannelDescription:$notifyChannelDescription")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getNotificationManager(context)
            // An existing channel is left untouched, so repeated calls with the same id are
            // harmless.
            if (notificationManager.getNotificationChannel(notifyChannelId) == null) {
                // For example, PRIORITY_MAX_CHANNEL_ID maps to PRIORITY_MAX and then to
                // IMPORTANCE_MAX.
                val importance = getImportanceOfChannel(notifyChannelId)
                val notificationChannel = NotificationChannel(notifyChannelId, notifyChannelName, importance)
                notificationChannel.setShowBadge(false)
                notifyChannelDescription?.let { notificationChannel.description = it }
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    @JvmStatic
    private fun getImportanceOfChannel(channelID: String): Int {
        Timber.d("NotificationUtil, getImportanceOfChannel, channelID:$channelID")

        return getImportanceByPriority(getPriorityOfChannel(channelID))
    }

    @JvmStatic
    private fun getPriorityOfChannel(channelID: String): Int {
        Timber.d("NotificationUtil, getPriorityOfChannel, getPriorityOfChannel:$channelID")

        // Ids missing from the map fall back to PRIORITY_DEFAULT, and so to IMPORTANCE_DEFAULT.
        return NOTIFICATION_PRIORITY[channelID] ?: Notification.PRIORITY_DEFAULT
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun intentToOpenNotificationSettingsOnApiLevel26(context: Context) {
        Timber.d("NotificationUtil, intentToOpenNotificationSettingsOnApiLevel26")

        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        context.startActivity(intent)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun intentToOpenNotificationChannelSettingsOnApiLevel26(context: Context, notifyChannelId: String) {
        Timber.d("NotificationUtil, intentToOpenNotificationChannelSettingsOnApiLevel26, notifyChannelId:$notifyChannelId")

        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            putExtra(Settings.EXTRA_CHANNEL_ID, notifyChannelId)
        }
        context.startActivity(intent)
    }

    /**
     * Below O, Settings.ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE are not available,
     * so literal action and extra names are used, together with the app uid.
     */
    private fun intentToOpenNotificationSettings(context: Context) {
        Timber.d("NotificationUtil, intentToOpenNotificationSettings")

        val intent = Intent().apply {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("app_package", context.packageName)
            putExtra("app_uid", context.applicationInfo.uid)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    private fun getImportanceByPriority(priority: Int): Int {
        // PRIORITY_DEFAULT, and any value not listed, map to IMPORTANCE_DEFAULT.
        return when (priority) {
            Notification.PRIORITY_MIN -> NotificationManager.IMPORTANCE_MIN
            Notification.PRIORITY_LOW -> NotificationManager.IMPORTANCE_LOW
            Notification.PRIORITY_HIGH -> NotificationManager.IMPORTANCE_HIGH
            Notification.PRIORITY_MAX -> NotificationManager.IMPORTANCE_MAX
            else -> NotificationManager.IMPORTANCE_DEFAULT
        }
    }
}
