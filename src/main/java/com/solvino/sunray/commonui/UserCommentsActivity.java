/*
 * Shows the comments on one creation and lets the user post a new one. onCreate binds the views,
 * wires the toolbar and send button, then reads the creation id from the intent extras and asks
 * the presenter to load the comments. The send button starts disabled, and a text watcher reports
 * to the presenter each time the input changes, which calls back updateCommandButtonState. After
 * the presenter reports a successful post through setStatusChanged, leaving by the back key or the
 * toolbar arrow returns RESULT_OK; otherwise it returns RESULT_CANCELED. Tapping a comment opens
 * the commenter's profile through an implicit intent.
 */
package com.solvino.sunray.commonui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.UserComment;
import com.solvino.sunray.mvp.BaseMvpActivity;

import java.util.ArrayList;

public class UserCommentsActivity extends BaseMvpActivity<UserCommentsView, UserCommentsPresenter> implements UserCommentsView, UserCommentsAdapter.OnUserCommentsActionListener {

    protected RecyclerView usersView;
    protected ImageButton comment;
    protected EditText userInput;
    protected TextView toolbarTitle;
    protected Toolbar toolbar;

    public static final String CREATION_ID = "creation_id";
    private static final String USER_ID = "user_id";
    private UserCommentsAdapter userCommentsAdapter;
    /**
     * Set to true by the presenter after a post succeeds and read by handleBackKey to choose the
     * activity result.
     */
    private boolean statusChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound first, because initUI, the enable call and the text watcher all
        // dereference them.
        setupView();
        initUI();
        processCreationData();
        // Stays disabled until the text watcher sees non-empty input.
        comment.setEnabled(false);
        setupInputTextListener();
    }

    private void setupView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        usersView = (RecyclerView) findViewById(R.id.comments_list);
        comment = (ImageButton) findViewById(R.id.comment);
        userInput = (EditText) findViewById(R.id.users_comment);
    }

    @Override
    protected void onPause() {
        // Any pause clears the flag, so a post followed by opening a profile and coming back
        // finishes with RESULT_CANCELED.
        statusChanged = false;
        super.onPause();
    }


    private void processCreationData() {
        Bundle data = getIntent().getExtras();

        // Without extras no creation id is set and no list is loaded, so the presenter's
        // creationId stays null.
        if (data != null) {
            String creationId = data.getString(CREATION_ID);
            presenter.setCreationId(creationId);
            presenter.retrieveUserList(creationId);
        }
    }

    @Override
    public UserCommentsPresenter createPresenter() {
        return new UserCommentsPresenter(this);
    }

    private void initUI() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        // The toolbar arrow goes through the same result logic as the hardware back key.
        toolbar.setNavigationOnClickListener(v -> handleBackKey());

        // Sends the raw current text; the presenter ignores an empty string.
        comment.setOnClickListener(v -> presenter.onCommentsAddClick(userInput.getText().toString()));
    }

    @Override
    public void onBackPressed() {
        handleBackKey();
    }

    private void handleBackKey() {
        if (statusChanged)
            setResult(RESULT_OK);
        else
            setResult(RESULT_CANCELED);

        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_list_comments;
    }

    @Override
    public void setupAdapter(ArrayList<UserComment> results) {
        userCommentsAdapter = new UserCommentsAdapter(this, results);
        userCommentsAdapter.setOnUserCommentsActionListener(this);
        usersView.setAdapter(userCommentsAdapter);
        usersView.setLayoutManager(new LinearLayoutManager(this));
        usersView.scrollToPosition(userCommentsAdapter.getItemCount() - 1);
        userInput.setText("", TextView.BufferType.EDITABLE);
    }

    private void setupInputTextListener() {
        userInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, whitespace included, enables sending.
                if (s.length() > 0) {
                    presenter.setCommandState(true);
                } else {
                    presenter.setCommandState(false);
                }
            }
        });
    }

    @Override
    public void updateCommandButtonState(boolean setClickable) {
        if (setClickable)
            comment.setEnabled(true);
        else
            comment.setEnabled(false);
    }

    @Override
    public void setStatusChanged(boolean b) {
        statusChanged = b;
    }

    @Override
    public void onItemClick(String userId) {
        // The profile screen is reached by action string, and it gets the commenter's id under the
        // "user_id" key.
        Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
        intent.putExtra(USER_ID, userId);
        startActivity(intent);
    }
}
