/*
 * Calls the followers presenter makes on its view: add a built Follower row, or remove or update
 * the row for a uid.
 */
package com.solvino.sunray.profiles.userfollowers;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.solvino.sunray.model.data.Follower;

public interface UserFollowersView extends MvpView {

    void addFollower(final Follower follower);

    void removeFollower(final String uid);

    void updateFollower(final String uid);

}
