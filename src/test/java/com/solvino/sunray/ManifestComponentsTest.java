/*
 * Starts the app through AppStart, then drives three components from outside: a firmware-check
 * alarm, a disconnect broadcast and a Facebook share. For each it checks that the merged manifest
 * resolves the target. The steps depend on order: the alarm exists only after launch, and the
 * manufacturer and permission set along the way stay in force for the later steps.
 */
package com.solvino.sunray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;

import com.solvino.devicestub.Await;
import com.solvino.sunray.cmu.library.SunrayConnectionLibrary;
import com.solvino.sunray.journey.commonui.FacebookShareIntentHandleActivity;
import com.solvino.sunray.ota.FWCheckService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Components the app reaches by their class resolve and run: the firmware-check alarm set at start
 * reaches FWCheckTaskReceiver (which hands the check to FWCheckService work), a dashboard's
 * disconnect on a Huawei phone starts SunrayLongLiveService, and Facebook chosen as the share
 * target opens Facebook's share activity.
 */
@RunWith(AppStart.class)
public class ManifestComponentsTest {

    @Test
    public void theAppsComponentIntentsResolve() throws Exception {
        AppStart.launch();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packages = app.getPackageManager();

        // The next scheduled alarm is the one start-up set; its saved intent must match exactly
        // one receiver.
        PendingIntent check = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
        assertEquals(1, packages.queryBroadcastReceivers(shadowOf(check).getSavedIntent(), 0).size());
        // The receiver only enqueues work, so the test polls WorkManager for up to 10 seconds
        // until the work tagged FWCheckService has finished.
        check.send();
        assertTrue(Await.until(() -> AppStart.workRan(FWCheckService.class), 10_000));

        // The manufacturer must be set before the broadcast is sent, since the receiver decides
        // when the broadcast arrives.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        SunrayConnectionLibrary.linkToDeviceWithoutConnect(app, "Sunray Dashboard", "00:11:22:33:44:55");
        // Clearing the services started by linking leaves the disconnect's service as the next
        // started one.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE")
                .putExtra("extra_is_connected_value", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(packages.resolveService(shadowOf(app).getNextStartedService(), 0));

        // INTERNET is granted at install on a phone.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Only the target's package name is filled in.
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        Robolectric.buildActivity(FacebookShareIntentHandleActivity.class, new Intent(app, FacebookShareIntentHandleActivity.class)
                .putExtra("resolveinfo", facebook).putExtra("content_url", "https://example.com/journeys/1")).setup();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());
        // The manifest must also declare FacebookActivity, or resolveActivity returns null.
        assertNotNull(packages.resolveActivity(share, 0));
    }
}
