/*
 * Runs a RideTracker inside the started app and drives it by hand. Connection events go to
 * scooterEventReceived, location fixes go to onLocationChanged, and results are read back through
 * getRides and getRide. The tracker returns Kotlin Deferred values, which await blocks on with
 * runBlocking. Rides are written in the background, so waitFor polls until a value appears. The
 * static TrackerDatabase instance is dropped before each test and closed and dropped after it, so
 * every test opens a fresh one.
 */
package com.solvino.sunray.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.location.Location;

import com.solvino.sunray.AppStart;
import com.solvino.sunray.model.ScooterEvent;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Rides recorded by a RideTracker in the started app: scooter key and connection events start and stop them. */
@RunWith(AppStart.class)
public class RideTrackerTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, kept as a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The database instance is static: each test gets its own. */
    @Before
    public void forgetDatabase() {
        TrackerDatabase.Companion.destroyDatabase();
    }

    @After
    public void closeDatabase() {
        // getDatabase returns the current instance so it can be closed before the static reference
        // is dropped.
        TrackerDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).close();
        TrackerDatabase.Companion.destroyDatabase();
    }

    /** A ride from key-on to disconnect is recorded with its location fixes and read back as the trip list reads it. */
    @Test
    public void keyOnToDisconnectRideIsReadBackWithItsPositions() throws Exception {
        // Fine location permission is granted on the application before the tracker starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RideTracker tracker = new RideTracker();
        await(tracker.init());
        tracker.scooterEventReceived(event(ScooterEvent.STATE_CONNECTED_KEY_ON));
        // The key-on opens a ride in the background; the ride's start time anchors the two fixes,
        // which are one second apart.
        Ride open = waitFor(() -> first(await(tracker.getRides(null, null, null))));
        tracker.onLocationChanged(fix(open.getStartTime(), 25.030, 121.500));
        tracker.onLocationChanged(fix(open.getStartTime() + 1_000, 25.060, 121.520));
        // Sleeping 1.1 s lets the clock pass the second fix's time of start + 1,000 ms before the
        // disconnect ends the ride.
        Thread.sleep(1_100);
        tracker.scooterEventReceived(event(ScooterEvent.STATE_DISCONNECTED));
        // getEndTime stays null until the disconnect is recorded, so waitFor keeps polling until
        // the ride is closed.
        waitFor(() -> await(tracker.getRide(open.getId())).getEndTime());

        long now = System.currentTimeMillis();
        // The read covers the last day up to now with distance simplification; the fixes lie about
        // 0.03 degrees of latitude apart, so both remain.
        Ride ride = first(await(tracker.getRides(now - DAY, now, new SimplifyOptionDistance(10f))));
        assertEquals(open.getId(), ride.getId());
        assertEquals(2, ride.getPositions().size());
        assertEquals(25.030, ride.getPositions().get(0).getLatitude(), 0);
        assertEquals(121.520, ride.getPositions().get(1).getLongitude(), 0);
    }

    /** A key-on that comes before the tracker's database is open does not keep the next key-on from recording a ride. */
    @Test
    public void keyOnBeforeInitDoesNotBlockTheNextRide() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RideTracker tracker = new RideTracker();
        // startTracking runs before init, the order this test covers; the key-on after init must
        // still open a ride.
        await(tracker.startTracking());
        await(tracker.init());
        tracker.scooterEventReceived(event(ScooterEvent.STATE_CONNECTED_KEY_ON));
        waitFor(() -> first(await(tracker.getRides(null, null, null))));
    }

    /** The purge the app runs on resume drops rides that ended over 90 days ago, with their positions, and keeps the others. */
    @Test
    public void purgeDropsRidesOlderThanNinetyDays() throws Exception {
        RideTracker tracker = new RideTracker();
        await(tracker.init());
        long now = System.currentTimeMillis();
        // 100 days back lies beyond the 90-day cutoff passed to purge.
        long old = now - 100 * DAY;
        TrackerDatabase database = TrackerDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication());
        // The inserts run on the io scheduler and are blocked on, so all rows exist before the
        // purge starts.
        Completable.fromAction(() -> {
            database.rideDao().insert(new Ride(0, old, old + 60_000, null, null, new ArrayList<>()));
            // Each position's time falls inside one ride's 60-second span: old + 1 s for the old
            // ride and now - 1 day + 1 s for the recent one.
            database.positionDao().insert(new Position(0, old + 1_000, 121.5, 25.0, new HashMap<>()));
            database.rideDao().insert(new Ride(0, now - DAY, now - DAY + 60_000, null, null, new ArrayList<>()));
            database.positionDao().insert(new Position(0, now - DAY + 1_000, 121.5, 25.0, new HashMap<>()));
        }).subscribeOn(Schedulers.io()).blockingAwait();

        // The old ride ended at now - 100 days + 60 s, before the cutoff at now - 90 days; the
        // recent ride ended at now - 1 day + 60 s, after it.
        await(tracker.purge(now - 90 * DAY));

        List<Ride> rides = await(tracker.getRides(null, null, null));
        assertEquals(1, rides.size());
        assertEquals(now - DAY, rides.get(0).getStartTime());
        assertEquals(1, rides.get(0).getPositions().size());
        // The old ride's time window is queried directly in the position table, so the check finds
        // positions left without their ride.
        assertEquals(0, (int) Single.fromCallable(() -> {
            try (Cursor positions = database.positionDao().query(old, old + 60_000)) {
                return positions.getCount();
            }
        }).subscribeOn(Schedulers.io()).blockingGet());
    }

    private static <T> T first(List<T> list) {
        // Null and empty both give null, so waitFor keeps polling until a ride exists.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private static ScooterEvent event(int state) {
        // Builds a connection-status event carrying only the given state; the remaining fields are
        // null, false or -1.
        return new ScooterEvent(ScooterEvent.SOURCE_CONNECTED_STATUS, state, false, null, null, null, null, null, -1, -1L, null);
    }

    private static Location fix(long time, double latitude, double longitude) {
        Location location = new Location("gps");
        location.setTime(time);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static <T> T await(Deferred<T> deferred) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> deferred.await(continuation));
    }

    /** Polls until the call gives a value (the tracker's work runs in the background). */
    private static <T> T waitFor(Callable<T> call) throws Exception {
        // 500 tries with 10 ms sleeps give about 5 s, as the failure message states; time spent in
        // the calls adds to it.
        for (int i = 0; i < 500; i++) {
            T value = call.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no value in 5 s");
    }
}
