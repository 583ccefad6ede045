/*
 * Binds a list of UserComment objects to RecyclerView rows, each with avatar, name, message and a
 * formatted time. The list is stored by reference as given, and getItemCount reads its size
 * directly. A tap on a row passes the comment's creator id to an optional listener set through
 * setOnUserCommentsActionListener.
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
import com.solvino.sunray.model.data.UserComment;
import com.solvino.sunray.utils.TimeUtils;

import java.util.List;

public class UserCommentsAdapter extends RecyclerView.Adapter<UserCommentsAdapter.ViewHolder> {

    private List<UserComment> userComments;
    /**
     * Supplied by the constructor and used only to format the time text.
     */
    private Context context;

    public UserCommentsAdapter(Context context, List<UserComment> userComments) {
        this.userComments = userComments;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView profileImage;
        TextView time;
        TextView name;
        TextView comment;
        View item;

        public ViewHolder(View v) {
            super(v);
            profileImage = (SimpleDraweeView) v.findViewById(R.id.user_image);
            time = (TextView) v.findViewById(R.id.commentTime);
            name = (TextView) v.findViewById(R.id.commentName);
            comment = (TextView) v.findViewById(R.id.commentMessage);
            item = v.findViewById(R.id.comment_view);
        }
    }

    public void setOnUserCommentsActionListener(OnUserCommentsActionListener onUserCommentsActionListener) {
        this.onUserCommentsActionListener = onUserCommentsActionListener;
    }

    /**
     * May stay null. Taps are then ignored.
     */
    private OnUserCommentsActionListener onUserCommentsActionListener;

    @Override
    public UserCommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_comments_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final UserComment comment = userComments.get(position);

        // Needs getProfileImage to be non-null; the presenter fills it from the commenter's avatar
        // before the list reaches the adapter.
        holder.profileImage.setImageURI(Uri.parse((comment.getProfileImage().getUrl())));
        holder.name.setText(comment.getName());
        holder.comment.setText(comment.getMessage());
        holder.time.setText(TimeUtils.convertTimeFormat(context, comment.getCreatedAt()));
        // The listener is read at click time, not bind time, so setting it after binding still
        // takes effect.
        holder.item.setOnClickListener(v -> {
            if (onUserCommentsActionListener != null)
            onUserCommentsActionListener.onItemClick(comment.getCreator());
        });
    }

    @Override
    public int getItemCount() {
        return userComments.size();
    }

    public interface OnUserCommentsActionListener {
        void onItemClick(String userId);
    }
}
