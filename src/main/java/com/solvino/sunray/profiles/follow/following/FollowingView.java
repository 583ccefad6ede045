/*
 * Operations the following presenter calls on its view: add a built Follower row and remove a row
 * by uid. There is no refresh operation here.
 */
package com.solvino.sunray.profiles.follow.following;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.solvino.sunray.model.data.Follower;

public interface FollowingView extends MvpView {
    public void addFollower(final Follower follower);
    public void removeFollower(final String uid);
}
