/*
 * Lists users with an avatar, a name and a follow toggle, and reports row taps and toggle changes
 * by uid to two optional listeners. The list can be replaced, appended to or cleared.
 * updateUserFollowStatus, addFollower, removeFollower and updateFollower change single entries
 * found by uid and send item-level notifications. Row callbacks look up the user by the holder's
 * current position at click time, so they stay correct after inserts and removals.
 */
package com.solvino.sunray.ui.search.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.utils.SimpleDraweeViewUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UserSearchAdapter extends RecyclerView.Adapter<UserSearchAdapter.ViewHolder> {

    private List<User> users;
    private UserItemListener userItemListener;
    private OnFollowClickedListener followClickedListener;

    public UserSearchAdapter() {
        // users is always null at this point, so every new adapter starts with an empty list.
        if (users == null) {
            users = new ArrayList<>();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_follower_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        User user = users.get(position);
        // The avatar URL string is parsed into a Uri for the image controller.
        viewHolder.profileImage.setController(SimpleDraweeViewUtils.getDraweeController(viewHolder.profileImage, Uri.parse(user.getAvatarImage().getUrl())));
        viewHolder.profileName.setText(user.getDisplayName());
        // The old listener is cleared first; otherwise setChecked on a recycled holder would fire
        // the previous row's listener and report a follow change that the user never made.
        viewHolder.followStatus.setOnCheckedChangeListener(null);
        viewHolder.followStatus.setChecked(user.isFollowedByUser());
        // The toggle is hidden for the logged-in user and for one fixed uid, so neither of them
        // can be followed from this list.
        viewHolder.followStatus.setVisibility(user.isCurrentLoggedUser() ||
                "tu6873PK1kRLr7SCmty61UVPGM22".equals(user.getUid()) ? View.GONE : View.VISIBLE);
        viewHolder.followStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // NO_POSITION comes back while the row is being removed or is not yet laid out, and
            // such taps are dropped.
            int adapterPosition = viewHolder.getAdapterPosition();
            if (followClickedListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                followClickedListener.onFollowClicked(users.get(adapterPosition).getUid(), isChecked);
            }
        });
        viewHolder.container.setOnClickListener(v -> {
            int adapterPosition = viewHolder.getAdapterPosition();
            if (userItemListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                userItemListener.onUserClicked(users.get(adapterPosition).getUid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void updateUserFollowStatus(String uid, Boolean status) {
        // Only the first row with a matching uid is considered; that row is redrawn and logged
        // only when its stored flag differs from status.
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            if (TextUtils.equals(user.getUid(), uid)) {
                if (user.isFollowedByUser() != status) {
                    user.setFollowedByUser(status);
                    notifyItemChanged(i);
                    Timber.d("For user %1$s isFollowed changed to %2$s", uid, status);
                }
                break;
            }
        }
    }

    public void addFollower(final String uid) {
        User user = null;
        boolean uidNotExist = false;
        // Scans the whole list; the flag ends up true if any user already has this uid.
        for (int i = 0; i<users.size(); i++){
            user = users.get(i);
            if(user.getUid().equals(uid)){
               uidNotExist = true;
            }
        }
        // Only an unknown uid is added, as a new User that holds just that uid, appended at the
        // end; with 3 users, for example, the new row is inserted at position 3.
        if(!uidNotExist){
            user = new User();
            user.setUid(uid);
            users.add(user);
            notifyItemInserted(users.size() - 1);
        }
    }

    public void removeFollower(final String uid) {
        // Removes only the first matching user and notifies that position so that the rows below
        // shift up.
        for (int i = 0; i < users.size(); i++){
            User removeFollower = users.get(i);
            if(removeFollower.getUid().equals(uid)){
                users.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void updateFollower(final String uid) {
        // Every user with this uid has its followed flag flipped and its row redrawn; the loop
        // does not stop at the first match.
        for(int i = 0 ; i < users.size(); i++){
            User updateFollower = users.get(i);
            if(updateFollower.getUid().equals(uid)){
                if(updateFollower.isFollowedByUser()){
                    updateFollower.setFollowedByUser(false);
                }else{
                    updateFollower.setFollowedByUser(true);
                }
                notifyItemChanged(i);
            }
        }

    }

    /**
     * Keeps the caller's list object, so later addItem or clearItems calls change that list too.
     */
    public void setUsers(List<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void addItem(User user) {
        users.add(user);
        notifyDataSetChanged();
    }

    public void clearItems() {
        users.clear();
        notifyDataSetChanged();
    }

    public void setUserItemListener(UserItemListener userItemListener) {
        this.userItemListener = userItemListener;
    }

    public void setFollowClickedListener(OnFollowClickedListener listener) {
        this.followClickedListener = listener;
    }

    public interface UserItemListener {
        void onUserClicked(String uid);
    }

    public interface OnFollowClickedListener {
        void onFollowClicked(String uid, boolean isFollowed);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View container;
        SimpleDraweeView profileImage;
        TextView profileName;
        ToggleButton followStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            setupView(itemView);
            profileImage.getHierarchy().setRoundingParams(SimpleDraweeViewUtils.getDraweeRoundingParams(5));
            profileImage.getHierarchy().setPlaceholderImage(SimpleDraweeViewUtils.getPlaceHolderDrawable());
        }

        private void setupView(View itemView) {
            container = itemView.findViewById(R.id.container);
            profileImage = itemView.findViewById(R.id.profile_image);
            profileName = itemView.findViewById(R.id.profile_name);
            followStatus = itemView.findViewById(R.id.follow_status);
        }
    }
}
