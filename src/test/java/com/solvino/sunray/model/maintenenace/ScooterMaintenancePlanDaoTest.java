/*
 * Checks the maintenance plan DAO of the tracker database against plans built the way the app's
 * adapter builds them from scooter details. Each test gets a database obtained right after the
 * companion is reset, writes through replaceViaMacAddress, and reads back either once through a
 * blocking Single or continuously through a LiveData observer. Every Rx call is subscribed on the
 * io scheduler and blocked on, so each write has finished before the next step reads.
 */
package com.solvino.sunray.model.maintenenace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MaintenancePlanDetail;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MaintenanceSetting;
import com.solvino.sunray.data.api.MaintenanceLotsOfAdapterKt;
import com.solvino.sunray.tracker.TrackerDatabase;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The maintenance plans as ScooterMaintenanceHandler stores them and CloudMaintenanceHandler syncs them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScooterMaintenancePlanDaoTest {

    /**
     * The dashboard under test; the first test also stores plans under a second address to show
     * that a replace keyed on this one leaves the other address alone.
     */
    private static final String MAC = "00:11:22:33:44:55";

    private TrackerDatabase database;
    private ScooterMaintenancePlanDao dao;

    /**
     * The companion is reset before a database is fetched, so this test does not run against a
     * database an earlier test already filled.
     */
    @Before
    public void openDatabase() {
        TrackerDatabase.Companion.destroyDatabase();
        database = TrackerDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication());
        dao = database.scooterMaintenancePlanDao();
    }

    @After
    public void closeDatabase() {
        database.close();
        TrackerDatabase.Companion.destroyDatabase();
    }

    /** The scooter's plans replace the stored ones of its dashboard and read back the same, so an unchanged scooter is not written again. */
    @Test
    public void scooterPlansReplaceThoseOfTheirDashboardAndReadBackTheSame() {
        // Seeded first so the last assertion of this test can prove that replacing the plans for
        // MAC does not touch this dashboard's single plan.
        store("00:00:00:00:00:01", plans("00:00:00:00:00:01", "other", detail(MaintenanceSetting.MAINTENANCE_UNIT.GEAR_OIL, 500)));
        store(MAC, plans(MAC, "first", detail(MaintenanceSetting.MAINTENANCE_UNIT.ENGINE_OIL, 1000)));
        List<ScooterMaintenancePlan> fromScooter = plans(MAC, "second",
                detail(MaintenanceSetting.MAINTENANCE_UNIT.ENGINE_OIL, 800),
                detail(MaintenanceSetting.MAINTENANCE_UNIT.BRAKE_OIL, 2000));
        // The earlier single "first" plan for MAC is dropped, so two rows remain, both in group
        // "second".
        store(MAC, fromScooter);

        // subscribeOn runs the query on an io thread, and blockingGet waits here for its one
        // result.
        List<ScooterMaintenancePlan> stored = dao.queryViaMacAddressSingle(MAC).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(2, stored.size());
        // Both stored rows share the group id, so checking the first row is enough.
        assertEquals("second", stored.get(0).getGroupId());
        assertEquals(MaintenanceAction.R, stored.get(0).getActionName());
        // The expected list is in the opposite order and carries another group id, yet
        // isTheSameList is expected to report true.
        assertTrue(ScooterMaintenanceDeclarationsKt.isTheSameList(stored, plans(MAC, "again",
                detail(MaintenanceSetting.MAINTENANCE_UNIT.BRAKE_OIL, 2000),
                detail(MaintenanceSetting.MAINTENANCE_UNIT.ENGINE_OIL, 800))));
        // The other dashboard still has exactly the one plan seeded above.
        assertEquals(1, dao.queryViaMacAddressSingle("00:00:00:00:00:01").subscribeOn(Schedulers.io()).blockingGet().size());
    }

    /** Plans not yet synced are watched; marking their group synced takes them off the watch with the cloud's ODO offset. */
    @Test
    public void syncedGroupLeavesTheUnsyncedPlans() throws Exception {
        store(MAC, plans(MAC, "group-1", detail(MaintenanceSetting.MAINTENANCE_UNIT.ENGINE_OIL, 1000),
                detail(MaintenanceSetting.MAINTENANCE_UNIT.AIR_FILTER, 3000)));
        List<List<ScooterMaintenancePlan>> seen = new ArrayList<>();
        // observeForever takes no lifecycle owner, so every emission is appended to seen until the
        // test ends.
        dao.queryNotSyncToCloudLiveData().observeForever(seen::add);
        awaitUpdate(seen, 1);
        assertEquals(2, seen.get(0).size());

        // Marks every plan of group-1 synced and gives it an ODO offset of 500.
        dao.setSyncToCloudViaGroupId("group-1", 500).subscribeOn(Schedulers.io()).blockingAwait();

        // Only the latest emission is checked, because the LiveData may emit more than once on the
        // way.
        awaitUpdate(seen, 2);
        assertTrue(seen.get(seen.size() - 1).isEmpty());
        ScooterMaintenancePlan synced = dao.queryViaMacAddressSingle(MAC).subscribeOn(Schedulers.io()).blockingGet().get(0);
        assertTrue(synced.getHasSyncToCloud());
        assertEquals(Integer.valueOf(500), synced.getOdoOffset());
    }

    /**
     * Blocks until the replace completes, so a read that follows sees the new rows.
     */
    private void store(String mac, List<ScooterMaintenancePlan> plans) {
        dao.replaceViaMacAddress(mac, plans).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /** The plans ScooterMaintenanceHandler builds from the scooter's details, at ODO 12000. */
    private static List<ScooterMaintenancePlan> plans(String mac, String groupId, MaintenancePlanDetail... details) {
        // Every plan is built at ODO 12000, with null for the adapter's last argument.
        return MaintenanceLotsOfAdapterKt.asScooterMaintenancePlanList(Arrays.asList(details), mac, 12000, groupId, null);
    }

    private static MaintenancePlanDetail detail(MaintenanceSetting.MAINTENANCE_UNIT unit, int remindOdo) {
        // A REPLACE setting reminding at remindOdo and checking every 3000 km, with one fixed
        // updated date, so details built for the same unit differ only in remindOdo.
        MaintenanceSetting setting = new MaintenanceSetting(unit, MaintenanceSetting.MAINTENANCE_ACTION.REPLACE);
        setting.setRemindODO(remindOdo);
        setting.setCheckODOInKm(3000);
        MaintenancePlanDetail detail = new MaintenancePlanDetail();
        detail.setMaintenanceSetting(setting);
        detail.setUpdatedDate(1_600_000_000_000L);
        return detail;
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time, because
     * LiveData hands values to observers on the main thread; it fails if fewer than count
     * emissions arrived.
     */
    private static void awaitUpdate(List<?> seen, int count) throws InterruptedException {
        for (int i = 0; i < 500 && seen.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(seen.size() >= count);
    }
}
