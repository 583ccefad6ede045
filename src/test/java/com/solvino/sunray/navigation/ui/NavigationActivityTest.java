/*
 * Drives the navigation screens under a runner that gives the host a device id before AppStart
 * starts the app. Tests that need the engine call startWithScooter, which feeds the map SDK its
 * connection events and pumps the main looper until the engine reports it is ready. Settings
 * pushed to the engine are read back from ShadowConfigManager's static fields. A screen started
 * for a result is not launched by Robolectric, so the test builds it from the recorded intent and
 * passes its result back to the caller with receiveResult.
 */
package com.solvino.sunray.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.devicestub.Await;
import com.solvino.map.SolvinoMapView;
import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.sunray.R;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.data.Waypoint;
import com.solvino.sunray.ui.navigation.NavigationReorderActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.app.Application;
import android.content.ContentResolver;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.dorritec.polnav.noodoesdk.gps.PolnavManager;
import com.dorritec.polnav.noodoesdk.jni.Polnav6;
import com.dorritec.polnav.noodoesdk.jni.ShadowConfigManager;
import com.dorritec.polnav.noodoesdk.shell.MapSurfaceView;
import com.dorritec.polnav.noodoesdk.shell.PolnavSDKShell;
import com.dorritec.polnav.noodoesdk.storage.PeriodicTimer;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;

/**
 * The navigation screens, with the app started and the engine stand-in (ShadowPolnavApplication)
 * started with no maps when a scooter connects, as the app starts it: the navigation screen opens
 * on an empty map with no route, or on a caller's waypoints, previewed and reordered; the old
 * navigation-info screen shows its rows; a POI service is turned off from its row.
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
            // The runner's own classes sit outside the sandbox, so the shadow and ContentResolver
            // are reached as the sandbox's bootstrapped copies through reflection, with a null
            // resolver argument.
            ReflectionHelpers.callStaticMethod(sandbox.bootstrappedClass(ShadowSettings.ShadowSecure.class), "putString",
                    ClassParameter.from(sandbox.bootstrappedClass(ContentResolver.class), null),
                    ClassParameter.from(String.class, Settings.Secure.ANDROID_ID),
                    ClassParameter.from(String.class, "0123456789abcdef"));
            // Runs after the id is written, so the id is already there when the app starts inside
            // super.beforeTest.
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /**
     * The app started (signed in as rider, or at its first screen with location allowed) and a
     * scooter connected: the map SDK restores its session on a thread of its own, then starts the
     * engine on the main thread.
     */
    static SolvinoMapSdk startWithScooter(String rider) throws Exception {
        // External storage is marked mounted before anything creates the SDK.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // With a rider the app is signed in; with null it is only launched and then granted fine
        // and coarse location.
        if (rider != null) {
            AppStart.signIn(rider, "secret-1");
        } else {
            AppStart.launch();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        SolvinoMapSdk sdk = SolvinoMapSdkImpl.getInstance(app, SunrayApplication.targetSdkDir);
        // Connection, login and network events are sent in this order once the SDK instance
        // exists.
        sdk.scooterConnected("dashboard", "scooter", 125);
        sdk.userLoggedIn("user");
        sdk.networkConnected();
        // The deadline is 10 s in nanoseconds; each 50 ms pass idles the main looper so the engine
        // start posted there can run, and the failure message carries the init state reached.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!sdk.isInitialized() && System.nanoTime() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the engine started: " + sdk.getInitState(), sdk.isInitialized());
        return sdk;
    }

    @Test
    public void opensWithNoRouteOnAnEmptyMap() throws Exception {
        SolvinoMapSdk sdk = startWithScooter(null);
        Application app = RuntimeEnvironment.getApplication();
        // Edit mode with a null waypoint list, so the screen starts with no stops and the SDK has
        // no route.
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class,
                NavigationActivity.buildIntent(app, NavigationView.MODE_NAVIGATION_EDIT, "Trip", null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(0, activity.getWaypointCount());
        assertFalse(sdk.hasRoute());
        // the engine's surface under the map's markers
        assertTrue(activity.getSolvinoMapView().getChildAt(0) instanceof MapSurfaceView);
    }

    /** The engine's periodic checks stay paused while no route is planned. */
    @Test
    public void theStartedEnginesChecksArePaused() throws Exception {
        startWithScooter(null);
        // The engine manager's private timer field is read by reflection.
        PeriodicTimer timer = ReflectionHelpers.getField(PolnavManager.getInstance(RuntimeEnvironment.getApplication()), "timer");
        assertFalse(timer.isRunning());
    }

    @Test
    public void theDayNightModeReachesTheEngine() throws Exception {
        SolvinoMapSdk sdk = startWithScooter(null);
        sdk.setDayNightMode(SolvinoMapSdk.DAY_NIGHT_MODE_NIGHT);
        // ShadowConfigManager records in static fields what the engine was given.
        assertEquals(Polnav6.CConfigManager.CONFIG_DAYNIGHT_NIGHT, ShadowConfigManager.dayNightMode);
    }

    @Test
    public void theUnitsReachTheEngine() throws Exception {
        SolvinoMapSdk sdk = startWithScooter(null);
        sdk.setUnitDistance(PolnavSDKShell.DISTANCE_UNIT_MODE_MILE_FEET);
        assertEquals(PolnavSDKShell.DISTANCE_UNIT_MODE_MILE_FEET, ShadowConfigManager.unitDistance);
        PolnavSDKShell.getInstance(RuntimeEnvironment.getApplication()).setTimeFormat(PolnavSDKShell.TIME_FORMAT_MODE_12HR);
        assertEquals(PolnavSDKShell.TIME_FORMAT_MODE_12HR, ShadowConfigManager.unitTime);
    }

    /** A voice chosen as the voice screen chooses a downloaded one becomes the engine's voice. */
    @Test
    public void theChosenVoiceReachesTheEngine() throws Exception {
        SolvinoMapSdk sdk = startWithScooter(null);
        // The available voices must be set before choosing; "Chinese" sits at index 1, so the
        // engine receives 1 while the SDK reports the name.
        ShadowConfigManager.voiceLanguages = Arrays.asList("English", "Chinese");
        sdk.setVoiceLanguage("Chinese");
        assertEquals(1, ShadowConfigManager.voiceLanguage);
        assertEquals("Chinese", sdk.getVoiceLanguage());
    }

    private static Waypoint waypoint(String name, double lat, double lon) {
        Waypoint waypoint = new Waypoint();
        waypoint.setName(name);
        waypoint.setLat(lat);
        waypoint.setLon(lon);
        return waypoint;
    }

    /**
     * Waypoint names in the order the map view holds them.
     */
    private static List<String> names(SolvinoMapView map) {
        List<String> names = new ArrayList<>();
        for (SolvinoMapWaypoint waypoint : map.getWaypoints()) {
            names.add(waypoint.getName());
        }
        return names;
    }

    /** The rider drags a row by its handle, in eighths, past the middle of the row at position to. */
    private static void drag(RecyclerView list, int from, int to) {
        // Coordinates are in the list's space: x is the handle's horizontal centre and y the row's
        // vertical centre.
        View row = list.getLayoutManager().findViewByPosition(from);
        View handle = row.findViewById(R.id.layoutWaypointDrag);
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // With rows 100 high at tops 0, 100 and 200, a drag from 0 to 2 gives step (200 - 0 + 50)
        // / 8 = 31.25, so the touch moves from y 50 to y 300, the bottom edge of the target row.
        float step = (list.getLayoutManager().findViewByPosition(to).getTop() - row.getTop() + row.getHeight() / 2f) / 8f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves 50 ms apart, each followed by 50 ms of looper time, so the drag is spread
        // over time rather than arriving all at once.
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + step * 8, 0));
        // A second of looper time lets the row settle after the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTripsWaypointsArePreviewedAndReordered() throws Exception {
        startWithScooter(null);
        Application app = RuntimeEnvironment.getApplication();
        // as a journey's "navigate" does: the trip's stops in order
        List<Waypoint> stops = new ArrayList<>(Arrays.asList(waypoint("Taipei 101", 25.0340, 121.5645),
                waypoint("Longshan Temple", 25.0372, 121.4999), waypoint("Beitou", 25.1367, 121.5065)));
        // Built with the waypoint form of buildIntent, the one used here for a trip's stops.
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class,
                NavigationActivity.buildIntent(app, "Trip", stops)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Taipei 101", "Longshan Temple", "Beitou"), names(activity.getSolvinoMapView()));
        // AppStart.texts gathers the screen's visible texts; the test expects these four among
        // them.
        assertTrue(AppStart.texts(activity).containsAll(Arrays.asList("To 3", "Beitou", "Preview", "Install")));

        // Preview shows the same stops on its own map
        activity.findViewById(R.id.action_preview).performClick();
        // The click only records a start-for-result, so the preview is built by hand from that
        // intent.
        Intent previewIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        NavigationPreviewActivity preview = Robolectric.buildActivity(NavigationPreviewActivity.class, previewIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(Arrays.asList("Taipei 101", "Longshan Temple", "Beitou"), names(preview.solvinoMapView));
        preview.finish();
        // Returns a cancel from the preview so the caller's result path runs before the reorder
        // step.
        shadowOf(activity).receiveResult(previewIntent, Activity.RESULT_CANCELED, null);

        // Reorder: the first stop is dragged to the end and the new order comes back to the map
        activity.findViewById(R.id.imgReorderWaypoints).performClick();
        Intent reorderIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        NavigationReorderActivity reorder = Robolectric.buildActivity(NavigationReorderActivity.class, reorderIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View done = reorder.findViewById(R.id.btnRight);
        // Done starts disabled and must turn on once the order has changed.
        assertFalse(done.isEnabled());
        drag(reorder.findViewById(R.id.reorderRecyclerView), 0, 2);
        assertTrue(done.isEnabled());
        done.performClick();
        assertTrue(reorder.isFinishing());
        // The reorder screen's own result code and intent are handed back to the navigation
        // screen.
        shadowOf(activity).receiveResult(reorderIntent, shadowOf(reorder).getResultCode(), shadowOf(reorder).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Dragging the first stop to the end moves it last and shifts the other two up.
        assertEquals(Arrays.asList("Longshan Temple", "Beitou", "Taipei 101"), names(activity.getSolvinoMapView()));
    }

    /** A rotation keeps the rider's new order on the reorder screen, and Done stays on. */
    @Test
    public void aRotationKeepsTheReorderedWaypoints() throws Exception {
        // Only launched, with no scooter and no engine, so the reorder screen is tested on its
        // own.
        AppStart.launch();
        List<Waypoint> stops = new ArrayList<>(Arrays.asList(waypoint("Taipei 101", 25.0340, 121.5645),
                waypoint("Longshan Temple", 25.0372, 121.4999), waypoint("Beitou", 25.1367, 121.5065)));
        ActivityController<NavigationReorderActivity> controller = Robolectric.buildActivity(NavigationReorderActivity.class,
                NavigationReorderActivity.buildIntent(RuntimeEnvironment.getApplication(), stops)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        drag(controller.get().findViewById(R.id.reorderRecyclerView), 0, 2);
        // recreate rebuilds the activity as a configuration change does; the order is then read
        // from the new instance's viewModel.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (Waypoint waypoint : controller.get().viewModel.getWaypoints()) {
            names.add(waypoint.getName());
        }
        assertEquals(Arrays.asList("Longshan Temple", "Beitou", "Taipei 101"), names);
        assertTrue(controller.get().findViewById(R.id.btnRight).isEnabled());
    }

    @Test
    public void theNavigationInfoScreenShowsItsRows() throws Exception {
        startWithScooter(null);
        // as JourneyDetailActivity opens it when a trip's map is missing
        Activity activity = Robolectric.buildActivity(NavigationInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavigationInfoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The exact list of texts, in order, with nothing else on the screen.
        assertEquals(Arrays.asList("Navigation info", "Scooter maps", "Get 1 free map for scooter", "Personal maps", "Map store"),
                AppStart.texts(activity));
        // no scooter paired yet: the free map needs one
        NavigationInfoTest.dialogOf(activity, "Get 1 free map for scooter", activity.getString(R.string.action_connect_scooter_to_get_free_map));
    }

    @Test
    public void aServiceIsTurnedOffFromItsRow() throws Exception {
        AppStart.launch();
        Application app = RuntimeEnvironment.getApplication();
        // as NavigationPoiActivity opens the list of services
        Activity edit = Robolectric.buildActivity(NavigationPoiEditActivity.class, new Intent(app, NavigationPoiEditActivity.class)
                .putExtra("TITLE", app.getString(R.string.title_services)).putExtra("TYPE", 1)).setup().get();
        RecyclerView rows = edit.findViewById(R.id.pois);
        // Waits up to 5 s for the second row to show the gas station switched on before touching
        // its toggle.
        assertTrue(Await.until(() -> rows.getChildCount() > 1 && AppStart.texts(rows.getChildAt(1)).equals(Arrays.asList("Gas station", "On")), 5_000));
        AppStart.touch(rows.getChildAt(1).findViewById(R.id.toggle));
        assertTrue(Await.until(() -> AppStart.texts(rows.getChildAt(1)).equals(Arrays.asList("Gas station", "Off")), 5_000));
        // The toggle must also reach PoiManager: the service at index 1 is now disabled.
        assertFalse(PoiManager.getInstance().getServices().get(1).isEnabled());
    }
}
