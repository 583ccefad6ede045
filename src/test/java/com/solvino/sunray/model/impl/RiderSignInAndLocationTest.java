package com.solvino.sunray.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.os.Looper;

import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.GeoLocationWrapper;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * After the app's own login, UserManagerImpl signs in to Firebase Auth (stand-in) with the custom
 * token the server issued; the signed-in rider's scooter location goes to the Realtime Database
 * (stand-in) and a group member reads it back through GeoFire (stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RiderSignInAndLocationTest {

    /** A custom token in the server's form: a JWT naming the user in its uid claim. */
    private static String customToken(String uid) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"uid\":\"" + uid + "\"}").getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString("signature".getBytes(StandardCharsets.UTF_8));
    }

    /** Firebase Auth's tasks answer on the main thread, so the looper runs before the value is read. */
    private static <T> T await(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        shadowOf(Looper.getMainLooper()).idle();
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    @Test
    public void aSignedInRidersScooterLocationReachesGroupMembers() throws Exception {
        UserManagerImpl users = new UserManagerImpl();
        String uid = "rider" + UUID.randomUUID().toString().replace("-", "");
        String token = customToken(uid);

        // As LoginViewModel.processTaskAfterLogin: sign in with the token, then store the profile.
        assertEquals(uid, await(users.authWithToken(token)));
        assertEquals(uid, users.getUserId());
        Map<String, Object> profile = new HashMap<>();
        profile.put("displayName", "Rider Two");
        profile.put("email", "two@example.com");
        assertEquals(uid, users.updateUserParams(uid, profile).blockingFirst());
        assertEquals("Rider Two", users.getCurrentUserOrNull().blockingFirst().getDisplayName());
        String idToken = await(users.getIdToken(token));
        JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(idToken.split("\\.")[1]), StandardCharsets.UTF_8));
        assertEquals(uid, claims.getString("user_id"));

        List<double[]> seen = new ArrayList<>();
        UserManager.GroupMemberLocationListener member = (userId, time, latitude, longitude) -> {
            assertEquals(uid, userId);
            seen.add(new double[]{latitude, longitude});
        };
        users.addGroupMemberLocationListener(uid, member);
        assertTrue(seen.isEmpty());

        Location sent = users.updateScooterLocation(25.0330, 121.5654).blockingFirst();
        assertEquals(25.0330, sent.getLatitude(), 0);
        users.updateScooterLocationNote("B2, pillar 14").blockingAwait();
        GeoLocationWrapper stored = users.getScooterLocation().blockingFirst();
        assertEquals(121.5654, stored.longitude, 0);
        assertEquals("B2, pillar 14", users.getScooterLocationNote().blockingFirst());
        assertTrue(users.getLocationUpdateTime().blockingFirst() > 0);

        AbstractMap.SimpleImmutableEntry<String, Location> read = users.getMemberLocation(uid).blockingFirst();
        assertEquals(uid, read.getKey());
        assertEquals(25.0330, read.getValue().getLatitude(), 0);
        assertEquals(121.5654, read.getValue().getLongitude(), 0);
        // The member's listener saw the location, then the note (which re-reads the same place).
        assertEquals(2, seen.size());
        assertEquals(25.0330, seen.get(0)[0], 0);

        users.updateScooterLocation(24.1477, 120.6736).blockingFirst();
        assertEquals(24.1477, seen.get(seen.size() - 1)[0], 0);
        assertEquals(120.6736, seen.get(seen.size() - 1)[1], 0);
        users.removeGroupMemberLocationListener(uid, member);
    }
}
