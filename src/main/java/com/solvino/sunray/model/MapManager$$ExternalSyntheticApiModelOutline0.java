package com.solvino.sunray.model;

import android.app.Notification;
import android.app.NotificationChannel;

import com.solvino.sunray.service.SunrayForegroundService;

/**
 * NotificationChannel needs API 26, and startForeground with a service type needs API 29, so
 * callers must check the SDK level first.
 */
public final /* synthetic */ class MapManager$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m(SunrayForegroundService sunrayForegroundService, int i, Notification notification, int i2) {
        sunrayForegroundService.startForeground(i, notification, i2);
    }
}
