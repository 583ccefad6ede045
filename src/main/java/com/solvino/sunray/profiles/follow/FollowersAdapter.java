/*
 * Binds followers to rows with an avatar, a name and a follow toggle, and reports row taps and
 * toggle changes to two optional listeners. Followers are added one at a time and kept sorted
 * newest first by creation time. They can be removed, or have their follow flag flipped, by uid.
 * Each toggle shows its follower's followed-by-user flag, which retrieveUnfollowedList reads back.
 */
package com.solvino.sunray.profiles.follow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Follower;
import com.solvino.sunray.utils.SimpleDraweeViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class FollowersAdapter extends RecyclerView.Adapter<FollowersAdapter.ViewHolder> {

    private List<Follower> followers;
    private OnFollowersSelectedListener followersSelectedListener;
    private OnFollowClickedListener followClickedListener;

    public void setOnFollowersSelectedListener(OnFollowersSelectedListener followersSelectedListener) {
        this.followersSelectedListener = followersSelectedListener;
    }

    public void setFollowClickedListener(OnFollowClickedListener followClickedListener) {
        this.followClickedListener = followClickedListener;
    }

    public FollowersAdapter() {
        followers = new ArrayList<>();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_follower_items, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        Follower follower = followers.get(i);

        // The old listener is cleared before setChecked. setChecked fires the change listener, so
        // a recycled row would otherwise report a follow click during binding.
        viewHolder.followStatus.setOnCheckedChangeListener(null);

        viewHolder.profileImage.setController(SimpleDraweeViewUtils.getDraweeController(viewHolder.profileImage, follower.getAvatarImage().getUrl()));

        viewHolder.profileName.setText(follower.getDisplayName());

        viewHolder.followStatus.setChecked(followers.get(i).isFollowedByUser());
        // The toggle is hidden for one fixed uid and for the profile user.
        viewHolder.followStatus.setVisibility(followers.get(i).getUid().equals("tu6873PK1kRLr7SCmty61UVPGM22")
                || followers.get(i).isProfileUser() ? View.GONE : View.VISIBLE);

        // Both listeners read the position at click time rather than the bound index, because
        // removals shift rows without rebinding them. A click is dropped when the row has no
        // adapter position.
        viewHolder.container.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (followersSelectedListener != null && position != RecyclerView.NO_POSITION)
                followersSelectedListener.onFollowerSelected(followers.get(position).getUid());
        });

        viewHolder.followStatus.setOnCheckedChangeListener((compoundButton, isFollowed) -> {
            int position = viewHolder.getAdapterPosition();
            if (followClickedListener != null && position != RecyclerView.NO_POSITION)
                followClickedListener.onFollowClicked(followers.get(position).getUid(), isFollowed);
        });
    }

    @Override
    public int getItemCount() {
        return followers.size();
    }

    /**
     * Appends, then re-sorts the whole list, so the new item can land anywhere and the full
     * dataset is refreshed. For example, dates [t2, t1] with t1 < t2, plus a new t3 later than t2,
     * give [t3, t2, t1]. Equal dates keep their order because the sort is stable.
     */
    public void addFollower(final Follower follower) {

        followers.add(follower);

        Collections.sort(followers, (follower1, follower2) -> {
            DateTime followedDate1 = new DateTime(follower1.getCreatedAt());
            DateTime followedDate2 = new DateTime(follower2.getCreatedAt());

            return followedDate1.isBefore(followedDate2) ? 1 : (followedDate1.isAfter(followedDate2) ? -1 : 0);

        });

        notifyDataSetChanged();
    }

    /**
     * Removes only the first follower whose uid matches; an unknown id changes nothing.
     */
    public void removeFollower(final String id) {

        for (int i = 0; i < followers.size(); i++) {
            if (followers.get(i).getUid().equals(id)) {
                followers.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Collects the uids whose followed-by-user flag is false, in display order; the result is
     * empty when every follower is followed.
     */
    public List<String> retrieveUnfollowedList() {

        List<String> followedList = new ArrayList<>();

        for (int i = 0; i < followers.size(); i++) {
            Follower follower = followers.get(i);

            if (!follower.isFollowedByUser())
                followedList.add(follower.getUid());
        }

        return followedList;
    }

    /**
     * Flips the flag of the first matching follower and rebinds only its row. Binding clears the
     * toggle listener first, so this does not fire the follow callback.
     */
    public void updateFollower(final String id) {

        for (int i = 0; i < followers.size(); i++)
            if (followers.get(i).getUid().equals(id)) {

                if (followers.get(i).isFollowedByUser())
                    followers.get(i).setFollowedByUser(false);
                else
                    followers.get(i).setFollowedByUser(true);

                notifyItemChanged(i);
                break;
            }
    }

    public interface OnFollowersSelectedListener {
        void onFollowerSelected(String userId);
    }

    public interface OnFollowClickedListener {
        void onFollowClicked(String userId, boolean isFollowed);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View container;
        SimpleDraweeView profileImage;
        TextView profileName;
        ToggleButton followStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            setupView(itemView);
        }

        /**
         * Row views are looked up once here, so binding does not search the layout each time.
         */
        private void setupView(View itemView) {
            container = itemView.findViewById(R.id.container);
            profileImage = itemView.findViewById(R.id.profile_image);
            profileName = itemView.findViewById(R.id.profile_name);
            followStatus = itemView.findViewById(R.id.follow_status);
        }
    }
}
