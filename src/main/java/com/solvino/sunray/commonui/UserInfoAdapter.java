/*
 * Binds a list of UserInfo objects to RecyclerView rows, showing avatar, display name and a
 * formatted creation time. The list is stored by reference and read directly for counts and
 * positions. The context is taken from the parent in onCreateViewHolder rather than from the
 * constructor, and onBindViewHolder uses it to format the time. A tap on a row passes the user's
 * uid to an optional listener.
 */
package com.solvino.sunray.commonui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.UserInfo;
import com.solvino.sunray.utils.TimeUtils;

import java.util.List;

public class UserInfoAdapter extends RecyclerView.Adapter<UserInfoAdapter.ViewHolder> {

    private List<UserInfo> users;
    private OnUserInfoActionListener onUserInfoActionListener;
    /**
     * Null until the first onCreateViewHolder. Binding relies on it, which holds because
     * RecyclerView creates a holder before binding it.
     */
    private Context context;

    public UserInfoAdapter(List<UserInfo> users) {
        this.users = users;
    }

    public void setOnUserInfoActionListener(OnUserInfoActionListener onUserInfoActionListener) {
        this.onUserInfoActionListener = onUserInfoActionListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected SimpleDraweeView profileImage;
        protected TextView time;
        protected TextView name;
        protected View item;

        public ViewHolder(View v) {
            super(v);
            profileImage = (SimpleDraweeView) v.findViewById(R.id.profile_thumbnail);
            time = (TextView) v.findViewById(R.id.time);
            name = (TextView) v.findViewById(R.id.name);
            item = v.findViewById(R.id.item);
        }
    }

    @Override
    public UserInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder overwrites the context with its parent's, which stays the same for one
        // RecyclerView.
        this.context = parent.getContext();
        View v = LayoutInflater.from(context)
                .inflate(R.layout.layout_item_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final UserInfo user = users.get(position);

        // Needs getAvatarImage to be non-null.
        holder.profileImage.setImageURI(Uri.parse((user.getAvatarImage().getUrl())));
        holder.name.setText(user.getDisplayName());
        // The listener is read at click time, so one set after binding still receives taps; with
        // none set, taps do nothing.
        holder.item.setOnClickListener(v -> {
            if (onUserInfoActionListener != null)
                onUserInfoActionListener.onItemClick(user.getUid());
        });
        holder.time.setText(TimeUtils.convertTimeFormat(context, user.getCreatedAt()));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface OnUserInfoActionListener {
        void onItemClick(String userId);
    }
}
