/*
 * Runs the CCU library's Koin-provided repositories against the local cloud replacement that
 * CloudServer.local() returns. setUp seeds a rider and a vehicle into the cloud state and
 * initialises the library with the cloud's URLs. The tests then sign in, wait on the main looper
 * and make binding or status calls, checking both the results and the cloud state. Each call is
 * made synchronous with blockingGet.
 */
package com.solvino.ccu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solvino.ccu.data.model.AppName;
import com.solvino.ccu.data.model.AuthPayload;
import com.solvino.ccu.data.model.ConnectResponse;
import com.solvino.ccu.data.model.ConnectResult;
import com.solvino.ccu.data.model.VehicleBindingInfo;
import com.solvino.ccu.data.model.VehicleCertification;
import com.solvino.ccu.data.model.VehicleComponent;
import com.solvino.ccu.data.repository.AuthRepository;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.obfuscated.ble.CcuHelper;
import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudSetting;
import com.solvino.cloudstub.CloudState;

import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The CCU library's repositories sign in to the CCU cloud, bind a vehicle by its scanner code and
 * read its state, against the local replacement of the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CcuCloudTest {

    private CloudServer cloud;

    @Before
    public void setUp() {
        // The checks below reuse users and vehicles that are already in the state instead of
        // adding them twice, so the state can carry over between tests.
        cloud = CloudServer.local();
        // Seeding locks the state object, so the check for a user or vehicle and the insert happen
        // as one step.
        synchronized (cloud.state()) {
            if (cloud.state().userByEmail("rider@example.com") == null) {
                cloud.state().register("rider@example.com", "secret-1");
            }
            if (cloud.state().vehicle("VINCCU0000000001", null) == null) {
                CloudState.Vehicle v = new CloudState.Vehicle();
                v.vin = "VINCCU0000000001";
                v.imei = "860000000000042";
                v.scannerCode = "SCAN-CCU-1";
                v.plateNumber = "CCU-001";
                v.bleAddress = "AA:BB:CC:00:11:22";
                // The vehicle is keyed by its VIN, which is how vehicle(vin, null) finds it later.
                cloud.state().vehicles.put(v.vin, v);
            }
        }
        // Each test has its own Application, so the library is set up anew for it.
        Ccu.INSTANCE.with(RuntimeEnvironment.getApplication())
                .serverUrl(CloudSetting.url("https://ccu.example/app-graphql"))
                .webSocketUrl(CloudSetting.url("wss://ccu.example/graphql"))
                .init();
    }

    /** The repositories of the library's current set-up (Ccu keeps the first set-up's for the process). */
    private static AuthRepository auth() {
        // Koin's get takes a KClass, so the Java class is converted first. The two nulls mean no
        // qualifier and no parameters.
        return CcuHelper.INSTANCE.getPrimaryKoin().get(JvmClassMappingKt.getKotlinClass(AuthRepository.class), null, null);
    }

    private static VehicleRepository vehicles() {
        return CcuHelper.INSTANCE.getPrimaryKoin().get(JvmClassMappingKt.getKotlinClass(VehicleRepository.class), null, null);
    }

    @Test
    public void signsInBindsTheScannedVehicleAndReadsItsComponents() {
        // blockingGet waits on the sign-in call and hands back its payload or throws its error.
        AuthPayload payload = auth()
                .authLogin(null, null, "rider@example.com", "secret-1", AppName.GENERAL).blockingGet();
        // The uid the library returns must be the id the cloud gave the rider at registration.
        assertEquals(cloud.state().userByEmail("rider@example.com").id, payload.getUid());
        // The stored token reaches the library's HTTP clients through a preference listener on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The vehicle is looked up by the scanner code seeded in setUp, and its VIN comes back.
        VehicleBindingInfo info = vehicles().getVehicleBindingInfo("SCAN-CCU-1").blockingGet();
        assertEquals("VINCCU0000000001", info.getVin());

        ConnectResponse connect = vehicles().vehicleConnect("SCAN-CCU-1", true).blockingGet();
        // canBind is checked only when the connect call returns OK. If the vehicle was already
        // bound, for example by an earlier test, the connect may give another result.
        if (connect.getResult() == ConnectResult.OK) {
            assertTrue(info.getCanBind());
        }
        assertEquals("860000000000042", connect.getVehicleCertification().getImei());
        // Connecting writes the rider's uid into the cloud's ownerId for the vehicle.
        assertEquals(payload.getUid(), cloud.state().vehicle("VINCCU0000000001", null).ownerId);

        List<VehicleComponent> components = vehicles()
                .getVehicleStatus(new VehicleCertification("860000000000042", "VINCCU0000000001", "", "")).blockingGet();
        assertEquals(7, components.size());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        try {
            // fail is reached only if blockingGet returns normally.
            auth().authLogin(null, null, "rider@example.com", "wrong", AppName.GENERAL).blockingGet();
            fail("signed in with a wrong password");
        } catch (RuntimeException e) {
            // The cloud's error code arrives as the message of the thrown exception's cause.
            assertEquals("auth/wrong-password", e.getCause().getMessage());
        }
    }

    @Test
    public void anotherUsersVehicleIsNotBound() {
        synchronized (cloud.state()) {
            // The check on the owner's address also guards the vehicle, so both are added together
            // the first time only.
            if (cloud.state().userByEmail("owner@example.com") == null) {
                CloudState.User owner = cloud.state().register("owner@example.com", "secret-2");
                CloudState.Vehicle v = new CloudState.Vehicle();
                v.vin = "VINCCU0000000002";
                v.imei = "860000000000043";
                v.scannerCode = "SCAN-CCU-2";
                // Setting ownerId here makes the vehicle already bound to another user.
                v.ownerId = owner.id;
                cloud.state().vehicles.put(v.vin, v);
            }
        }
        // The rider, not the owner, signs in.
        auth().authLogin(null, null, "rider@example.com", "secret-1", AppName.GENERAL).blockingGet();
        shadowOf(Looper.getMainLooper()).idle();

        VehicleBindingInfo info = vehicles().getVehicleBindingInfo("SCAN-CCU-2").blockingGet();
        ConnectResponse connect = vehicles().vehicleConnect("SCAN-CCU-2", true).blockingGet();

        assertFalse(info.getCanBind());
        assertEquals(ConnectResult.FAIL, connect.getResult());
        // The binding info names the current owner by email, even though binding is refused.
        assertEquals("owner@example.com", info.getEmail());
    }
}
