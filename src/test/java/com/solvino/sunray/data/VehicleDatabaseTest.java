/*
 * Checks the vehicle-profile DAO's upload lifecycle on a fresh database instance. A connected
 * profile is not uploadable. It becomes uploadable after the disconnect update sets a real
 * disconnect time. It drops out again once it is marked upload-done.
 */
package com.solvino.sunray.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvino.sunray.data.dao.VehicleProfileDao;
import com.solvino.sunray.data.entity.VehicleProfileEntity;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Ionex vehicle profiles that BatteryInfoManager stores and BatteryStatusUploadJob uploads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VehicleDatabaseTest {

    @Before
    public void forgetDatabase() {
        // The database singleton is destroyed before and after each test. Every test therefore
        // opens a new instance, and none carries state into the next.
        VehicleDatabase.destoryInstance();
    }

    @After
    public void closeDatabase() {
        VehicleDatabase.destoryInstance();
    }

    /** A profile is uploadable once its vehicle disconnects, and no longer once the upload is done. */
    @Test
    public void disconnectedProfileIsUploadedOnce() {
        VehicleProfileDao profiles = VehicleDatabase.getInstance(RuntimeEnvironment.getApplication()).vehicleProfileDao();
        // The DAO calls run inside a Completable on the io scheduler while blockingAwait waits,
        // which keeps the queries off the calling thread. An assertion failing inside the action
        // comes back out of blockingAwait as an error.
        Completable.fromAction(() -> {
            VehicleProfileEntity connected = new VehicleProfileEntity();
            connected.setVcuSerialNumber("VCU0001");
            connected.setConnected(true);
            connected.setLatest(true);
            connected.setConnectTime(new Date());
            // The disconnect time starts at epoch zero. The later check that it is greater than 0
            // relies on this to show that the disconnect update replaced it.
            connected.setDisconnectTime(new Date(0));
            long id = profiles.insert(connected);
            assertTrue(profiles.selectUploadableProfiles().isEmpty());

            profiles.updateVehicleProfileDisconnect(id);
            List<VehicleProfileEntity> uploadable = profiles.selectUploadableProfiles();
            assertEquals(1, uploadable.size());
            assertEquals("VCU0001", uploadable.get(0).getVcuSerialNumber());
            assertTrue(uploadable.get(0).getDisconnectTime().getTime() > 0);

            profiles.updateVehicleProfileUploadDone(id);
            assertTrue(profiles.selectUploadableProfiles().isEmpty());
        }).subscribeOn(Schedulers.io()).blockingAwait();
    }
}
