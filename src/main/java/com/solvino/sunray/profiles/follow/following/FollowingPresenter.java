/*
 * Keeps the following list in step with the backend and performs follow and unfollow for the
 * signed-in user, whose id is read from AppSettings on each call. It registers one UserManager
 * listener. A newly followed user becomes a Follower row built from profile data and the current
 * follow state, and an unfollowed user's row is removed by uid. Follow and unfollow record FOLLOW
 * and UNFOLLOW activity entries through ActivityManager.
 */
package com.solvino.sunray.profiles.follow.following;

import android.content.Context;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Follower;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public class FollowingPresenter extends BasePresenter<FollowingView>
        implements UserManager.OnFollowingUserChangeListener {

    @Inject
    UserManager userManager;

    @Inject
    AppSettings appSettings;

    @Inject
    ActivityManager activityManager;

    public FollowingPresenter(Context context) {
        super(context);
        ((SunrayApplication)context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void startFollowingListener() {
        // Added and removed with the same user id, which stopFollowingListener relies on.
        userManager.addFollowingListener(appSettings.getUserId(), this);
    }

    public void stopFollowingListener() {
        userManager.removeFollowingListener(appSettings.getUserId(), this);
    }

    public void followUser(final String toUser) {
        final String fromUser = appSettings.getUserId();

        userManager.follow(fromUser, toUser)
                .flatMap(b -> {
                    // Only a true result from follow records a FOLLOW activity; false is emitted
                    // unchanged.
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

        // The UNFOLLOW activity runs only after unfollow completes, and any failure in either step
        // ends in the log.
        userManager.unfollow(fromUser, toUser)
                .andThen(activityManager.addActivity(fromUser, toUser, toUser,
                        ActivityManager.ActivityType.UNFOLLOW.getActionString()))
                .subscribe(b -> { }, e -> Timber.e(e, "unfollow failed"));
    }

    @Override
    public void onFollowingUserAdded(String uid, long createdAt) {
        // Pairs one profile value with one follow-state value into a single row. If either lookup
        // fails, the error is logged and no row is added.
        Observable.zip(
                userManager.getUserInfo(uid),
                userManager.isFollowed(appSettings.getUserId(), uid),
                (user, b) -> {
                    Follower follower = new Follower();
                    // Takes the uid from the listener callback, while the followers presenter
                    // takes it from the loaded profile.
                    follower.setUid(uid);
                    follower.setAvatarImage(user.getAvatarImage());
                    follower.setDisplayName(user.getDisplayName());
                    follower.setFollowedByUser(b);
                    // True only for the signed-in user's own row. For example, current id "u1" and
                    // uid "u2" give false.
                    follower.setProfileUser(appSettings.getUserId().equals(uid));
                    follower.setCreatedAt(createdAt);

                    return follower;
                }
        ).subscribe(new Observer<Follower>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Tracked in compositeDisposable so the lookup is disposed with the presenter's
                // other subscriptions.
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
    public void onFollowingUserRemoved(String uid, long createdAt) {
        // A removed followed user simply loses its row; no profile lookup is needed.
        getView().removeFollower(uid);
    }

}
