package com.solvino.sunray.utils;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;

public class PushNotificationUtil {

    /**
     * Does nothing.
     */
    public static void initPushNotificationTool(Application application) {
    }

    /**
     * Only OneSignal.logout runs here. context and currentUserId are not used.
     */
    public static void clearSubscription(final Context context, final String currentUserId) {
        OneSignal.logout();
    }
}
