/*
 * Shows the member page of the edit screen. Once the view is created, it reads the "group_id"
 * argument set by the hosting activity and starts the presenter, which later calls showMembers
 * with the loaded users and user actions. showMembers builds a new adapter each time; avatar taps
 * open a profile screen and delete taps go back to the presenter. removeMember and
 * updateVisibility keep the empty view in step with the row count.
 */
package com.solvino.sunray.settings.group.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BaseMvpFragment;

import java.util.List;
import java.util.Objects;

public class MembersEditorFragment extends BaseMvpFragment<MembersEditorView, MembersEditorPresenter>
        implements MembersEditorView {

    RecyclerView memberList;

    View contentView;

    TextView emptyView;

    private MembersEditorAdapter membersEditorAdapter;

    private String groupId;

    @Override
    public int getLayout() {
        return R.layout.fragment_members_editor;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        // requireNonNull fails fast if the fragment was created without arguments; a missing key
        // still yields a null id.
        groupId = Objects.requireNonNull(getArguments()).getString("group_id");
        getPresenter().init(groupId);
    }

    private void setupView(final View view) {
        memberList = (RecyclerView) view.findViewById(R.id.members);
        contentView = view.findViewById(R.id.content_view);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
    }

    @Override
    public MembersEditorPresenter createPresenter() {
        return new MembersEditorPresenter(requireContext());
    }

    @Override
    public void showMembers(final List<User> users, final List<GroupUserAction> groupUserActions) {
        // A new adapter replaces any earlier one, so each reload re-filters the latest users and
        // actions.
        membersEditorAdapter = new MembersEditorAdapter(getActivity(), users, groupUserActions);
        membersEditorAdapter.setItemClickListener(new MembersEditorAdapter.OnItemClickListener() {
            @Override
            public void onItemAvatarClick(final User user) {
                getPresenter().showUserProfile(user.getUid());
            }

            @Override
            public void onItemDeleteClick(final User user) {
                getPresenter().deleteUserFromGroup(user);
            }
        });
        memberList.setLayoutManager(new LinearLayoutManager(getActivity()));
        memberList.setAdapter(membersEditorAdapter);
        updateVisibility();
    }

    @Override
    public void removeMember(final User user) {
        // Called after the presenter's delete completes, and relies on showMembers having created
        // the adapter.
        membersEditorAdapter.removeMember(user);
        updateVisibility();
    }

    @Override
    public void showMembersEditorError(final String errorString) {
        Toast.makeText(getActivity(), errorString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUserProfile(final String uid) {
        // Opened by action string, so the system resolves whichever activity declares that action;
        // the uid goes in the "user_id" extra.
        Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
        intent.putExtra("user_id", uid);
        startActivity(intent);
    }

    private void updateVisibility() {
        // Toggling both views means exactly one of the empty message and the list container is
        // shown; removing the last member switches to the empty message.
        if (membersEditorAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

}
