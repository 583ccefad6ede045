package com.solvino.sunray.profiles.notification;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvino.cloudstub.CloudServer;
import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.impl.ActivityManagerImpl;
import com.solvino.sunray.model.impl.UserManagerImpl;
import com.solvino.sunray.profiles.FollowerProfileTest;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A rider followed while away finds it among the notifications of the MINE tab (ActivityFragment,
 * on the Firebase stand-in's activities, with no dashboard paired for the firmware check), and
 * follows back from there.
 */
@RunWith(AppStart.class)
public class ActivityFragmentTest {

    @Test
    public void aFollowShowsInTheFollowedRidersNotifications() throws Exception {
        String fan = FollowerProfileTest.rider("fan@example.com", "Fan Rider");
        String star = CloudServer.local().state().register("star@example.com", "secret-1").id;
        UserManagerImpl users = new UserManagerImpl();
        // On the fan's phone, as UserProfilePresenter.followUser does it.
        users.follow(fan, star).blockingFirst();
        new ActivityManagerImpl().addActivity(fan, star, star, ActivityManager.ActivityType.FOLLOW.getActionString()).blockingFirst();

        Activity main = AppStart.signIn("star@example.com", "secret-1");
        main.findViewById(R.id.mineTab).performClick();
        String followedYou = main.getString(R.string.strings_followed_you);
        assertTrue(Await.until(() -> String.join("\n", AppStart.texts(main)).contains("Fan Rider\n" + followedYou), 15_000));

        main.findViewById(R.id.follow_btn).performClick();
        assertTrue(Await.until(() -> users.isFollowed(star, fan).blockingFirst()
                && AppStart.texts(main).contains(main.getString(R.string.string_unfollow)), 10_000));
    }
}
