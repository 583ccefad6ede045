/*
 * Exercises the repository against the local cloud, with one account signed in before each test.
 * Journeys are created, read back, found by a search word, liked, commented and deleted; after
 * deletion, reading one must fail with a JOURNEY_NOT_FOUND message. Contacts and a parking note
 * are stored and read back. A vehicle written straight into the cloud's state for the signed-in
 * user is found by its engine number and listed for the viewer, and a map purchase check must
 * return a non-empty error.
 */
package com.solvino.sunray.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.solvino.cloudstub.CloudState;
import com.solvino.sunray.data.api.model.pairing.Vehicle;
import com.solvino.sunray.model.emergency.EmergencyContact;
import com.solvino.sunray.model.journey.Journey;
import com.solvino.sunray.model.navigation.LastScooterLocation;
import com.solvino.sunray.model.navigation.LonLat;
import com.solvino.sunray.service.pojo.map.Result;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Journeys, emergency contacts, parking place, pairing and map purchase through ApiDataRepositoryImpl, against the local cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiDataRepositoryCloudTest {

    /**
     * Holds the cloud, settings and API shared by each test. The repository wraps that account's
     * API, so every call is made as the signed-in user.
     */
    private CloudTestAccounts accounts;
    private ApiDataRepositoryImpl repository;

    @Before
    public void setUp() {
        accounts = new CloudTestAccounts();
        accounts.signIn("journeys@example.com", "secret-1");
        repository = new ApiDataRepositoryImpl(accounts.api);
    }

    @Test
    public void aPublishedJourneyIsFoundLikedCommentedAndDeleted() {
        Journey journey = new Journey();
        journey.setTitle("Coast road");
        journey.setStory("Sea all the way");
        journey.setPublic(true);
        // blockingFirst waits for the first emission, so the created id is known before the
        // lookups run.
        String id = repository.createJourney(journey).blockingFirst();

        assertEquals("Coast road", repository.getDetailJourney(id).blockingFirst().getTitle());
        // The search word is lower case while the title is capitalised, so the match cannot depend
        // on case.
        assertTrue(repository.getLatestJourneys("coast", 10, null).blockingFirst().stream().anyMatch(j -> j.getId().equals(id)));

        Journey liked = repository.updateJourneyLikes(id, true, true).blockingFirst();
        assertEquals(1, liked.getLikesCount());
        Journey commented = repository.updateJourneyComments(id, "Lovely", true).blockingFirst();
        assertEquals("Lovely", commented.getComments().get(0).getMessage());

        assertTrue(repository.deleteJourney(id).blockingFirst());
        assertFalse(repository.getLatestJourneys("coast", 10, null).blockingFirst().stream().anyMatch(j -> j.getId().equals(id)));
        // An error from the repository reaches blockingFirst as a RuntimeException. The test
        // expects the cloud's not-found code in its message.
        try {
            repository.getDetailJourney(id).blockingFirst();
            fail("a deleted journey was found");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("JOURNEY_NOT_FOUND"));
        }
    }

    @Test
    public void contactsAndTheParkingPlaceAreKept() {
        List<EmergencyContact> contacts = Arrays.asList(new EmergencyContact("Mum", "0912000000"));
        assertTrue(repository.updateContactList(contacts).blockingFirst());
        assertEquals("0912000000", repository.getContactList().blockingFirst().get(0).getPhoneNumber());

        // The place is read back by the user id the settings hold after sign-in, together with the
        // same VIN. Only the note is compared.
        LastScooterLocation set = repository.setLastScooterLocation("VINPARK000000001", new LonLat(121.5f, 25.0f), "B2").blockingFirst();
        LastScooterLocation got = repository.getLastScooterLocation(accounts.settings.getUserId(), "VINPARK000000001").blockingFirst();
        assertEquals(set.getNote(), got.getNote());
    }

    @Test
    public void boundVehiclesArePairedByTheirNumbersAndPurchasesAreNotVerified() {
        CloudState.Vehicle v = new CloudState.Vehicle();
        v.vin = "VINPAIR000000001";
        v.engineNumber = "ENG-PAIR-1";
        v.modelNumber = "M1";
        v.ownerId = accounts.settings.getUserId();
        // Writing into the cloud state directly binds the vehicle to this user without any pairing
        // call.
        accounts.cloud.state().vehicles.put(v.vin, v);

        Vehicle paired = repository.getPairingComponents("ENG-PAIR-1", null, null).blockingGet();
        assertEquals("VINPAIR000000001", paired.getVinNumber());
        assertTrue(repository.getVehiclesOfViewer().blockingGet().stream().anyMatch(x -> "VINPAIR000000001".equals(x.getVinNumber())));

        Result purchase = repository.verifyMapPurchase("token", "com.solvino.sunray", "map_tw", v.vin, "phone", "tw", null).blockingFirst();
        // The purchase result must carry an error; a null or empty one fails the test.
        assertFalse(purchase.getError() == null || purchase.getError().isEmpty());
    }
}
