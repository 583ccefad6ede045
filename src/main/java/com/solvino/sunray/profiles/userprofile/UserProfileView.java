package com.solvino.sunray.profiles.userprofile;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.solvino.sunray.model.data.User;

/**
 * Callbacks the presenter uses to push profile data into the fragment.
 */
public interface UserProfileView extends MvpView {

  void retrieveUserData(User user);

  /**
   * When the flag is true, the fragment has no follower tab and ignores the call.
   */
  void updateFollowerCount(int followingCount, boolean isKYMCOAccount);

  void updateFollowingCount(int followingCount, boolean isKYMCOAccount);

  void updateCreationCount(int count);

  void updateJourneyCount(int count);

  /**
   * @param isFollowing if true, the current login user follows the profile user
   * @param isProfileUser if true, profile is current login user
   * @param isKYMCOAccount if true, profile is KYMCO account
   */
  void updateFollowState(boolean isFollowing, boolean isProfileUser,
      boolean isKYMCOAccount);
}
