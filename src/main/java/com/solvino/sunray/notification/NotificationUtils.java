/*
 * Checks whether the app holds notification listener access, and creates silent notification
 * channels. The access check first confirms that some activity handles the listener settings
 * action, then reads the secure setting that lists enabled listeners and searches it for this
 * app's package name.
 */
package com.solvino.sunray.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.util.List;

public class NotificationUtils {

    /**
     * UNAVAILABLE means the settings screen cannot be resolved or the secure setting could not be
     * read; DISABLED means the setting was read but does not name this package.
     */
    public enum NotificationAccessStatus {
        ENABLED,
        DISABLED,
        UNAVAILABLE
    }

    private static final String KEY_ENABLED_NOTIFICATION_LISTENER = "enabled_notification_listeners";
    public static final String ACTION_NOTIFICATION_LISTENER_SETTINGS =
            "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

    public static NotificationAccessStatus isNotificationAccessEnabled(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        if (!isIntentAvailable(context, ACTION_NOTIFICATION_LISTENER_SETTINGS)) {
            return NotificationAccessStatus.UNAVAILABLE;
        }

        String flatSettings;
        try {
            flatSettings = Settings.Secure.getString(contentResolver, KEY_ENABLED_NOTIFICATION_LISTENER);
        } catch (Exception ignored) {
            return NotificationAccessStatus.UNAVAILABLE;
        }

        String packageName = context.getPackageName();
        // This is a plain substring test: the package name appearing anywhere in the flattened
        // listener list counts as enabled, and a null setting counts as disabled.
        return (flatSettings != null &&
                flatSettings.contains(packageName)
        ) ? NotificationAccessStatus.ENABLED : NotificationAccessStatus.DISABLED;
    }

    public static boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static String createNotificationChannel(String CHANNEL_ID, Context context, int importance) {

        // Importance values outside the NONE to MAX range fall back to DEFAULT instead of being
        // passed to the channel constructor.
        if (importance < NotificationManager.IMPORTANCE_NONE || importance > NotificationManager.IMPORTANCE_MAX)
            importance = NotificationManager.IMPORTANCE_DEFAULT;

        // The id doubles as the user-visible channel name, and the channel is private on the lock
        // screen and plays no sound.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, importance);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        channel.setSound(null, null);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        return CHANNEL_ID;
    }


}
