/*
 * Shows another user's profile as a pager of journeys, creations, followers and following tabs
 * with a follow toggle, and leaves data loading to UserProfilePresenter. onViewCreated reads the
 * user id from the arguments, marks one fixed id as an official account that gets only the
 * journeys and creations tabs, and builds the pager and tab labels. onActivityCreated then asks
 * the presenter to fetch the profile and, for other accounts, to watch follow changes. The
 * presenter calls back through the UserProfileView methods to fill the avatar, toolbar title, tab
 * counts and toggle state, and the toggle calls back into the presenter to follow or unfollow.
 */
package com.solvino.sunray.profiles.userprofile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.solvino.sunray.R;
import com.solvino.sunray.journey.JourneyCountObserver;
import com.solvino.sunray.journey.MyJourneyFragment;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.profiles.notification.FollowerProfileActivity;
import com.solvino.sunray.profiles.profile.ProfilePagerAdapter;
import com.solvino.sunray.profiles.usercreation.UserCreationsFragment;
import com.solvino.sunray.profiles.userfollowers.UserFollowersFragment;
import com.solvino.sunray.profiles.userfollowing.UserFollowingFragment;
import com.solvino.sunray.utils.SimpleDraweeViewUtils;

public class UserProfileFragment extends BaseMvpFragment<UserProfileView, UserProfilePresenter>
    implements UserProfileView, JourneyCountObserver {

  /**
   * Page indices in adapter order; the last two pages exist only for non-official accounts, so
   * every use of them is behind the same flag.
   */
  private static final int POS_JOURNEYS = 0;
  private static final int POS_CREATIONS = 1;
  private static final int POS_FOLLOWERS = 2;
  private static final int POS_FOLLOWINGS = 3;

  /**
   * Argument key holding the profile user's id, read in onViewCreated.
   */
  private static final String USER_ID = "user_id";
  private String userId = null;

  protected SimpleDraweeView profileImage;
  private ImageView profileImageBg;
  private TextView tabJourneys;
  private TextView tabCreations;
  private TextView tabFollowers;
  private TextView tabFollowing;
  private ToggleButton followState;

  private ProfilePagerAdapter profilePagerAdapter;
  private ViewPager viewPager;
  private TabLayout tabLayout;

  /**
   * Set in onViewCreated when the argument id equals the fixed official id, and left false when
   * there are no arguments; it decides the tab count and whether follow listeners are started and
   * stopped.
   */
  private boolean isOfficialAccount;

  public UserProfileFragment() {}

  private void setupView(View view) {
    viewPager = view.findViewById(R.id.viewpager);
    tabLayout = view.findViewById(R.id.tabs);
    profileImage = view.findViewById(R.id.profile_image);
    followState = view.findViewById(R.id.follow_status);
    profileImageBg = view.findViewById(R.id.profile_image_bg);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setupView(view);

    // Without arguments userId stays null, so onActivityCreated skips the profile fetch.
    if (getArguments() != null) {
      userId = getArguments().getString(USER_ID);

      if (!TextUtils.isEmpty(userId) && "tu6873PK1kRLr7SCmty61UVPGM22".equals(userId)) {
        isOfficialAccount = true;
      }
    }

    // The pager and its adapter come first, because setupTabIcons looks tabs up by position and
    // they exist only once the TabLayout is linked to a filled adapter.
    setupViewPager(viewPager, isOfficialAccount);

    tabLayout.setupWithViewPager(viewPager);
    viewPager.setCurrentItem(0);

    tabLayout.setupWithViewPager(viewPager);
    setupTabIcons(isOfficialAccount);

    updateTabSelection(POS_JOURNEYS);

    // The toggle stays disabled until updateFollowState enables it, so taps before the follow
    // status arrives do nothing; the creations page is then handed the presenter so creation
    // changes reach updateCreationCount.
    followState.setEnabled(false);
    ((UserCreationsFragment) profilePagerAdapter.getItem(POS_CREATIONS))
        .setCreationTransactionListener(getPresenter());
  }

  @Override
  public UserProfilePresenter createPresenter() {
    return new UserProfilePresenter(requireContext());
  }

  /**
   * Replaces each tab's default view with an inflated custom_tab TextView showing a selector icon
   * above a zero count; the follower and following views are made only when the flag is false and
   * are kept in fields for later count updates.
   */
  private void setupTabIcons(boolean isKYMCOAccount) {
    tabJourneys = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
    tabJourneys.setText(getString(R.string.text_journeys, 0));
    tabJourneys.setCompoundDrawablesWithIntrinsicBounds(
        0, R.drawable.tab_journeys_selector, 0, 0);
    tabJourneys.setCompoundDrawablePadding(8);

    tabLayout.getTabAt(POS_JOURNEYS).setCustomView(tabJourneys);

    tabCreations =
        (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
    tabCreations.setText(getString(R.string.text_creations, 0));
    tabCreations.setCompoundDrawablesWithIntrinsicBounds(
        0, R.drawable.tab_creation_selector, 0, 0);
    tabCreations.setCompoundDrawablePadding(8);

    tabLayout.getTabAt(POS_CREATIONS).setCustomView(tabCreations);

    if (!isKYMCOAccount) {
      tabFollowers =
          (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
      tabFollowers.setText(getString(R.string.text_follower, 0));
      tabFollowers.setCompoundDrawablesWithIntrinsicBounds(
          0, R.drawable.tab_followers_selector, 0, 0);
      tabFollowers.setCompoundDrawablePadding(8);
      tabLayout.getTabAt(POS_FOLLOWERS).setCustomView(tabFollowers);

      tabFollowing =
          (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
      tabFollowing.setText(getString(R.string.text_following, 0));
      tabFollowing.setCompoundDrawablesWithIntrinsicBounds(
          0, R.drawable.tab_following_selector, 0, 0);
      tabFollowing.setCompoundDrawablePadding(8);
      tabLayout.getTabAt(POS_FOLLOWINGS).setCustomView(tabFollowing);
    }
  }

  /**
   * Adds pages in the order of the POS_ constants: the journeys list for this userId, creations,
   * and, unless the flag is set, followers and following.
   */
  private void setupViewPager(ViewPager viewPager, boolean isKYMCOAccount) {
    profilePagerAdapter = new ProfilePagerAdapter(getChildFragmentManager());
    profilePagerAdapter.addFragment(MyJourneyFragment.Companion.newInstance(MyJourneyFragment.ListType.USER_PROFILE, userId),
        getResources().getString(R.string.tab_journeys));
    profilePagerAdapter.addFragment(new UserCreationsFragment(), getResources().getString(R.string.tab_creations));

    if (!isKYMCOAccount) {
      profilePagerAdapter.addFragment(new UserFollowersFragment(), getResources().getString(R.string.tab_followers));
      profilePagerAdapter.addFragment(new UserFollowingFragment(), getResources().getString(R.string.tab_following));
    }

    viewPager.setAdapter(profilePagerAdapter);
    // With four pages and a limit of 3, every other page is within 3 of the current one, so no
    // page is destroyed while swiping.
    viewPager.setOffscreenPageLimit(3);
  }

  /**
   * Tab views sit inside the TabLayout's first child, a LinearLayout strip; this clears the
   * selected state on the view at the current selection, sets it on the given position and moves
   * the indicator there.
   */
  private void updateTabSelection(int position) {

    LinearLayout vg = (LinearLayout) tabLayout.getChildAt(0);
    vg.getChildAt(tabLayout.getSelectedTabPosition()).setSelected(false);
    vg.getChildAt(position).setSelected(true);

    tabLayout.setScrollPosition(position, 0f, true);
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // fetchProfileInfo stores the id in the presenter and startProfileFollowListener registers
    // under that stored id, so the fetch has to come first.
    if (userId != null) {
      getPresenter().fetchProfileInfo(userId);
    }

    if (!isOfficialAccount) {
      getPresenter().startProfileFollowListener();
    }
  }

  @Override
  public void onDestroyView() {
    // Uses the same condition as onActivityCreated, so listeners are removed only when they were
    // added, and before the view is torn down.
    if (!isOfficialAccount) {
      getPresenter().stopProfileFollowListener();
    }

    super.onDestroyView();
  }

  @Override
  public void retrieveUserData(User user) {

    // The controller loads the avatar URL; rounding with radius 5 and the placeholder then go onto
    // the existing hierarchy, or onto a newly built one when the view has none.
    profileImage.setController(
        SimpleDraweeViewUtils.getDraweeController(profileImage, user.getAvatarImage().getUrl()));

    if (profileImage.hasHierarchy()) {
      profileImage.getHierarchy().setRoundingParams(SimpleDraweeViewUtils.getDraweeRoundingParams(5.f));
      profileImage.getHierarchy().setPlaceholderImage(SimpleDraweeViewUtils.getPlaceHolderDrawable());
    } else {
      GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
          .setPlaceholderImage(SimpleDraweeViewUtils.getPlaceHolderDrawable())
          .setRoundingParams(SimpleDraweeViewUtils.getDraweeRoundingParams(5.f))
          .build();
      profileImage.setHierarchy(hierarchy);
    }

    setProfileName(user.getDisplayName());
  }

  @Override
  public void updateFollowerCount(int followCount, boolean isKYMCOAccount) {
    if (!isKYMCOAccount) {
      // Counts below 2 take the singular string: 0 or 1 gives text_follower, 2 gives
      // text_followers. The follower view exists only when the flag is false, which the outer
      // check matches.
      if (followCount < 2) {
        tabFollowers.setText(getContext().getString(R.string.text_follower, followCount));
      }
      else {
        tabFollowers.setText(getContext().getString(R.string.text_followers, followCount));
      }
    }
  }

  @Override
  public void updateFollowingCount(int followCount, boolean isKYMCOAccount) {
    if (!isKYMCOAccount) {
      // One string serves every following count, and the view exists only when the flag is false.
      tabFollowing.setText(getContext().getString(R.string.text_following, followCount));
    }
  }

  @Override
  public void updateCreationCount(int count) {
    // Same singular rule as followers: a count of 1 shows text_creation, 5 shows text_creations.
    if (count < 2) {
      tabCreations.setText(getString(R.string.text_creation, count));
    }
    else {
      tabCreations.setText(getString(R.string.text_creations, count));
    }
  }

  @Override
  public void updateJourneyCount(int count) {
    if (count < 2) {
      tabJourneys.setText(getString(R.string.text_journey, count));
    }
    else {
      tabJourneys.setText(getString(R.string.text_journeys, count));
    }
  }

  @Override
  public void onJourneyCountChange(Integer count) {
    // A null count from the journey observer shows as 0.
    updateJourneyCount(count == null ? 0 : count);
  }

  @Override
  public void updateFollowState(final boolean isFollowing,
      boolean isProfileUser,
      boolean isKYMCOAccount) {

    // For the official account the toggle is hidden, never enabled and gets no listener.
    if (!isKYMCOAccount) {
      if (isProfileUser) {
        followState.setVisibility(View.GONE);
      }
      else {
        // On someone else's profile the toggle is shown and its checked state mirrors whether the
        // logged-in user follows them.
        if (isFollowing) {
          followState.setVisibility(View.VISIBLE);
          followState.setChecked(true);
        }
        else {
          followState.setVisibility(View.VISIBLE);
          followState.setChecked(false);
        }
      }
      // The listener is attached only after setChecked, so the first state push does not itself
      // call followUser or unFollowedUser.
      followState.setOnCheckedChangeListener(followStateOnCheckedListener);
      followState.setEnabled(true);

      setupProfileLayout(isProfileUser);
    }
    else {
      setupKYMCOLayout();
    }
  }

  /**
   * Shows the toggle on another user's profile and hides it on the logged-in user's own profile.
   */
  private void setupProfileLayout(boolean isProfileUser) {
    if (!isProfileUser) {
      followState.setVisibility(View.VISIBLE);
    }
    else {
      setupKYMCOLayout();
    }
  }

  private void setupKYMCOLayout() {
    followState.setVisibility(View.GONE);
  }

  /**
   * Checking the toggle follows and unchecking it unfollows; both act on the user id the presenter
   * stored in fetchProfileInfo.
   */
  private CompoundButton.OnCheckedChangeListener followStateOnCheckedListener =
      (compoundButton, isChecked) -> {
        if (isChecked) {
          getPresenter().followUser();
        }
        else {
          getPresenter().unFollowedUser();
        }
      };

  private void setProfileName(CharSequence displayName) {
    final FragmentActivity activity = getActivity();
    // The title is set only when the host is FollowerProfileActivity; under any other host the
    // name is not shown.
    if (activity instanceof FollowerProfileActivity) {
      ((FollowerProfileActivity)activity).setToolbarTitle(displayName);
    }
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_user_profile;
  }
}
