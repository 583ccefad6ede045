/*
 * Signs a rider in and has two other riders follow them through UserManagerImpl. It then opens the
 * followers list, follows one of them back from its row, and checks that the other is still not
 * followed. From the profile tab, the following count must read 2, and tapping it opens a list
 * with exactly those two rows.
 */
package com.solvino.sunray.profiles;

import static com.solvino.sunray.profiles.FollowerProfileTest.list;
import static com.solvino.sunray.profiles.FollowerProfileTest.rider;
import static com.solvino.sunray.profiles.FollowerProfileTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.impl.UserManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The signed-in rider's followers and following lists on the Firebase stand-in; a follower is
 * followed back from the list, and the profile page's following count opens the list it counts.
 */
@RunWith(AppStart.class)
public class FollowListsTest {

    /**
     * Acts on the cloud directly for setup and checks, apart from the app's screens.
     */
    private final UserManagerImpl users = new UserManagerImpl();

    @Test
    public void theFollowersAndFollowingListsShowTheRiders() throws Exception {
        String star = rider("star@example.com", "Star Rider");
        String moon = rider("moon@example.com", "Moon Rider");
        Activity main = AppStart.signIn("fan@example.com", "secret-1");
        String fan = CloudServer.local().state().userByEmail("fan@example.com").id;
        // follow(star, fan) is used as the other rider following the signed-in one; the followers
        // list must show both riders.
        users.follow(star, fan).blockingFirst();
        users.follow(moon, fan).blockingFirst();

        // Type 1 is the followers list, opened with a count of 2.
        Activity followers = list(main, 1, 2);
        row(followers, "Moon Rider");
        // The follow button in that rider's row follows them back.
        row(followers, "Star Rider").findViewById(R.id.follow_status).performClick();
        assertTrue(Await.until(() -> users.isFollowed(fan, star).blockingFirst(), 10_000));
        // The other follower was not followed back, so only one follow was made.
        assertFalse(users.isFollowed(fan, moon).blockingFirst());
        assertTrue(AppStart.texts(followers).contains("Follower (2)"));

        // the profile page counts the rider followed back and the official account every rider follows
        main.findViewById(R.id.mineTab).performClick();
        TextView[] count = new TextView[1];
        assertTrue(Await.until(() -> (count[0] = main.findViewById(R.id.following_count)) != null
                && "2".contentEquals(count[0].getText()), 10_000));
        count[0].performClick();
        Activity following = AppStart.next();
        row(following, "Star Rider");
        row(following, "Solvino");
        // Exactly two rows, and the rider who was never followed back must be absent.
        assertEquals(2, ((RecyclerView) following.findViewById(R.id.following_list)).getChildCount());
        assertTrue(AppStart.texts(following).contains("Following (2)"));
        assertFalse(AppStart.texts(following).contains("Moon Rider"));
    }
}
