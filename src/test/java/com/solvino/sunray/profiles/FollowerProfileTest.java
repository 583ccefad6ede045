/*
 * Provides the shared helpers used by FollowListsTest: rider signs up another rider and stores
 * their profile, list opens the followers or following list, and row finds the list row that shows
 * a name. The first test opens a follower's profile from the list and follows then unfollows them,
 * checking the follower count, the cloud state and the followed rider's activity feed. The second
 * rebuilds the profile screen, as a rotation does, and checks it holds one profile fragment.
 */
package com.solvino.sunray.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.impl.ActivityManagerImpl;
import com.solvino.sunray.model.impl.UserManagerImpl;
import com.solvino.sunray.profiles.notification.FollowerProfileActivity;
import com.solvino.sunray.profiles.userprofile.UserProfileFragment;
import com.solvino.sunray.ui.BaseHolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * Following on the Firebase stand-in after a rider's sign-in: another rider's profile, opened from
 * the row of the followers list (as the profile page's count opens the list), is followed and
 * unfollowed there. The other riders act on their own phones, through the same managers.
 */
@RunWith(AppStart.class)
public class FollowerProfileTest {

    /**
     * Used for setup and to check follow state in the cloud, apart from the app's screens.
     */
    private final UserManagerImpl users = new UserManagerImpl();

    /** A rider signed up on their own phone, whose sign-in stored their profile as LoginViewModel does. */
    public static String rider(String email, String name) {
        // Registers with the same password that the tests sign in with.
        String uid = CloudServer.local().state().register(email, "secret-1").id;
        Map<String, Object> profile = new HashMap<>();
        profile.put("displayName", name);
        profile.put("email", email);
        // Blocks until the profile is stored, so the list can show the display name.
        new UserManagerImpl().updateUserParams(uid, profile).blockingFirst();
        return uid;
    }

    /** The list of the signed-in rider's followers (1) or followings (2), as ProfilesFragment opens it. */
    static Activity list(Activity from, int type, int count) {
        // TYPE_CONTENT picks the list (1 followers, 2 following) and TYPE_COUNT is the number it
        // opens with.
        return Robolectric.buildActivity(BaseHolderActivity.class, new Intent(from, BaseHolderActivity.class)
                .putExtra("TYPE_CONTENT", type).putExtra("TYPE_COUNT", count)).setup().get();
    }

    /** The list row that shows the rider's name. */
    static View row(Activity activity, String name) {
        // Waits for the name to appear first; named would return null, and the climb below would
        // fail, if the list had not loaded.
        assertTrue(Await.until(() -> AppStart.texts(activity).contains(name), 10_000));
        View view = named(activity.getWindow().getDecorView(), name);
        // Climbs from the matching text to the view that is a direct child of the RecyclerView,
        // which is the row itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the name exactly, or
     * null if none does.
     */
    private static View named(View view, String name) {
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = named(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFollowersProfileOpensAndIsFollowedAndUnfollowed() throws Exception {
        String star = rider("star@example.com", "Star Rider");
        Activity main = AppStart.signIn("fan@example.com", "secret-1");
        String fan = CloudServer.local().state().userByEmail("fan@example.com").id;
        // The other rider follows the signed-in one, so that rider appears in the followers list.
        users.follow(star, fan).blockingFirst();

        // Tapping the row opens that rider's profile as the next activity.
        row(list(main, 1, 1), "Star Rider").performClick();
        Activity profile = AppStart.next();
        assertTrue(profile instanceof FollowerProfileActivity);
        View follow = profile.findViewById(R.id.follow_status);
        // The button is waited on along with the counts, since clicking it before the profile
        // loads would not count.
        assertTrue(Await.until(() -> AppStart.texts(profile).contains("1 following") && follow.isEnabled(), 10_000));
        // The rider's name must be the first text on the profile screen.
        assertEquals("Star Rider", AppStart.texts(profile).get(0));
        assertTrue(AppStart.texts(profile).containsAll(java.util.Arrays.asList("0 journey", "0 creations", "0 follower")));

        // First click follows: the follower count goes from 0 to 1 and the button shows the
        // following label.
        follow.performClick();
        assertTrue(Await.until(() -> AppStart.texts(profile).contains("1 follower"), 10_000));
        assertTrue(users.isFollowed(fan, star).blockingFirst());
        // The followed rider's first activity entry is of type "follow".
        assertEquals("follow", new ActivityManagerImpl().getActivities(star).blockingFirst().get(0).getType());
        assertTrue(AppStart.texts(profile).contains(profile.getString(R.string.string_following)));

        // Second click unfollows: the count returns to 0 and the cloud drops the follow.
        follow.performClick();
        assertTrue(Await.until(() -> AppStart.texts(profile).contains("0 follower"), 10_000));
        assertFalse(users.isFollowed(fan, star).blockingFirst());
    }

    @Test
    public void aFollowersProfileTurnedWithThePhoneShowsOneProfile() throws Exception {
        rider("star.turn@example.com", "Star Rider");
        Activity main = AppStart.signIn("fan.turn@example.com", "secret-1");
        users.follow(CloudServer.local().state().userByEmail("star.turn@example.com").id,
                CloudServer.local().state().userByEmail("fan.turn@example.com").id).blockingFirst();

        row(list(main, 1, 1), "Star Rider").performClick();
        // Rebuilt from the intent the list row started, then recreated as a rotation does.
        ActivityController<FollowerProfileActivity> profile =
                Robolectric.buildActivity(FollowerProfileActivity.class, AppStart.next().getIntent()).setup();
        profile.recreate();

        FollowerProfileActivity turned = profile.get();
        assertTrue(Await.until(() -> AppStart.texts(turned).contains("Star Rider"), 10_000));
        // The recreated screen must hold exactly one UserProfileFragment, not one left over from
        // before plus a new one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof UserProfileFragment).count());
    }
}
