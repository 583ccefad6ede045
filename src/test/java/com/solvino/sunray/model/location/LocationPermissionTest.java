package com.solvino.sunray.model.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.messagedialog.EnableLocationServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/**
 * A screen asks the app's location manager for updates while the rider has granted no location
 * permission: the manager asks for it through RxPermissions (stand-in, which answers with the
 * permissions' state) and, refused, tells the rider so. With location allowed but location
 * services off, Play services' settings check asks for a resolution: the manager opens
 * EnableLocationServiceActivity with that Status, the activity starts the resolution, and once the
 * rider turns location on the manager hears extra_result=true and starts its updates.
 */
@RunWith(AppStart.class)
@Config(shadows = LocationPermissionTest.PlayServicesLocation.class,
        instrumentedPackages = "com.google.android.gms.location")
public class LocationPermissionTest {

    /** A screen that listens for locations. */
    private static final LocationManager.OnLocationUpdateListener SCREEN = new LocationManager.OnLocationUpdateListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onAccuracyChanged(int accuracy) {
        }

        @Override
        public void onLocationRequestFailed() {
        }
    };

    /** Play services on the phone: the settings check passes only while the phone's location is on. */
    @Implements(LocationServices.class)
    public static class PlayServicesLocation {
        @Implementation
        protected static SettingsClient getSettingsClient(Context context) {
            return new SettingsClient() {
                @Override
                public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
                    if (context.getSystemService(android.location.LocationManager.class).isLocationEnabled()) {
                        return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)));
                    }
                    PendingIntent dialog = PendingIntent.getActivity(context, 0,
                            new Intent("com.google.android.gms.location.settings.CHECK_SETTINGS"), PendingIntent.FLAG_IMMUTABLE);
                    return Tasks.forException(new ResolvableApiException(new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, dialog)));
                }

                @Override
                public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
                    return null;
                }
            };
        }
    }

    @Test
    public void withoutLocationPermissionTheRiderIsToldTheLocationIsOutOfReach() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManagerImpl locations = new LocationManagerImpl(app);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();

        locations.startListenLocationChanges(SCREEN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.can_not_access_to_your_location), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningLocationOnInTheResolutionRestartsTheUpdates() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager system = app.getSystemService(android.location.LocationManager.class);
        shadowOf(system).setLocationEnabled(false);
        LocationManagerImpl locations = new LocationManagerImpl(app);
        shadowOf(Looper.getMainLooper()).idle();

        locations.startListenLocationChanges(SCREEN);
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(EnableLocationServiceActivity.ACTION_ENABLE_LOCATION_SERVICE, prompt.getAction());
        assertNull(ShadowPowerManager.getLatestWakeLock());

        // Android resolves the action to the manifest's activity; it offers Play services' dialog
        Activity activity = Robolectric.buildActivity(EnableLocationServiceActivity.class, prompt).setup().get();
        ShadowActivity.IntentSenderRequest resolution = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals("com.google.android.gms.location.settings.CHECK_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());

        // the rider turns location on in the dialog, which returns RESULT_OK
        shadowOf(system).setLocationEnabled(true);
        shadowOf(activity).callOnActivityResult(resolution.requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // the manager started again: the check passed and the updates hold their wake lock
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
