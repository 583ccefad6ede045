/*
 * Shows the followers of the user whose id arrives as the "user_id" extra of the host activity's
 * intent, and passes on taps made in that list. The presenter listens for follower changes on that
 * id and pushes rows into the view through addFollower, removeFollower and updateFollower, which
 * this fragment forwards to a FollowersAdapter. The list is set up in onCreateView before
 * onActivityCreated starts the presenter listening, and onDestroyView stops the listening. A
 * follow toggle goes to the presenter first and then to an optional outside listener.
 */
package com.solvino.sunray.profiles.userfollowers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Follower;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.profiles.follow.FollowersAdapter;

public class UserFollowersFragment extends BaseMvpFragment<UserFollowersView, UserFollowersPresenter>
        implements UserFollowersView, FollowersAdapter.OnFollowersSelectedListener,
        FollowersAdapter.OnFollowClickedListener {

    /**
     * The same key is read from the incoming intent and written on the profile intent, so a
     * profile opened from this list finds its id the same way.
     */
    private static final String USER_ID = "user_id";

    private FollowersAdapter userFollowersAdapter;
    /**
     * Optional and null until set; onFollowClicked checks for null before calling it.
     */
    private OnUserFollowClickListener onUserFollowClickListener;
    RecyclerView userFollowerList;

    public void setOnUserFollowClickListener(OnUserFollowClickListener onfollowSelectedListener) {
        this.onUserFollowClickListener = onfollowSelectedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by the base class must contain follower_list, or the list setup below
        // fails on a null list.
        userFollowerList = view.findViewById(R.id.follower_list);
        setUpFollowingList();
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without extras there is no id, so the presenter never starts listening and the list
        // stays empty.
        Bundle bundle = getActivity().getIntent().getExtras();
        if(bundle != null){
            String userId = bundle.getString(USER_ID);
            presenter.startFollowerListener(userId);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter's listeners first, so no further follower changes arrive for this
        // view while it is being torn down.
        presenter.stopFollowerListener();
        super.onDestroyView();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_followers;
    }

    private void setUpFollowingList(){
        // setHasFixedSize(false) lets the list change its size as rows are added and removed.
        userFollowerList.setHasFixedSize(false);
        userFollowersAdapter = new FollowersAdapter();
        userFollowersAdapter.setOnFollowersSelectedListener(this);
        userFollowersAdapter.setFollowClickedListener(this);
        userFollowerList.setAdapter(userFollowersAdapter);
        userFollowerList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public UserFollowersPresenter createPresenter() {
        return new UserFollowersPresenter(requireContext());
    }

    @Override
    public void onFollowerSelected(String uid) {
        // open the selected user's profile

        Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
        // The key matches the one read in onActivityCreated, so the opened profile screen reads
        // the uid from the same extra.
        intent.putExtra(USER_ID, uid);
        startActivity(intent);
    }


    @Override
    public void onFollowClicked(String uid, boolean isFollowing) {
        // A true flag follows uid as the signed-in user and a false flag unfollows it.
        if (isFollowing) {
            presenter.followUser(uid);
        } else {
            presenter.unFollowedUser(uid);
        }

        // The outside listener gets the same uid and flag after the presenter call. It is not told
        // whether that call succeeded.
        if(onUserFollowClickListener != null){
            onUserFollowClickListener.onUserFollowSelected(uid, isFollowing);
        }
    }

    public interface OnUserFollowClickListener{
        void onUserFollowSelected(String uid, boolean isFollowing);
    }

    @Override
    public void addFollower(Follower follower) {
        // The adapter is null until the list is set up, so changes that arrive earlier are
        // dropped.
        if (userFollowersAdapter != null) {
            userFollowersAdapter.addFollower(follower);
        }
    }

    @Override
    public void removeFollower(String uid) {
        if (userFollowersAdapter != null) {
            userFollowersAdapter.removeFollower(uid);
        }
    }

    @Override
    public void updateFollower(String uid) {
        // A following change only asks the adapter to update the row with this uid; no row is
        // added or removed.
        if (userFollowersAdapter != null) {
            userFollowersAdapter.updateFollower(uid);
        }
    }
}
