package com.solvino.sunray.profiles;

import static com.solvino.sunray.profiles.FollowerProfileTest.list;
import static com.solvino.sunray.profiles.FollowerProfileTest.rider;
import static com.solvino.sunray.profiles.FollowerProfileTest.row;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.impl.UserManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The signed-in rider's followers and following lists on the Firebase stand-in; a follower is followed back from the list. */
@RunWith(AppStart.class)
public class FollowListsTest {

    private final UserManagerImpl users = new UserManagerImpl();

    @Test
    public void theFollowersAndFollowingListsShowTheRiders() throws Exception {
        String star = rider("star@example.com", "Star Rider");
        String moon = rider("moon@example.com", "Moon Rider");
        Activity main = AppStart.signIn("fan@example.com", "secret-1");
        String fan = CloudServer.local().state().userByEmail("fan@example.com").id;
        users.follow(star, fan).blockingFirst();
        users.follow(moon, fan).blockingFirst();

        Activity followers = list(main, 1, 2);
        row(followers, "Moon Rider");
        row(followers, "Star Rider").findViewById(R.id.follow_status).performClick();
        assertTrue(Await.until(() -> users.isFollowed(fan, star).blockingFirst(), 10_000));
        assertFalse(users.isFollowed(fan, moon).blockingFirst());
        assertTrue(AppStart.texts(followers).contains("Follower (2)"));

        Activity following = list(main, 2, 1);
        row(following, "Star Rider");
        assertTrue(AppStart.texts(following).contains("Following (1)"));
        assertFalse(AppStart.texts(following).contains("Moon Rider"));
    }
}
