/*
 * Shows the current user's groups as a three-column grid with pull-to-refresh, acting as the view
 * half of a presenter pair. Once the activity exists, it asks the presenter to build the adapter
 * and then starts the user-group listener. The presenter then pushes single additions, removals
 * and name or image updates back through the GroupsView methods. After each addition or removal
 * the refresh control is enabled or disabled from the adapter's item count. Taps on a group or on
 * the add item go to the presenter, which decides whether to open group details or the add-group
 * dialog.
 */
package com.solvino.sunray.profiles.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvino.sunray.R;
import com.solvino.sunray.messagedialog.AddGroupFragment;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.settings.group.GroupAdapter;
import com.solvino.sunray.settings.group.info.GroupInfoActivity;

public class GroupsFragment extends BaseMvpFragment<GroupsView, GroupsPresenter>
        implements GroupsView {

    private static final int SPAN_COUNT = 3;
    /**
     * Tag under which the add-group dialog is shown through the fragment manager.
     */
    private static final String ADD_GROUP_DIALOG_FRAGMENT = "add_group_dialog_fragment";
    private SwipeRefreshLayout refreshGroupLayout;
    private RecyclerView groupList;
    private GroupAdapter groupAdapter;

    @Override
    public GroupsPresenter createPresenter() {
        return new GroupsPresenter(requireContext());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_groups;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
    }

    /**
     * Only looks up views; the layout manager and adapter are attached later in onActivityCreated.
     */
    private void setupView(View view) {
        refreshGroupLayout = view.findViewById(R.id.refresh_group_layout);
        groupList = view.findViewById(R.id.groupList);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        groupList.setLayoutManager(new GridLayoutManager(requireContext(), SPAN_COUNT));
        // Runs before the adapter exists, so on first entry groupAdapter is null and
        // pull-to-refresh starts disabled; later add and remove callbacks re-evaluate it.
        setupPullToRefreshListener();
        // Builds the adapter before the listener starts, so group callbacks reaching addGroup or
        // removeGroup find a non-null adapter.
        getPresenter().setUpGroups();
        getPresenter().startGroupListener();
    }

    /**
     * Clears the visible list, then stops and restarts the user-group listener; the grid is
     * refilled only by later addGroup calls.
     */
    private void refreshDataSource() {
        groupAdapter.getGroups().clear();
        groupAdapter.notifyDataSetChanged();
        getPresenter().stopGroupListener();
        getPresenter().startGroupListener();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views are torn down, so user-group callbacks stop reaching
        // refreshGroupLayout and groupList.
        getPresenter().stopGroupListener();
        super.onDestroyView();
    }

    /**
     * Pull to refresh is enabled only when the adapter holds more than one item
     */
    private void setupPullToRefreshListener() {
        if (groupAdapter == null || groupAdapter.getItemCount() <= 1) {
            refreshGroupLayout.setOnRefreshListener(null);
            refreshGroupLayout.setEnabled(false);
        } else {
            refreshGroupLayout.setOnRefreshListener(this::refreshDataSource);
            refreshGroupLayout.setEnabled(true);
        }
    }

    @Override
    public void addGroup(Group group) {
        // Wraps the adapter change in the refresh indicator, then re-checks whether
        // pull-to-refresh should be enabled for the new item count.
        if (!refreshGroupLayout.isRefreshing()) {
            refreshGroupLayout.setRefreshing(true);
        }
        groupAdapter.add(group);
        if (refreshGroupLayout.isRefreshing()) {
            refreshGroupLayout.setRefreshing(false);
        }
        setupPullToRefreshListener();
    }

    @Override
    public void removeGroup(String gid) {
        if (!refreshGroupLayout.isRefreshing()) {
            refreshGroupLayout.setRefreshing(true);
        }
        groupAdapter.remove(gid);
        if (refreshGroupLayout.isRefreshing()) {
            refreshGroupLayout.setRefreshing(false);
        }
        setupPullToRefreshListener();
    }

    /**
     * Handled like addGroup: the approved group is appended to the adapter and the refresh control
     * re-evaluated.
     */
    @Override
    public void membershipApproved(Group group) {
        if (!refreshGroupLayout.isRefreshing()) {
            refreshGroupLayout.setRefreshing(true);
        }
        groupAdapter.add(group);
        if (refreshGroupLayout.isRefreshing()) {
            refreshGroupLayout.setRefreshing(false);
        }
        setupPullToRefreshListener();
    }

    @Override
    public void setUpGroupAdapter(String userId) {
        // The adapter receives the user id; clicks on a group or on the add item are forwarded to
        // the presenter, which applies the network check.
        groupAdapter = new GroupAdapter(userId);
        groupAdapter.setOnGroupItemClick(new GroupAdapter.OnGroupItemClick() {
            @Override
            public void onGroupClick(final Group group) {
                getPresenter().onGroupClicked(group);
            }

            @Override
            public void onAddClick() {
                getPresenter().onAddClicked();
            }
        });
        groupList.setAdapter(groupAdapter);
    }

    @Override
    public void updateGroupImage(String groupId, String imageId) {
        groupAdapter.updateGroupImage(groupId, imageId);
    }

    @Override
    public void updateGroupName(String groupId, String groupName) {
        groupAdapter.updateGroupName(groupId, groupName);
    }

    @Override
    public void scrollToTop() {
        // Skips the scroll when the list or adapter is not set up yet or holds no items.
        if (groupList != null && groupAdapter != null && groupAdapter.getItemCount() > 0) {
            groupList.scrollToPosition(0);
        }
    }

    @Override
    public void showGroupInfoActivity(Group group) {
        // Groups without an id are ignored because the id is the only extra GroupInfoActivity
        // receives, under "group_id".
        if (group == null || group.getId() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), GroupInfoActivity.class);
        intent.putExtra("group_id", group.getId());
        startActivity(intent);
    }

    @Override
    public void showAddGroupFragment() {
        AddGroupFragment addGroupFragment = new AddGroupFragment();
        // getFragmentManager() returns null when the fragment is not attached; then the dialog is
        // not shown.
        if(getFragmentManager() != null) {
            addGroupFragment.show(getFragmentManager(), ADD_GROUP_DIALOG_FRAGMENT);
        }
    }
}
