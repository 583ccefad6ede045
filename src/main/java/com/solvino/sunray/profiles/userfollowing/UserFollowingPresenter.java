/*
 * Feeds the following list for one profile and carries out follow and unfollow for the signed-in
 * user. startFollowingListener keeps the profile id and registers for following changes on it, and
 * stopFollowingListener unregisters using that kept id. A newly followed user is combined with its
 * user info and with whether the signed-in user follows it, then added to the view. A removal goes
 * to the view by uid.
 */
package com.solvino.sunray.profiles.userfollowing;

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

public class UserFollowingPresenter extends BasePresenter<UserFollowingView>
        implements UserManager.OnFollowingUserChangeListener {


    @Inject AppSettings appSettings;
    @Inject UserManager userManager;
    @Inject ActivityManager activityManager;
    /**
     * The profile id on display, kept by startFollowingListener so that the stop call unregisters
     * the same id.
     */
    private String userId;

    public UserFollowingPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void startFollowingListener(String userId){
        this.userId = userId;
        userManager.addFollowingListener(userId, this);
    }

    public void stopFollowingListener(){
        userManager.removeFollowingListener(userId, this);
    }

    public void followUser(final String targetUid){

        final String uid = appSettings.getUserId();
        userManager.follow(uid, targetUid)
                .flatMap(operationSuccess -> {
                    // Only a successful follow adds a FOLLOW activity. A false result passes on
                    // and the subscriber ignores it, while errors are logged.
                    if (operationSuccess) {
                        return activityManager.addActivity(uid, targetUid, targetUid,
                                ActivityManager.ActivityType.FOLLOW.getActionString());
                    } else {
                        return Observable.just(false);
                    }
                })
                .subscribe(result -> { }, e -> Timber.e(e, "follow failed"));
    }

    public void unFollowedUser(String targetUid){

        final String uid = appSettings.getUserId();
        // The UNFOLLOW activity runs only once unfollow completes; a failed unfollow skips it and
        // the error is logged.
        userManager.unfollow(uid, targetUid)
                .andThen(activityManager.addActivity(uid, targetUid, targetUid,
                        ActivityManager.ActivityType.UNFOLLOW.getActionString()))
                .subscribe(result -> { }, e -> Timber.e(e, "unfollow failed"));
    }

    /**
     * zip waits for both the user info and the follow check, and one value from each gives one
     * row. A failure in either is logged as user not found, and no row is added.
     */
    @Override
    public void onFollowingUserAdded(final String uid, final long createdAt) {
        // find user info for the added row
        Observable.zip(
                userManager.getUserInfo(uid),
                userManager.isFollowed(appSettings.getUserId(), uid),
                (user, followedByMe) -> {
                    Follower follower = new Follower();
                    // The row id comes from the callback's uid, so it matches the uid later passed
                    // to removeFollower for the same user.
                    follower.setUid(uid);
                    follower.setAvatarImage(user.getAvatarImage());
                    follower.setDisplayName(user.getDisplayName());
                    follower.setFollowedByUser(followedByMe);
                    // True when the followed user is the signed-in user.
                    follower.setProfileUser(appSettings.getUserId().equals(uid));
                    return follower;
                }).subscribe(new Observer<Follower>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "user not found");
            }

            @Override
            public void onNext(final Follower follower) {
               // The view is fetched when the row arrives, not when the following callback fired.
               getView().addFollower(follower);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onFollowingUserRemoved(String uid, long createdAt) {
        // No lookup is needed; the row is removed by uid alone.
        getView().removeFollower(uid);
    }
}
