/*
 * Checks what Ccu.with(application).serverUrl(..).webSocketUrl(..).init() leaves behind: the two
 * URLs stored in AppHolder, and getters on Ccu that return the expected implementation for each
 * repository and controller. It also checks that an empty server URL makes init throw.
 */
package com.solvino.ccu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.settings.CcuSettingsControllerImpl;
import com.solvino.obfuscated.ble.AppHolder;
import com.solvino.obfuscated.ble.CcuAuthRepository;
import com.solvino.obfuscated.ble.CcuCommandOperator;
import com.solvino.obfuscated.ble.LocationRepositoryImpl;
import com.solvino.obfuscated.ble.VehicleEventRepository;
import com.solvino.obfuscated.ble.CcuVehicleRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Ccu.with(application).serverUrl(..).webSocketUrl(..).init() builds the SDK's Koin graph. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CcuInitTest {

    @Test
    public void initBuildsTheRepositoriesAndControllers() {
        Application app = RuntimeEnvironment.getApplication();
        Ccu.INSTANCE.with(app).serverUrl("https://ccu.test/app-graphql").webSocketUrl("wss://ccu.test/graphql").init();

        // init copies each URL into a static field of AppHolder.
        assertEquals("https://ccu.test/app-graphql", AppHolder.serverUrl);
        assertEquals("wss://ccu.test/graphql", AppHolder.webSocketUrl);
        // Each getter must return the concrete class the Koin graph binds to that interface.
        assertTrue(Ccu.INSTANCE.getAuthRepository() instanceof CcuAuthRepository);
        assertTrue(Ccu.INSTANCE.getVehicleRepository() instanceof CcuVehicleRepository);
        assertTrue(Ccu.INSTANCE.getLocationRepository() instanceof LocationRepositoryImpl);
        assertTrue(Ccu.INSTANCE.getEventRepository() instanceof VehicleEventRepository);
        assertTrue(Ccu.INSTANCE.getCcuSettingsController() instanceof CcuSettingsControllerImpl);
        // The command operator and the status manager are the process-wide companion singletons,
        // compared by identity.
        assertSame(CcuCommandOperator.Companion.getInstance(), Ccu.INSTANCE.getCommandOperator());
        assertSame(StatusManager.Companion.getInstance(), Ccu.INSTANCE.getStatusManager());
    }

    @Test(expected = IllegalArgumentException.class)
    public void initWithoutServerUrlIsRefused() {
        // An empty server URL makes init throw IllegalArgumentException, even when the web socket
        // URL is valid.
        Ccu.INSTANCE.with(RuntimeEnvironment.getApplication()).serverUrl("").webSocketUrl("wss://ccu.test/graphql").init();
    }
}
