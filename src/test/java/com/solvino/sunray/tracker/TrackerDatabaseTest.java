package com.solvino.sunray.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.solvino.sunray.data.api.model.pairing.Vehicle;
import com.solvino.sunray.data.api.model.pairing.VehicleDao;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's database file, as TrackerDatabase.getDatabase opens it for the tracker, pairing and maintenance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackerDatabaseTest {

    private TrackerDatabase database;

    /** The instance is static, so one left by an earlier test of the sandbox is let go first. */
    @Before
    public void forgetDatabase() {
        TrackerDatabase.Companion.destroyDatabase();
    }

    @After
    public void closeDatabase() {
        database.close();
        TrackerDatabase.Companion.destroyDatabase();
    }

    /** A file left by version 13 is upgraded on open, and pairing then stores and targets a vehicle in it. */
    @Test
    public void version13FileUpgradesAndPairingStoresTheVehicle() {
        Context context = RuntimeEnvironment.getApplication();
        database = TrackerDatabase.Companion.getDatabase(context);
        SupportSQLiteDatabase file = database.getOpenHelper().getWritableDatabase();
        // Version 13 had no Vehicle table (its vehicles were kept in `vehicles`).
        file.execSQL("DROP TABLE `Vehicle`");
        file.setVersion(13);
        database.close();
        TrackerDatabase.Companion.destroyDatabase();

        database = TrackerDatabase.Companion.getDatabase(context);
        VehicleDao vehicles = database.vehicleDao();
        Vehicle vehicle = new Vehicle();
        vehicle.setVinNumber("VIN0001");
        vehicle.setUserId("user-1");
        vehicle.setDashboardMacAddress("00:11:22:33:44:55");
        vehicle.setId(vehicles.insertSingle(vehicle).subscribeOn(Schedulers.io()).blockingGet());
        vehicles.setTargetVehicle(vehicle).subscribeOn(Schedulers.io()).blockingGet();

        Vehicle target = vehicles.getTargetVehicle("user-1").subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("VIN0001", target.getVinNumber());
        assertEquals("00:11:22:33:44:55", target.getDashboardMacAddress());
        assertTrue(target.isTarget());
    }
}
