/*
 * Hosts one of three screens in a single fragment container: a followers list, a following list,
 * or system info. The presenter picks the screen from the launching intent. The toolbar title
 * takes the form "label (count)". onCreate sets up the toolbar, then lets the presenter call back
 * into showFollowers, showFollowings or showSystemInfo and updateCount, and only after that
 * reapplies any saved count and title. Follow toggles from the following list change
 * followingCount and rewrite the title, while toggles from the followers list are only logged.
 */
package com.solvino.sunray.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.profiles.follow.followers.FollowersFragment;
import com.solvino.sunray.profiles.follow.following.FollowingFragment;
import com.solvino.sunray.profiles.sys_info.SystemInfoFragment;

import timber.log.Timber;

public class BaseHolderActivity extends BaseMvpActivity<BaseHolderView, BaseHolderPresenter>
        implements BaseHolderView, FollowersFragment.OnFollowClickListener, FollowingFragment.OnFollowingClickListener {

    protected Toolbar toolBar;
    protected TextView toolBarTitle;
    /**
     * Non-greedy match of the shortest parenthesised run, so in "Following (12)" it matches
     * "(12)". updateCount swaps every such run it finds.
     */
    private final String parenthesesPattern = "\\(.*?\\)";
    private static final String KEY_FOLLOWING_COUNT = "following_count";
    private static final String KEY_TOOLBAR_TITLE = "toolbar_title";
    private FollowersFragment followersFragment;
    private FollowingFragment followingFragment;
    /**
     * Count shown in the title for the following list. It is kept across recreation under
     * KEY_FOLLOWING_COUNT and moves by one on each follow toggle.
     */
    private int followingCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolBar = findViewById(R.id.toolbar);
        toolBarTitle = findViewById(R.id.toolbar_title);
        initToolbarProperties();
        // The presenter reads the intent here and calls back into this activity, setting the title
        // and, for the two lists, a count taken from the intent. The saved state below must
        // therefore be applied after this call so that it wins on recreation.
        getPresenter().processIntent(getIntent());
        if (savedInstanceState != null) {
            followingCount = savedInstanceState.getInt(KEY_FOLLOWING_COUNT);
            CharSequence title = savedInstanceState.getCharSequence(KEY_TOOLBAR_TITLE);
            if (title != null) {
                toolBarTitle.setText(title);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_FOLLOWING_COUNT, followingCount);
        // The title is saved exactly as displayed, so a count changed by follow toggles is
        // restored instead of the intent's original count.
        outState.putCharSequence(KEY_TOOLBAR_TITLE, toolBarTitle.getText());
    }

    /**
     * After recreation the fragment manager may already hold the previous fragment in the
     * container, so each show method checks here first rather than adding a second fragment on
     * top.
     */
    private Fragment findRestoredFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void initToolbarProperties() {
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The built-in title is hidden because toolBarTitle carries the text.
            getSupportActionBar().setDisplayShowTitleEnabled( false );
        }

        toolBar.setNavigationIcon(R.drawable.btn_white_backkey);

        // The back arrow closes this activity rather than navigating within it.
        toolBar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    public BaseHolderPresenter createPresenter() {
        return new BaseHolderPresenter(getBaseContext());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_follow_holder;
    }

    @Override
    public void showFollowers() {
        Fragment restored = findRestoredFragment();
        if (restored instanceof FollowersFragment) {
            followersFragment = (FollowersFragment) restored;
        } else {
            followersFragment = new FollowersFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, followersFragment, getString(R.string.tab_followers))
                    .commit();
        }
        // The listener is set on both paths, so a fragment found after recreation also reports
        // back to this activity instance.
        followersFragment.setOnFollowClickListener(this);

        // " (0)" is a placeholder. The presenter follows up with updateCount, whose pattern
        // replaces it.
        toolBarTitle.setText(getString(R.string.string_follower)+" (0)");
    }

    @Override
    public void showFollowings() {
        Fragment restored = findRestoredFragment();
        if (restored instanceof FollowingFragment) {
            followingFragment = (FollowingFragment) restored;
        } else {
            followingFragment = new FollowingFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, followingFragment, getString(R.string.tab_followers))
                    .commit();
        }
        followingFragment.setOnFollowingClickListener(this);

        toolBarTitle.setText(getString(R.string.string_following)+" (0)");
    }

    @Override
    public void updateCount(int count) {
        followingCount = count;
        // Only the parenthesised part is rewritten: with count 7, "Followers (0)" becomes
        // "Followers (7)". A title with no parentheses is left unchanged.
        toolBarTitle.setText(toolBarTitle.getText().toString()
                .replaceAll(parenthesesPattern, String.format("(%d)", count)));
    }

    @Override
    public void showSystemInfo() {
        toolBarTitle.setText(R.string.system_info);

        // A new SystemInfoFragment is added only when the container does not already hold one.
        if (!(findRestoredFragment() instanceof SystemInfoFragment)) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, SystemInfoFragment.newInstance(true, false, false, false))
                    .commit();
        }

    }

    @Override
    public void onFollowerSelected(String uid, boolean follow) {
        if (follow){
            Timber.d("following user " + uid);
        }
        else {
            Timber.d("not following user " + uid);
        }
    }

    @Override
    public void onFollowingSelected(String uid, boolean follow) {
        // Each toggle moves the count by one: starting at 3, follow gives 4 and unfollow gives 2.
        if (follow)
            followingCount ++;
        else
            followingCount --;

        // The whole title is rebuilt from the label and the count, for example "Following (4)",
        // replacing whatever text was there before.
        toolBarTitle.setText(String.format("%s (%d)",
                getString(R.string.string_following),
                followingCount)
        );

    }
}
