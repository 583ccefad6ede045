/*
 * Builds the profile tab. It fills a pager with four child fragments, ties the pager to the tab
 * layout and swaps in custom tab labels, then has the presenter listen for follower and following
 * changes until the view is destroyed. On every onStart the presenter reloads the avatar and both
 * counts, which come back through the ProfilesView callbacks. The following count is also kept in
 * a field so FollowingFragment selections can adjust it locally. Reselecting a tab scrolls that
 * page to the top.
 */
package com.solvino.sunray.profiles.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.profiles.DoubleSwitcherHolder;
import com.solvino.sunray.profiles.follow.following.FollowingFragment;
import com.solvino.sunray.profiles.groups.GroupsFragment;
import com.solvino.sunray.profiles.notification.ActivityFragment;
import com.solvino.sunray.settings.accounts.AccountSettingsActivity;
import com.solvino.sunray.ui.BaseHolderActivity;

/**
 * Main fragment of Profiles tab. Shows the user's profile image and follow counts, and a viewpager
 * with notification, journey, creation and group pages.
 */
public class ProfilesFragment extends BaseMvpFragment<ProfilesView, ProfilesPresenter>
    implements ProfilesView,
        FollowingFragment.OnFollowingClickListener {

  /**
   * Pages within two positions of the current one stay created. With four pages, viewing the first
   * page releases only the last one.
   */
  private static final int OFFSCREEN_PAGE_LIMIT = 2;

  private ViewPager viewPager;
  private TabLayout tabLayout;
  private TextView tabActivity;

  private ImageView profileImage;
  private TextView followerCountView;
  private TextView followingCountView;

  /**
   * Local copy of the following count. The presenter sets it, and each FollowingFragment selection
   * then moves it up or down by one.
   */
  private int followingCount;

  private ProfilePagerAdapter pagerAdapter;
  private FollowingFragment followingFragment;

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setupView(view);
    setupViewPager(viewPager);

    viewPager.setCurrentItem(0);
    // The pager must already have its adapter, because setupWithViewPager builds the tabs from it.
    // setupTabText must run after this call, since it replaces the views of those tabs.
    tabLayout.setupWithViewPager(viewPager);

    setupTabText();

    updateTabSelection(0);

    // This registration is undone by the stop call in onDestroyView.
    getPresenter().startProfileFollowListener();
  }

  @Override public void onStart() {
    super.onStart();

    // The counts and avatar are fetched again each time the fragment starts, not only once.
    presenter.retrieveProfileInfo();
  }

  @Override public void onDestroyView() {
    getPresenter().stopProfileFollowListener();
    super.onDestroyView();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public ProfilesPresenter createPresenter() {
    return new ProfilesPresenter(requireContext());
  }

  private void setupTabText() {
    // Each position must match the order in which setupViewPager adds the pages.
    setupTabs(R.string.tab_notifications, 0);
    setupTabs(R.string.tab_journeys, 1);
    setupTabs(R.string.tab_creations, 2);
    setupTabs(R.string.tab_groups, 3);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        // Only positions the adapter covers are looked up. The page's type decides which
        // scrollToTop is called, and any other type is ignored.
        if (tab.getPosition() < pagerAdapter.getCount()) {
          Fragment fragment = pagerAdapter.getItem(tab.getPosition());
          if (fragment instanceof ActivityFragment) {
            ((ActivityFragment) fragment).scrollToTop();
          } else if (fragment instanceof DoubleSwitcherHolder) {
            ((DoubleSwitcherHolder) fragment).scrollToTop();
          } else if (fragment instanceof GroupsFragment) {
            ((GroupsFragment) fragment).scrollToTop();
          }
        }
      }
    });
  }

  private void setupTabs(int titleRes, int position) {
    TextView tabTextView;
    // The view is inflated without a parent, so the root of custom_tab must be a TextView for this
    // cast to succeed.
    tabTextView = (TextView) View.inflate(requireContext(), R.layout.custom_tab, null);
    tabTextView.setText(titleRes);

      // Only the first tab is given a minimum width.
      if(position == 0){
          tabTextView.setMinWidth(getResources().getDimensionPixelSize(R.dimen.spacing_huge));
      }
    TabLayout.Tab tab = tabLayout.getTabAt(position);
    // getTabAt returns null when there is no tab at that position, so a label for a missing page
    // is skipped.
    if (tab != null) {
      tab.setCustomView(tabTextView);
    }
  }

  private void setupViewPager(ViewPager viewPager) {
    // This fragment is kept in a field so that onHiddenChanged can forward the hidden state to it.
    followingFragment = new FollowingFragment();
    followingFragment.setOnFollowingClickListener(this);
    pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager());
    // The order of the addFragment calls fixes each page's tab position, which setupTabText relies
    // on.
    pagerAdapter.addFragment(ActivityFragment.getInstance(),
            getResources().getString(R.string.tab_notifications));

    pagerAdapter.addFragment(DoubleSwitcherHolder.newInstance(2),
            getResources().getString(R.string.tab_journeys));

    pagerAdapter.addFragment(DoubleSwitcherHolder.newInstance(1),
            getResources().getString(R.string.solvino_dashboard));

    pagerAdapter.addFragment(new GroupsFragment(),
            getResources().getString(R.string.tab_groups));


    viewPager.setAdapter(pagerAdapter);
    viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
  }

  /**
   * Treats the TabLayout's first child as the tab strip. It moves the selected state from the view
   * of the currently selected tab to the view at tabPosition, then scrolls the strip to that tab.
   * At startup both positions are 0, so the same view is cleared and then set again.
   */
  private void updateTabSelection(int tabPosition) {
    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
    int pos = tabLayout.getSelectedTabPosition();
    tabStrip.getChildAt(pos).setSelected(false);
    tabStrip.getChildAt(tabPosition).setSelected(true);
    tabLayout.setScrollPosition(tabPosition, 0, true);
  }

  /**
   * Each call replaces the click listener with one that captures this call's count. With a count
   * of zero, a click does nothing. Otherwise it opens BaseHolderActivity with content type 2; the
   * follower label uses 1.
   */
  @Override public void updateFollowingCount(int count) {
    followingCountView.setText(String.valueOf(count));
    followingCount = count;

    // The click sends the captured count, not followingCount. For example, with a count of 5
    // followed by one local follow, the label shows 6 but a click still sends 5 until the next
    // update.
    followingCountView.setOnClickListener(v -> {
      if (count == 0) {
        return;
      }
      Intent intent = new Intent(getContext(), BaseHolderActivity.class);
      intent.putExtra("TYPE_CONTENT", 2);
      intent.putExtra("TYPE_COUNT", count);

      requireContext().startActivity(intent);
    });
  }

  @Override public void updateFollowerCount(int count) {
    followerCountView.setText(String.valueOf(count));

    followerCountView.setOnClickListener(v -> {
      if (count == 0) {
        return;
      }

      Intent intent = new Intent(getContext(), BaseHolderActivity.class);
      intent.putExtra("TYPE_CONTENT", 1);
      intent.putExtra("TYPE_COUNT", count);

      requireContext().startActivity(intent);
    });
  }

  @Override public void showProfileInfo(User user) {
    // Loads the avatar URL with a circle crop and shows the placeholder until the image is ready.
    Glide.with(requireContext())
        .load(user.getAvatarImage().getUrl())
        .apply(RequestOptions.circleCropTransform()
            .placeholder(R.drawable.ic_profile_place_holder))
        .into(profileImage);
    profileImage.setOnClickListener(view -> requireContext().startActivity(new Intent(requireContext(), AccountSettingsActivity.class)));
  }

  /**
   * Changes the local count by one without fetching anything, so 5 becomes 6 on a follow and 4 on
   * an unfollow. A later updateFollowingCount call replaces this value.
   */
  @Override public void onFollowingSelected(String userId, boolean following) {
    if (following) {
      followingCount++;
      followingCountView.setText(String.valueOf(followingCount));
    } else {
      followingCount--;
      followingCountView.setText(String.valueOf(followingCount));
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Only the switch to hidden is passed on to followingFragment; becoming visible again is not.
    if (hidden) {
      if (followingFragment != null) {
        followingFragment.onHiddenChanged(true);
      }
    }
  }

  private void setupView(View view) {
    viewPager = (ViewPager) view.findViewById(R.id.view_pager);
    tabLayout = (TabLayout) view.findViewById(R.id.tabs);
    profileImage = (ImageView) view.findViewById(R.id.profile_image);
    followerCountView = (TextView) view.findViewById(R.id.follower_count);
    followingCountView = (TextView) view.findViewById(R.id.following_count);
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_profiles;
  }

}
