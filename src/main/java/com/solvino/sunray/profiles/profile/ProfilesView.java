/*
 * Callbacks that ProfilesPresenter uses to push the user's profile and the follower and following
 * counts to the screen.
 */
package com.solvino.sunray.profiles.profile;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.solvino.sunray.model.data.User;

public interface ProfilesView extends MvpView {

  void showProfileInfo(User user);

  void updateFollowingCount(int count);

  void updateFollowerCount(int count);
}
