/*
 * Hosts a user profile screen. On first creation it reads a user id from the launching intent's
 * extras, puts it in a new argument bundle for a UserProfileFragment, and adds that fragment to
 * the container. The toolbar becomes the support action bar, with its own title hidden and a back
 * icon that finishes the activity. Text for the custom title view is set through setToolbarTitle.
 */
package com.solvino.sunray.profiles.notification;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.profiles.userprofile.UserProfileFragment;

public class FollowerProfileActivity
    extends BaseMvpActivity<FollowerProfileView, FollowerProfilePresenter>
    implements FollowerProfileView {

  private static final String USER_ID = "user_id";
  private static final String USER_PROFILE_FRAGMENT = "user_profile_fragment";

  Toolbar toolBar;
  TextView toolbarTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupView();
    initToolbar();
    // After recreation the fragment manager restores the fragment that was already added, so
    // adding it again would stack a second copy.
    if (savedInstanceState == null) {
      pushUserProfileFragment();
    }
  }

  private void setupView() {
    toolBar = (Toolbar) findViewById(R.id.toolbar);
    toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
  }

  @Override
  public FollowerProfilePresenter createPresenter() {
    return new FollowerProfilePresenter(this);
  }

  public void setToolbarTitle(CharSequence title) {
    // setToolbarTitle does nothing if the layout has no title view or if setupView has not yet
    // run.
    if (toolbarTitle != null) {
      toolbarTitle.setText(title);
    }
  }

  private void initToolbar() {
    setSupportActionBar(toolBar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      // This hides the action bar's built-in title so that only the custom toolbarTitle view shows
      // text.
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    toolBar.setNavigationIcon(R.drawable.btn_white_backkey);
    toolBar.setNavigationOnClickListener(v -> finish());
  }

  private void pushUserProfileFragment() {
    String userId;

    // Without extras there is no user id to show, so the activity closes and adds no fragment.
    if (getIntent() == null || getIntent().getExtras() == null) {
      finish();
      return;
    }

    // If the USER_ID key is missing, getString returns null and that null is passed to the
    // fragment as is.
    userId = getIntent().getExtras().getString(USER_ID);

    UserProfileFragment fragment = new UserProfileFragment();

    Bundle bundle = new Bundle();
    bundle.putString(USER_ID, userId);
    fragment.setArguments(bundle);

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.add(R.id.container, fragment, USER_PROFILE_FRAGMENT);
    fragmentTransaction.commit();
  }

  @Override
  public int getLayout() {
    return R.layout.activity_follower_profile;
  }
}
