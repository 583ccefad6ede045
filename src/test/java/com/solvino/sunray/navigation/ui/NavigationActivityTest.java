package com.solvino.sunray.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.dorritec.polnav.noodoesdk.shell.MapSurfaceView;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapSdkImpl;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.SunrayApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;

/**
 * The navigation screen opens, with the app started, on an empty map with no route: the engine
 * stand-in (ShadowPolnavApplication) starts with no maps when a scooter connects, as the app
 * starts it.
 */
@RunWith(NavigationActivityTest.Phone.class)
public class NavigationActivityTest {

    /**
     * The app's start on a host with a device id, as every phone has; the map SDK reads it when
     * the app creates it.
     */
    public static class Phone extends AppStart {
        public Phone(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            ReflectionHelpers.callStaticMethod(sandbox.bootstrappedClass(ShadowSettings.ShadowSecure.class), "putString",
                    ClassParameter.from(sandbox.bootstrappedClass(ContentResolver.class), null),
                    ClassParameter.from(String.class, Settings.Secure.ANDROID_ID),
                    ClassParameter.from(String.class, "0123456789abcdef"));
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    @Test
    public void opensWithNoRouteOnAnEmptyMap() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppStart.launch();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // a scooter connects: the map SDK restores its session on a thread of its own, then starts
        // the engine on the main thread
        SolvinoMapSdk sdk = SolvinoMapSdkImpl.getInstance(app, SunrayApplication.targetSdkDir);
        sdk.scooterConnected("dashboard", "scooter", 125);
        sdk.userLoggedIn("user");
        sdk.networkConnected();
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!sdk.isInitialized() && System.nanoTime() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the engine started: " + sdk.getInitState(), sdk.isInitialized());

        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class,
                NavigationActivity.buildIntent(app, NavigationView.MODE_NAVIGATION_EDIT, "Trip", null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(0, activity.getWaypointCount());
        assertFalse(sdk.hasRoute());
        // the engine's surface under the map's markers
        assertTrue(activity.getSolvinoMapView().getChildAt(0) instanceof MapSurfaceView);
    }
}
