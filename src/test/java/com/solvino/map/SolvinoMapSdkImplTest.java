package com.solvino.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorritec.polnav.noodoesdk.shell.PolnavSDKShell;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The map SDK's licence and state rules that hold before the native engine starts. The SDK path
 * cannot be written, so no restore of a saved session reaches the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolvinoMapSdkImplTest {

    private final SolvinoMapSdkImpl sdk = SolvinoMapSdkImpl.getInstance(RuntimeEnvironment.getApplication(), "/proc/no-sdk");

    @After
    public void forgetSingletons() throws ReflectiveOperationException {
        clear(SolvinoMapSdkImpl.class, "solvinoMapSdkImpl");
        clear(PolnavSDKShell.class, "instance");
    }

    @Test
    public void licenceIsRefusedUntilTheEngineIsInitialised() {
        assertFalse(sdk.installLicenseKey(null, "Taiwan", "KEY", "map", "Taiwan").blockingFirst());
        assertTrue(sdk.getProductInfoData().isEmpty());

        // no cc value or no warranty list: the engine is not started
        sdk.init(null, "user", "dash", "scooter", 0, Collections.emptyList());
        sdk.init(null, "user", "dash", "scooter", 125, null);
        assertFalse(sdk.isInitialized());
        assertNull(sdk.getInitState());

        // never connected for 30 days: no map; one connection is enough
        assertFalse(sdk.canUseMap());
        sdk.networkConnected();
        assertTrue(sdk.canUseMap());
    }

    @Test
    public void scooterStateAndWarrantiesAreKeptPerScooter() {
        sdk.scooterConnected("dash", "S1", 125);
        assertEquals("S1", sdk.getPersistentScooterId());
        assertEquals(125, sdk.getPersistentCcValue());

        sdk.setMapWarrantyData(Arrays.asList(new SolvinoMapWarrantyData("Taiwan", new Date(1000)),
                new SolvinoMapWarrantyData("Taiwan", new Date(5000)), new SolvinoMapWarrantyData("Japan", null)));
        // kept for the scooter the SDK runs for; duplicates keep the latest expiry, an entry without expiry is dropped
        List<SolvinoMapWarrantyData> kept = sdk.getPersistentMapWarrantyData(sdk.getScooterId());
        assertEquals(1, kept.size());
        assertEquals(5000, kept.get(0).getExpiredTime().getTime());
        assertTrue(sdk.getPersistentMapWarrantyData("S2").isEmpty());

        sdk.invalid();
        assertTrue(sdk.isInvalid());
        assertEquals(0x06, sdk.normalizedRoutePlan(0x47));
        assertEquals(0x0E, sdk.normalizedRoutePlan(0x0C));
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
