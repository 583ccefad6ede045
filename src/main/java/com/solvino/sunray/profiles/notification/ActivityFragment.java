/*
 * Shows the activity list with pull-to-refresh, acting both as the view for ActivityPresenter and
 * as the listener for taps on rows. onViewCreated finds the views and then builds the adapter; the
 * presenter then drives the screen through load and the itemAddedAt, itemRemovedAt and
 * itemUpdatedAt calls, which are forwarded to the adapter. Two SwipeRefreshLayouts, one around the
 * list and one around the empty view, are switched so one is visible, and both start
 * refreshDataSource. A static field keeps one shared instance until that instance is destroyed.
 */
package com.solvino.sunray.profiles.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.SortedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvino.sunray.R;
import com.solvino.sunray.home.DetailActivity;
import com.solvino.sunray.model.data.Activity;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.settings.group.info.GroupInfoActivity;
import com.solvino.sunray.ui.BaseHolderActivity;

public class ActivityFragment extends BaseMvpFragment<ActivityView, ActivityPresenter> implements ActivityView,
        ActivityAdapter.ActivityItemInteractionListener {
    private static final String USER_ID = "user_id";
    private static final String ACTION_VIEW_FOLLOWER_PROFILE = "com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE";
    private static final String CREATION_ID = "creation_id";
    /**
     * Set by getInstance and cleared in onDestroy only by the instance it holds.
     */
    private static ActivityFragment activityFragment;
    private SwipeRefreshLayout emptyRefreshLayout;
    private TextView emptyTv;
    private SwipeRefreshLayout listRefreshLayout;
    private ActivityAdapter activityAdapter;
    private RecyclerView activityRecyclerView;

    @Override
    public @LayoutRes
    int getLayout() {
        return R.layout.fragment_activity;
    }

    @Override
    public ActivityPresenter createPresenter() {
        // Uses requireContext, so the presenter can only be created while the fragment is
        // attached.
        return new ActivityPresenter(requireContext());
    }

    /**
     * The instance is created on the first call and the same one is returned on later calls until
     * it is destroyed.
     */
    public static ActivityFragment getInstance() {
        if (activityFragment == null) {
            activityFragment = new ActivityFragment();
        }
        return activityFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupView must run first because initUI reads the RecyclerView and both refresh layouts
        // it looks up.
        setupView(view);
        initUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Another instance, such as one the system recreates through the no-argument constructor,
        // is never stored here, so destroying it leaves the shared instance in place.
        if (activityFragment == this) {
            activityFragment = null;
        }
    }

    @Override
    public void showEmptyView() {
        // Posted through runOnUiThread because presenter callbacks may arrive off the main thread;
        // requireActivity throws if the fragment is no longer attached.
        requireActivity().runOnUiThread(() -> {
            emptyRefreshLayout.setVisibility(View.VISIBLE);
            listRefreshLayout.setVisibility(View.GONE);
        });
    }

    @Override
    public void showDataView() {
        requireActivity().runOnUiThread(() -> {
            listRefreshLayout.setVisibility(View.VISIBLE);
            emptyRefreshLayout.setVisibility(View.GONE);
        });
    }

    @Override
    public void onFollowingUserRemoved(String userID) {
        activityAdapter.updateFollowingUser(userID, false);
    }

    @Override
    public void onFollowingUserAdded(String userID) {
        activityAdapter.updateFollowingUser(userID, true);
    }

    @Override
    public void setRefreshingVisibility(int visibility) {
        requireActivity().runOnUiThread(() -> {
            // Both layouts receive the same state so the spinner shows in whichever one is
            // visible.
            emptyRefreshLayout.setRefreshing(visibility == View.VISIBLE);
            listRefreshLayout.setRefreshing(visibility == View.VISIBLE);
        });
    }

    @Override
    public void openDetailView(String creationID) {
        Intent intent = new Intent(requireActivity(), DetailActivity.class);
        intent.putExtra(CREATION_ID, creationID);
        startActivity(intent);
    }

    @Override
    public void scrollToTop() {
        // Guards against calls made before initUI has built the adapter, or while there are no
        // rows to scroll to.
        if (activityRecyclerView != null && activityAdapter != null && activityAdapter.getItemCount() > 0) {
            activityRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void load(SortedList<Activity> activityList) {
        // An empty result only switches to the empty view; the adapter is not given the list, so
        // it keeps whatever it held before, which a refresh has already cleared.
        if (activityList.size() == 0) {
            showEmptyView();
        } else {
            showDataView();
            activityAdapter.setData(activityList);
            activityRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void itemAddedAt(int index) {
        activityAdapter.itemAddedAt(index);
    }

    @Override
    public void itemRemovedAt(int index) {
        activityAdapter.itemRemovedAt(index);
    }

    @Override
    public void itemUpdatedAt(int index) {
        activityAdapter.itemUpdatedAt(index);
    }

    @Override
    public void onSystemInfoClicked(int updateCount) {
        Intent intent = new Intent(requireActivity(), BaseHolderActivity.class);
        intent.putExtra("TYPE_CONTENT", 3);
        startActivity(intent);
    }

    @Override
    public void onFromUserClicked(String fromUser) {
        // Implicit intent resolved by whichever activity declares this action string, with the
        // user id under "user_id".
        Intent intent = new Intent(ACTION_VIEW_FOLLOWER_PROFILE);
        intent.putExtra(USER_ID, fromUser);
        startActivity(intent);
    }

    @Override
    public void onCreationClicked(String creationID) {
        // The detail screen opens only if the presenter finds the creation and it is public.
        getPresenter().checkIfCreationPublished(creationID);
    }

    @Override
    public void onFollowButtonClicked(Activity activity) {
        // The stored flag chooses the direction: not followed starts a follow, otherwise an
        // unfollow; the presenter updates the flag once the call succeeds.
        if (!activity.isFromUserIsFollowed()) {
            getPresenter().followUserByActivity(activity);
        } else {
            getPresenter().unfollowUserByActivity(activity);
        }
    }

    @Override
    public void onGroupClicked(String groupId, boolean isNotification) {
        Intent intent = new Intent(requireActivity(), GroupInfoActivity.class);
        intent.putExtra("group_id", groupId);
        startActivity(intent);
    }

    private void initUI() {
        // Turning off change animations stops rows from cross-fading each time itemUpdatedAt
        // rebinds them. All setup below, including creating the adapter, runs only when the
        // RecyclerView has an item animator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) activityRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());
            activityRecyclerView.setLayoutManager(mLayoutManager);
            activityRecyclerView.addItemDecoration(new DividerItemDecoration(activityRecyclerView.getContext(),
                    mLayoutManager.getOrientation()));

            listRefreshLayout.setOnRefreshListener(this::refreshDataSource);
            emptyRefreshLayout.setOnRefreshListener(this::refreshDataSource);
            // The adapter gets the presenter's cache so binding can request unassembled records
            // from it.
            activityAdapter = new ActivityAdapter(requireActivity(), getPresenter().activityCache, this);
            activityRecyclerView.setAdapter(activityAdapter);
        }
    }

    private void refreshDataSource() {
        // The spinner is shown and the adapter's list emptied before the presenter refreshes, so
        // stale rows disappear while new ones load.
        setRefreshingVisibility(View.VISIBLE);
        activityAdapter.clear();
        getPresenter().refresh();
    }

    private void setupView(View view) {
        listRefreshLayout = view.findViewById(R.id.refresh_activity_layout);
        activityRecyclerView = view.findViewById(R.id.activity_recycler_view);
        emptyRefreshLayout = view.findViewById(R.id.swipeRefreshLayout_emptyView);
        emptyTv = view.findViewById(R.id.empty_view);
    }
}
