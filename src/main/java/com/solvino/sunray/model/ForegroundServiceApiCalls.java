/*
 * Static wrappers for two platform calls: one creates a notification channel, the other puts the
 * service in the foreground with a type; doNothing is empty.
 */
package com.solvino.sunray.model;

import android.app.Notification;
import android.app.NotificationChannel;

import com.solvino.sunray.service.SunrayForegroundService;

public final class ForegroundServiceApiCalls {
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void doNothing() {
    }

    /**
     * The platform throws if the type is not declared for this service in the manifest.
     */
    public static void startForegroundWithType(SunrayForegroundService service, int notificationId, Notification notification, int foregroundServiceType) {
        service.startForeground(notificationId, notification, foregroundServiceType);
    }
}
