/*
 * Calls the following presenter makes on its view: add a built Follower row or remove the row for
 * a uid.
 */
package com.solvino.sunray.profiles.userfollowing;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.solvino.sunray.model.data.Follower;

public interface UserFollowingView extends MvpView {

    void addFollower(final Follower follower);

    void removeFollower(final String uid);

}
