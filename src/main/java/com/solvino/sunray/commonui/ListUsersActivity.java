/*
 * Shows the users who liked or collected one creation, with a toggle for the current user's own
 * like or collect. The mode comes from the "Item_types" extra and the creation from CREATION_ID.
 * onCreate reads the mode before passing both to the presenter, which loads the button state and
 * the list and calls back through the ListUsersView methods. Whether a toggle succeeded is kept in
 * statusChanged and returned as RESULT_OK or RESULT_CANCELED when the screen is left by the back
 * key or the toolbar arrow.
 */
package com.solvino.sunray.commonui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.UserInfo;
import com.solvino.sunray.mvp.BaseMvpActivity;

import java.util.List;

public class ListUsersActivity extends BaseMvpActivity<ListUsersView, ListUsersPresenter> implements ListUsersView, UserInfoAdapter.OnUserInfoActionListener {
    /**
     * Extra key the caller sets to the creation id.
     */
    public static final String CREATION_ID = "creation_id";
    private static final String USER_ID = "user_id";
    /**
     * Set by the presenter after a toggle succeeds or fails; read only when leaving the screen.
     */
    private boolean statusChanged = false;
    private String type;

    protected Toolbar toolBar;
    protected TextView toolBarTitle;
    protected RecyclerView usersView;
    protected ToggleButton actionBtn;
    protected UserInfoAdapter userInfoAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: views must be found before they are configured, and initButtonState sets
        // type, which processCreationData reads.
        setupView();
        initToolbarIcons();
        initButtonState();
        processCreationData();
    }

    private void setupView() {
        toolBar = findViewById(R.id.toolbar);
        toolBarTitle = findViewById(R.id.toolbar_title);
        usersView = findViewById(R.id.user_list);
        actionBtn = findViewById(R.id.actionBtn);
    }

    @Override
    protected void onPause() {
        // Resetting here means a toggle made before a pause no longer yields RESULT_OK unless
        // another one succeeds after resuming.
        statusChanged = false;
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Clearing the menu and returning true shows an empty options menu.
        menu.clear();
        return true;
    }

    @Override
    public ListUsersPresenter createPresenter() {
        return new ListUsersPresenter(this);
    }

    private void processCreationData() {
        final Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded: the list stays empty and the button keeps its default
        // state.
        if (bundle != null) {
            final String creationId = bundle.getString(CREATION_ID);

            presenter.setCreationId(creationId);
            presenter.retrieveButtonState(type);

            // Only the liked-users mode skips getCreationInfo, so only the collect mode disables
            // the button for the creation's author.
            if (type.equals("Likes")) {
                presenter.retrieveLikedUser();
            } else {
                presenter.retrieveUser();
                presenter.getCreationInfo();
            }
        }
    }

    private void initButtonState() {
        type = getIntent().getStringExtra("Item_types");

        // A type other than the two known ones leaves the title and button labels as the layout
        // sets them, but the click handler still passes it to the presenter.
        if ("Likes".equals(type)) {
            toolBarTitle.setText(R.string.title_likes);

            actionBtn.setText(R.string.text_like);
            actionBtn.setTextOn(getString(R.string.text_liked));
            actionBtn.setTextOff(getString(R.string.text_like));
        } else if ("Downloads".equals(type)) {
            toolBarTitle.setText(R.string.title_collects);

            actionBtn.setText(R.string.text_collect);
            actionBtn.setTextOn(getString(R.string.text_collected));
            actionBtn.setTextOff(getString(R.string.text_collect));
        }

        actionBtn.setOnClickListener(view -> presenter.onButtonClick(type));
    }

    private void initToolbarIcons() {
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolBar.setNavigationIcon(R.drawable.btn_white_backkey);
        // The arrow and the hardware back key both go through handleBackKey, so the result code is
        // set before finishing.
        toolBar.setNavigationOnClickListener(view -> handleBackKey());
    }

    @Override
    public void onBackPressed() {
        handleBackKey();
    }

    private void handleBackKey() {
        if (statusChanged) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    @Override
    public void setupAdapter(final List<UserInfo> results) {
        // Each reload builds a new adapter from the presenter's freshly built list, replacing the
        // previous one.
        userInfoAdapter = new UserInfoAdapter(results);
        userInfoAdapter.setOnUserInfoActionListener(this);
        usersView.setAdapter(userInfoAdapter);
        usersView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setupButtonState(final boolean isAdded) {
        actionBtn.setChecked(isAdded);
    }

    @Override
    public void disableActionButton(final boolean disable) {
        actionBtn.setEnabled(!disable);
    }

    @Override
    public void setStatusChanged(final boolean statusChanged) {
        this.statusChanged = statusChanged;
    }

    @Override
    public void onItemClick(final String userId) {
        // Opens the profile through an implicit action, so whichever activity declares this action
        // receives the user id under USER_ID.
        final Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
        intent.putExtra(USER_ID, userId);
        startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_list_users;
    }
}
