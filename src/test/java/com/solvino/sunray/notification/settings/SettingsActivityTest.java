package com.solvino.sunray.notification.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ApplicationPackageManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.notification.NotificationUtils;
import com.solvino.sunray.notification.NotifyService;
import com.solvino.sunray.preference.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The dashboard notification settings after the app's start: opening the screen logs its screen
 * view through AnalyticsUtil (firebase-analytics-ktx stand-in) on the real FirebaseAnalytics; the
 * list, shown once the rider has given the app notification access from the screen's Settings
 * button, is in sections on the sectioned-recyclerview adapter (stand-in on AndroidX), a header
 * per section and a switch per row, and the worded footer; a switch turned there is kept in the
 * app's settings.
 */
@RunWith(AppStart.class)
@Config(shadows = SettingsActivityTest.RecordingFirebaseAnalytics.class,
        instrumentedPackages = "com.google.firebase.analytics")
public class SettingsActivityTest {

    /** Records the screen views the app hands to FirebaseAnalytics. */
    @Implements(FirebaseAnalytics.class)
    public static class RecordingFirebaseAnalytics {
        static final List<String> screenViews = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            if (FirebaseAnalytics.Event.SCREEN_VIEW.equals(name)) {
                screenViews.add(params.getString(FirebaseAnalytics.Param.SCREEN_NAME) + "/"
                        + params.getString(FirebaseAnalytics.Param.SCREEN_CLASS));
            }
        }
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theSectionsShowTheirRowsAndASwitchIsKept() {
        // The phone's settings list the notification listeners; the app has no access yet.
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo listenerSettings = new ResolveInfo();
        listenerSettings.activityInfo = new ActivityInfo();
        listenerSettings.activityInfo.packageName = "com.android.settings";
        listenerSettings.activityInfo.name = "com.android.settings.NotificationAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(NotificationUtils.ACTION_NOTIFICATION_LISTENER_SETTINGS), listenerSettings);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        assertEquals(Collections.singletonList("SettingsActivity/SettingsActivity"), RecordingFirebaseAnalytics.screenViews);
        assertFalse(activity.findViewById(R.id.list).isShown());
        assertTrue(AppStart.texts(activity).contains(activity.getString(R.string.message_notification_permission)));
        activity.findViewById(R.id.btn_settings).performClick();
        assertEquals(NotificationUtils.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // the rider allows the app's listener there and comes back to the settings
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotifyService.class.getName());
        controller.pause().resume();
        assertTrue(activity.findViewById(R.id.list).isShown());
        AppSettings settings = activity.getPresenter().appSettings;
        boolean smsBefore = settings.getSmsNotificationEnabled();
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();

        // Phone section: header and three rows; the app section: its header alone; then the footer.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.phone_notifications), title(list, 0));
        assertEquals(activity.getString(R.string.sms), title(list, 1));
        assertEquals(activity.getString(R.string.incoming_call), title(list, 2));
        assertEquals(activity.getString(R.string.missed_call), title(list, 3));
        assertEquals(activity.getString(R.string.app_notifications), title(list, 4));

        SwitchCompat sms = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switch_button);
        assertEquals(smsBefore, sms.isChecked());
        sms.performClick();
        assertEquals(!smsBefore, settings.getSmsNotificationEnabled());
        sms.performClick();
        assertEquals(smsBefore, settings.getSmsNotificationEnabled());
        assertEquals(activity.getString(R.string.add_remove_apps),
                ((TextView) list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.button)).getText().toString());
    }

    /** A package manager that dies while it lists the launcher apps, as a phone's can. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class DyingPackageManager extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                throw new RuntimeException("Package manager has died");
            }
            return super.queryIntentActivities(intent, flags);
        }
    }

    /** The app picker still opens, empty, when the apps cannot be listed. */
    @Test
    @Config(shadows = DyingPackageManager.class)
    public void thePickerOpensWhenTheAppsCannotBeListed() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotifyService.class.getName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.button).performClick();
        assertTrue(Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.apps) != null, 5_000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
