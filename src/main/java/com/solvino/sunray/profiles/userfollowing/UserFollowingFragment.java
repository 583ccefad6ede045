/*
 * Shows the users that the profile named by the host intent's "user_id" extra follows, using the
 * same FollowersAdapter rows as the followers screen. The list is bound in onViewCreated, then
 * onActivityCreated starts the presenter's following listener for that id, and onDestroyView stops
 * it. The presenter adds or removes rows through addFollower and removeFollower. A tap on a row
 * either opens a profile or sends a follow toggle to the presenter and then to an optional outside
 * listener.
 */
package com.solvino.sunray.profiles.userfollowing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Follower;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.profiles.follow.FollowersAdapter;

public class UserFollowingFragment extends BaseMvpFragment<UserFollowingView, UserFollowingPresenter>
        implements UserFollowingView, FollowersAdapter.OnFollowersSelectedListener,
        FollowersAdapter.OnFollowClickedListener {

    /**
     * The same key is read from the incoming intent and written on the profile intent.
     */
    private static final String USER_ID = "user_id";


    private FollowersAdapter followersAdapter;
    private OnUserFollowingClickListener onUserFollowingClickListener;

    RecyclerView userFollowingList;

    public void setOnUserFollowingClickListener(OnUserFollowingClickListener onFollowersSelectedListener) {
        this.onUserFollowingClickListener = onFollowersSelectedListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is bound here, before onActivityCreated starts listening, so rows reach a live
        // adapter instead of being dropped by the null checks below.
        userFollowingList = view.findViewById(R.id.following_list);
        setUpFollowerist();
    }

    @Override
    public UserFollowingPresenter createPresenter() {
        return new UserFollowingPresenter(requireContext());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_following;
    }

    private void setUpFollowerist(){
        userFollowingList.setHasFixedSize(false);
        followersAdapter = new FollowersAdapter();
        followersAdapter.setOnFollowersSelectedListener(this);
        followersAdapter.setFollowClickedListener(this);
        userFollowingList.setAdapter(followersAdapter);
        userFollowingList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onFollowerSelected(String uid) {
        // open the selected user's profile
        Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
        intent.putExtra(USER_ID, uid);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireActivity throws if the fragment has no activity. Without extras the listener is
        // never started, and the list stays empty.
        Bundle bundle = requireActivity().getIntent().getExtras();
        if(bundle != null){
            String userId = bundle.getString(USER_ID);
            presenter.startFollowingListener(userId);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter unregisters using the id it kept at start, so it removes the same
        // registration.
        presenter.stopFollowingListener();
        super.onDestroyView();
    }

    @Override
    public void onFollowClicked(String uid, boolean isFollowing) {
        // A true flag follows uid as the signed-in user and a false flag unfollows it. The outside
        // listener is then told with the same values, whether or not the change succeeds.
        if (isFollowing) {
            presenter.followUser(uid);
        } else {
            presenter.unFollowedUser(uid);
        }

        if(onUserFollowingClickListener != null){
            onUserFollowingClickListener.onUserFollowingSelected(uid, isFollowing);
        }
    }

    @Override
    public void addFollower(Follower follower) {
        // The adapter is null until the list is set up, so rows pushed before that are dropped.
        if (followersAdapter != null) {
            followersAdapter.addFollower(follower);
        }
    }

    @Override
    public void removeFollower(String uid) {
        if (followersAdapter != null) {
            followersAdapter.removeFollower(uid);
        }
    }

    public interface OnUserFollowingClickListener {
        void onUserFollowingSelected(String uid, boolean isFollowing);
    }
}
