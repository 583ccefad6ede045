/*
 * Operations the followers presenter calls on its view: add a built Follower row, and remove or
 * refresh a row by uid.
 */
package com.solvino.sunray.profiles.follow.followers;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.solvino.sunray.model.data.Follower;

public interface FollowersView extends MvpView {
    public void addFollower(final Follower follower);
    public void removeFollower(final String uid);
    public void updateFollower(final String uid);
}
