/*
 * Shows the signed-in user's followers in a list and turns taps on rows into profile navigation
 * and follow toggles. onCreateView builds the FollowersAdapter. The presenter's listeners start in
 * onActivityCreated and stop in onDestroyView, so presenter callbacks arrive while the list
 * exists. Those callbacks add, remove or refresh rows through the FollowersView methods. A follow
 * toggle goes to the presenter and is then passed on to an optional outside listener.
 */
package com.solvino.sunray.profiles.follow.followers;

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

public class FollowersFragment extends BaseMvpFragment<FollowersView, FollowersPresenter>
        implements FollowersView, FollowersAdapter.OnFollowersSelectedListener, FollowersAdapter.OnFollowClickedListener {

    /**
     * Lets a host hear about follow toggles made in this list. It receives the row's uid and the
     * new followed state.
     */
    public interface OnFollowClickListener {
        public void onFollowerSelected(String uid, boolean isFollowed);
    }

    private FollowersAdapter followersAdapter;
    private RecyclerView followerList;

    /**
     * Extra key under which onFollowerSelected stores the chosen uid; it is public, so other
     * classes can read the same key.
     */
    public final static String USER_ID = "user_id";

    private OnFollowClickListener onFollowClickListener;

    public FollowersFragment() {
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // The list can only be looked up after the base class has inflated the layout from
        // getLayout(), and setUpFollowingList needs it.
        followerList = v.findViewById(R.id.follower_list);
        setUpFollowingList();

        return v;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_followers;
    }

    @NonNull
    @Override
    public FollowersPresenter createPresenter() {
        return new FollowersPresenter(requireContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listening starts after onCreateView has built the adapter, so the first rows the
        // presenter pushes have somewhere to go.
        presenter.startFollowerListener();
    }

    private void setUpFollowingList() {
        followerList.setHasFixedSize(false);
        followersAdapter = new FollowersAdapter();
        followersAdapter.setOnFollowersSelectedListener(this);
        followersAdapter.setFollowClickedListener(this);
        followerList.setAdapter(followersAdapter);
        followerList.setLayoutManager(new LinearLayoutManager(requireContext()));
    }

    @Override
    public void onDestroyView() {
        // Removes both listeners with the same user id they were added with, matching
        // startFollowerListener in onActivityCreated.
        getPresenter().stopFollowerListener();
        super.onDestroyView();
    }

    @Override
    public void onFollowerSelected(String uid) {
        // Opens the profile through an implicit intent action, with the uid stored under USER_ID.
        Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
        intent.putExtra(USER_ID, uid);
        startActivity(intent);
    }

    @Override
    public void onFollowClicked(String uid, boolean isFollowed) {
        // isFollowed is the new state: true follows uid and false unfollows it. The host listener,
        // if one is set, is told after the presenter call has started.
        if (isFollowed)
            getPresenter().followUser(uid);
        else
            getPresenter().unFollowedUser(uid);

        if (onFollowClickListener != null) {
            onFollowClickListener.onFollowerSelected(uid, isFollowed);
        }
    }

    @Override
    public void addFollower(Follower follower) {
        // followersAdapter stays null until onCreateView runs, so an update that arrives before
        // then is dropped.
        if (followersAdapter != null)
            followersAdapter.addFollower(follower);
    }

    @Override
    public void removeFollower(String uid) {
        if (followersAdapter != null)
            followersAdapter.removeFollower(uid);
    }

    @Override
    public void updateFollower(String uid) {
        if (followersAdapter != null)
            followersAdapter.updateFollower(uid);
    }

}
