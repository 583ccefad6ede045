/*
 * Keeps the follower list in step with the backend and performs follow and unfollow for the
 * signed-in user, whose id is read from AppSettings on each call. It registers two UserManager
 * listeners. Follower changes add or remove rows. A change in whom the user follows only refreshes
 * that uid's row, since a follower's follow state depends on it. Follow and unfollow also record
 * an activity entry through ActivityManager.
 */
package com.solvino.sunray.profiles.follow.followers;

import android.content.Context;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Follower;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public class FollowersPresenter extends BasePresenter<FollowersView>
        implements UserManager.OnFollowerUserChangeListener, UserManager.OnFollowingUserChangeListener {

    @Inject
    UserManager userManager;

    @Inject
    AppSettings appSettings;

    @Inject
    ActivityManager activityManager;

    public FollowersPresenter(Context context) {
        super(context);
        ((SunrayApplication)context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void startFollowerListener() {
        // Both listeners are keyed on the same user id, and stopFollowerListener must remove both
        // with that id.
        userManager.addFollowerListener(appSettings.getUserId(), this);
        userManager.addFollowingListener(appSettings.getUserId(), this);
    }

    public void stopFollowerListener() {
        userManager.removeFollowerListener(appSettings.getUserId(), this);
        userManager.removeFollowingListener(appSettings.getUserId(), this);
    }

    public void followUser(final String toUser) {
        final String fromUser = appSettings.getUserId();

        userManager.follow(fromUser, toUser)
                .flatMap(b -> {
                    // follow emits whether the follow took effect. Only true records a FOLLOW
                    // activity; otherwise false is passed on and nothing is recorded.
                    if (b) {
                        return activityManager.addActivity(fromUser, toUser, toUser,
                                ActivityManager.ActivityType.FOLLOW.getActionString());
                    }
                    return Observable.just(false);
                })
                .subscribe(b -> { }, e -> Timber.e(e, "follow failed"));
    }

    public void unFollowedUser(final String toUser) {
        final String fromUser = appSettings.getUserId();

        // andThen subscribes to the UNFOLLOW activity only after unfollow completes, so a failed
        // unfollow skips the activity and logs the error. addActivity itself is called while the
        // chain is built.
        userManager.unfollow(fromUser, toUser)
                .andThen(activityManager.addActivity(fromUser, toUser, toUser,
                        ActivityManager.ActivityType.UNFOLLOW.getActionString()))
                .subscribe(b -> { }, e -> Timber.e(e, "unfollow failed"));
    }

    @Override
    public void onFollowerUserAdded(String uid, long createdAt) {
        // zip waits for one value from the profile lookup and one from the follow check and merges
        // them into a single Follower row. An error from either source goes to the log and
        // produces no row.
        Observable.zip(
                userManager.getUserInfo(uid),
                userManager.isFollowed(appSettings.getUserId(), uid),
                (User user, Boolean b) -> {
                    Follower follower = new Follower();
                    follower.setUid(user.getUid());
                    follower.setAvatarImage(user.getAvatarImage());
                    follower.setDisplayName(user.getDisplayName());
                    follower.setFollowedByUser(b);
                    // Marks the row that is the signed-in user. For example, current id "u1" and
                    // uid "u1" give true.
                    follower.setProfileUser(appSettings.getUserId().equals(uid));
                    follower.setCreatedAt(createdAt);
                    return follower;
                }
        ).subscribe(new Observer<Follower>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored in compositeDisposable so this lookup can be disposed along with the
                // presenter's other subscriptions.
                compositeDisposable.add(d);
            }
            @Override
            public void onNext(Follower follower) {
                getView().addFollower(follower);
            }
            @Override
            public void onError(Throwable e) {
                Timber.e(e, "user not found");
            }
            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onFollowerUserRemoved(String uid, long createdAt) {
        getView().removeFollower(uid);
    }

    @Override
    public void onFollowingUserAdded(String uid, long createdAt) {
        // A change in whom the user follows adds or removes no follower, so only this uid's row is
        // refreshed.
        getView().updateFollower(uid);
    }

    @Override
    public void onFollowingUserRemoved(String uid, long createdAt) {
        getView().updateFollower(uid);
    }
}
