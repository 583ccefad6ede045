/*
 * Shows the users the signed-in user follows and handles navigation and follow toggles on those
 * rows. Setup matches the followers list: onCreateView builds the adapter, and the presenter's
 * following listener starts in onActivityCreated and stops in onDestroyView. Unlike that list, a
 * toggle refreshes its row at once. When the fragment is hidden, each uid the adapter reports as
 * unfollowed gets another unfollow call through the presenter.
 */
package com.solvino.sunray.profiles.follow.following;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Follower;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.profiles.follow.FollowersAdapter;

import java.util.List;

public class FollowingFragment extends BaseMvpFragment<FollowingView, FollowingPresenter>
        implements FollowingView, FollowersAdapter.OnFollowersSelectedListener, FollowersAdapter.OnFollowClickedListener {

    public interface OnFollowingClickListener {
        public void onFollowingSelected(String uid, boolean isFollowed);
    }

    private FollowersAdapter followersAdapter;

    /**
     * Private key with the same value as FollowersFragment.USER_ID, so the profile screen reads
     * the uid the same way from both lists.
     */
    private final static String USER_ID = "user_id";
    private RecyclerView followingList;

    private OnFollowingClickListener onFollowingClickListener;

    public FollowingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        followingList = v.findViewById(R.id.following_list);
        setUpFollowingList();

        return v;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_following;
    }

    @NonNull
    @Override
    public FollowingPresenter createPresenter() {
        return new FollowingPresenter(requireContext());
    }

    private void setUpFollowingList() {
        followingList.setHasFixedSize(false);
        followersAdapter = new FollowersAdapter();
        followersAdapter.setOnFollowersSelectedListener(this);
        followersAdapter.setFollowClickedListener(this);
        followingList.setAdapter(followersAdapter);
        followingList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listening starts once the view and adapter exist, so rows pushed by the presenter reach
        // the list.
        presenter.startFollowingListener();
    }

    @Override
    public void onDestroyView() {
        // Removes the listener with the id it was added with, before the base class tears down the
        // view.
        getPresenter().stopFollowingListener();
        super.onDestroyView();
    }

    public void setOnFollowingClickListener(OnFollowingClickListener onFollowingClickListener) {
        this.onFollowingClickListener = onFollowingClickListener;
    }

    @Override
    public void onFollowerSelected(String uid) {
        // Same implicit action and extra key as the followers list, so both lists open the same
        // profile screen.
        Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
        intent.putExtra(USER_ID, uid);
        startActivity(intent);
    }

    @Override
    public void onFollowClicked(String uid, boolean isFollowed) {
        // The row is refreshed first, before the presenter call and before the host listener is
        // told.
        if (followersAdapter != null)
            followersAdapter.updateFollower(uid);

        if (isFollowed)
            getPresenter().followUser(uid);
        else
            getPresenter().unFollowedUser(uid);

        if (onFollowingClickListener != null) {
            onFollowingClickListener.onFollowingSelected(uid, isFollowed);
        }
    }

    @Override
    public void addFollower(Follower follower) {
        if (followersAdapter != null)
            followersAdapter.addFollower(follower);
    }

    @Override
    public void removeFollower(String uid) {
        if (followersAdapter != null)
            followersAdapter.removeFollower(uid);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment becomes hidden, and needs both the adapter and the
        // presenter, which are unset before the view and presenter are created.
        if (hidden && followersAdapter != null && presenter != null) {
            // Each uid in this list gets its own unFollowedUser call, so an empty list sends
            // nothing. For example, two uids give two unfollow requests, each followed by an
            // UNFOLLOW activity if it succeeds.
            List<String> unfollowedList = followersAdapter.retrieveUnfollowedList();
            for (int i=0; i<unfollowedList.size(); i++) {
                presenter.unFollowedUser(unfollowedList.get(i));
            }
        }
    }
}
