/*
 * Covers the byte layout of OobAuthRequestCommand built from a BleSignature. It also covers
 * CcuVehicleRepository's choice of source: an EmptyResultSetException from the local VehicleApi
 * sends it to the remote one, while any other local error reaches the caller. Sources come from an
 * anonymous RemoteLocalDataSourceLocator whose VehicleServiceStub subclasses each return a fixed
 * Single.
 */
package com.solvino.obfuscated.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.room.EmptyResultSetException;

import com.solvino.ccu.data.model.BleSignature;
import com.solvino.ccu.data.model.VehicleCertification;

import java.util.Arrays;

import io.reactivex.Single;

import org.junit.BeforeClass;
import org.junit.Test;
import org.koin.core.KoinApplication;

/** The BLE signature of a vehicle and the OOB authentication command built from it. */
public class CcuOobAuthTest {

    /**
     * CAR's IMEI is the one the mapper writes into a fetched signature.
     */
    private static final VehicleCertification CAR = new VehicleCertification("356938035643809", "RFBV12345", "", "AA:BB:CC:DD:EE:FF");

    /**
     * A Koin app is created only when none exists, so one left by an earlier test is kept.
     */
    @BeforeClass
    public static void primaryKoin() {
        // the data source locator takes its injections from the primary Koin; these tests hand it the sources
        if (AppHolder.koinApplication == null) AppHolder.koinApplication = KoinApplication.Companion.create();
    }

    /**
     * Every signature shares CAR's frame number and address and differs only in IMEI.
     */
    private static BleSignature signature(String imei) {
        return new BleSignature(imei, "RFBV12345", "AA:BB:CC:DD:EE:FF", "a1b2", 300L, 1L, "0c0d", "0e0f", 60L);
    }

    @Test
    public void oobAuthPayloadCarriesTheSignatureFields() {
        BleSignature s = signature("356938035643809");
        byte[] payload = new OobAuthRequestCommand(0, 0,
                new OobAuthInfo(s.getSignature(), s.getExpireDuration(), s.getTime(), s.getLatitude(), s.getLongitude(), s.getExtendedDuration()),
                null).getPayload();
        // "a1b2", "0c0d" and "0e0f" appear as their bytes, and 300 = 0x012C and 60 appear
        // little-endian as 2C 01 and 60 0. The 18 bytes less the 6 from the hex fields leave 12
        // fixed bytes.
        assertArrayEquals(new byte[] {(byte) 0xA1, (byte) 0xB2, 0x2C, 0x01, 1, 0, 0, 0, 0, 0, 0, 0, 0x0C, 0x0D, 0x0E, 0x0F, 60, 0}, payload);
    }

    @Test
    public void missingLocalSignatureIsFetchedFromTheServer() {
        // The mapper swaps the IMEI "other" for CAR's, as the next line checks.
        BleSignature remote = new BleSignatureCertificationMapper(CAR).apply(signature("other"));
        assertEquals("356938035643809", remote.getImei());
        CcuVehicleRepository repository = new CcuVehicleRepository(locator(
                Single.<BleSignature>error(new EmptyResultSetException("no signature stored")), Single.just(remote)));
        // assertSame shows that the remote Single's own object comes back unchanged.
        assertSame(remote, repository.vehicleBleSignatureCreate(CAR).blockingGet());
    }

    @Test(expected = IllegalStateException.class)
    public void otherLocalFailuresAreNotHiddenByTheServer() {
        CcuVehicleRepository repository = new CcuVehicleRepository(locator(
                Single.<BleSignature>error(new IllegalStateException("disk")), Single.just(signature("other"))));
        // blockingGet rethrows a RuntimeException as it is, so the local IllegalStateException
        // itself reaches the test.
        repository.vehicleBleSignatureCreate(CAR).blockingGet();
    }

    /**
     * Each call builds a new VehicleApi around the same Single, so repeated calls see the same
     * result.
     */
    private static RemoteLocalDataSourceLocator locator(Single<BleSignature> local, Single<BleSignature> remote) {
        return new RemoteLocalDataSourceLocator() {
            @Override
            public VehicleApi getLocalDataSource() {
                return source(local);
            }

            @Override
            public VehicleApi getRemoteDataSource() {
                return source(remote);
            }
        };
    }

    /**
     * Only vehicleBleSignatureCreate is overridden; other calls get VehicleServiceStub's
     * behaviour.
     */
    private static VehicleApi source(Single<BleSignature> signature) {
        return new VehicleServiceStub() {
            @Override
            public Single<BleSignature> vehicleBleSignatureCreate(VehicleCertification vehicleCertification) {
                return signature;
            }
        };
    }
}
