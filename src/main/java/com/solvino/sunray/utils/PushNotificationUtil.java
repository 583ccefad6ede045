package com.solvino.sunray.utils;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;
import com.solvino.sunray.R;

public class PushNotificationUtil {

    /**
     * Starts OneSignal with the app id of the app's settings resources.
     */
    public static void initPushNotificationTool(Application application) {
        OneSignal.initWithContext(application, application.getString(R.string.onesignal_app_id));
    }

    /**
     * Only OneSignal.logout runs here. context and currentUserId are not used.
     */
    public static void clearSubscription(final Context context, final String currentUserId) {
        OneSignal.logout();
    }
}
