/*
 * Feeds the followers list for one profile and carries out follow and unfollow for the signed-in
 * user. startFollowerListener keeps the profile id and registers this presenter with UserManager
 * for both follower and following changes on it, and stopFollowerListener removes both
 * registrations using the kept id. A new follower is combined with its user info and the signed-in
 * user's follow state before it is handed to the view. Removals and following changes go straight
 * to the view by uid.
 */
package com.solvino.sunray.profiles.userfollowers;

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

public class UserFollowersPresenter extends BasePresenter<UserFollowersView>
        implements UserManager.OnFollowerUserChangeListener,
        UserManager.OnFollowingUserChangeListener{

    @Inject AppSettings appSettings;
    @Inject UserManager userManager;
    @Inject ActivityManager activityManager;
    private String userId; //the user profile in display

    public UserFollowersPresenter(Context context){
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }


    public void startFollowerListener(String userId){
        this.userId = userId;
        userManager.addFollowerListener(userId, this);
        userManager.addFollowingListener(userId, this);
    }

    public void stopFollowerListener(){
        userManager.removeFollowerListener(userId, this);
        userManager.removeFollowingListener(userId, this);
    }

    public void followUser(final String targetUid){

        // The acting user is always the signed-in one from AppSettings, not the profile being
        // shown.
        final String uid = appSettings.getUserId();
        // The subscriber ignores every emitted result; an error from either step ends the chain
        // and is only logged.
        userManager.follow(uid, targetUid)
                .flatMap(operationSuccess -> {
                    // A FOLLOW activity entry is added only when follow reports success; otherwise
                    // a plain false passes on and nothing more is done.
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
        // unfollow gives no value, so andThen moves on to the UNFOLLOW activity only after
        // unfollow completes. A failed unfollow skips the activity, and the error is logged.
        userManager.unfollow(uid, targetUid)
                .andThen(activityManager.addActivity(uid, targetUid, targetUid,
                        ActivityManager.ActivityType.UNFOLLOW.getActionString()))
                .subscribe(result -> { }, e -> Timber.e(e, "unfollow failed"));
    }

    /**
     * zip pairs each user info value with the follow check at the same position, so one value from
     * each gives one row. An error from either source is logged as user not found, and no row is
     * added.
     */
    @Override
    public void onFollowerUserAdded(String uid, long followedAt) {

        // find user info for the added row
        Observable.zip(
                userManager.getUserInfo(uid),
                userManager.isFollowed(appSettings.getUserId(), uid),
                (user, followedByMe) -> {
                    Follower follower = new Follower();
                    follower.setUid(user.getUid());
                    follower.setAvatarImage(user.getAvatarImage());
                    follower.setDisplayName(user.getDisplayName());
                    // This is whether the signed-in user follows this follower, not whether the
                    // profile does.
                    follower.setFollowedByUser(followedByMe);
                    // Marks the row that is the signed-in user, for example when you show up among
                    // another profile's followers.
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
                // getView() is called when the row arrives, so the row goes to whichever view is
                // attached at that moment.
                getView().addFollower(follower);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onFollowerUserRemoved(String uid, long followedAt) {
        // No lookup is needed; the view drops the row by uid alone.
        getView().removeFollower(uid);
    }

    @Override
    public void onFollowingUserAdded(String uid, long followedAt) {
        // Both following callbacks only ask the view to update the row for uid.
        getView().updateFollower(uid);
    }

    @Override
    public void onFollowingUserRemoved(String uid, long followedAt) {
        getView().updateFollower(uid);
    }
}
