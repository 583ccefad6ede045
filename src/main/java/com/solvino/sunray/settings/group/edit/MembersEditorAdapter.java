/*
 * Lists group members in a RecyclerView, each row with an avatar, a name and a delete button. The
 * constructor joins the full user list with the group's user actions by uid and keeps only users
 * whose action status is "member", in the order of the user list. Clicks go to the
 * OnItemClickListener set by the host, and removeMember drops a row once the host reports a
 * deletion.
 */
package com.solvino.sunray.settings.group.edit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter displaying the users whose group status is "member".
 */
public class MembersEditorAdapter extends RecyclerView.Adapter<MembersEditorAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemAvatarClick(User user);
        void onItemDeleteClick(User user);
    }

    /**
     * Set through setItemClickListener; the click lambdas read it only when a click happens, so it
     * must be set before rows can be tapped.
     */
    private OnItemClickListener itemClickListener;

    private List<User> members;
    private Context context;

    @SuppressWarnings("WeakerAccess")
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        SimpleDraweeView avatar;

        Button delete;

        @SuppressWarnings("WeakerAccess")
        public ViewHolder(final View itemView) {
            super(itemView);
            setupView(itemView);
        }

        private void setupView(View view) {
            avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            delete = (Button) view.findViewById(R.id.delete);
        }

    }

    public MembersEditorAdapter(final Context context, final List<User> allUsers, final List<GroupUserAction> groupMembers) {
        this.context = context;
        // Sized to the user list, since no more members than users can be added.
        members = allUsers != null ? new ArrayList<>(allUsers.size()) : new ArrayList<>();
        if (allUsers != null && groupMembers != null) {
            for (User allUser : allUsers) {
                // Only the first action with a matching uid counts: the break ends the search
                // whether or not that action's status is "member". A user with actions {candidate,
                // member} in that order is therefore left out.
                for (GroupUserAction groupMember : groupMembers) {
                    // Null users, null actions and unequal uids are skipped; TextUtils.equals
                    // treats two null uids as equal.
                    if (allUser != null && groupMember != null && TextUtils.equals(allUser.getUid(), groupMember.getUid())) {
                        if (TextUtils.equals(groupMember.getStatus(), "member")) {
                            members.add(allUser);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.members_editor_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A position outside the list yields a null user at this step instead of an exception.
        User user = members != null && position >= 0 && position < members.size() ?
                members.get(position) : null;

        // A missing avatar image or URL passes a null URI instead of parsing one.
        holder.avatar.setImageURI(user != null && user.getAvatarImage() != null && user.getAvatarImage().getUrl() != null ?
                Uri.parse(user.getAvatarImage().getUrl()) : null);

        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setBorder(ContextCompat.getColor(context, R.color.sunray_transparent_black), 1.0f);
        // With round-as-circle set, the avatar is drawn as a circle with a 1.0 border in the
        // transparent-black color.
        roundingParams.setRoundAsCircle(true);
        holder.avatar.getHierarchy().setRoundingParams(roundingParams);

        // The lambdas capture this row's user, so a recycled holder gets new listeners on each
        // bind.
        holder.avatar.setOnClickListener(view -> itemClickListener.onItemAvatarClick(user));
        holder.name.setText(user.getDisplayName());

        holder.delete.setOnClickListener(view -> itemClickListener.onItemDeleteClick(user));
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    public void setItemClickListener(final OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void removeMember(final User user) {
        // indexOf matches by equals, so the user passed in must equal one in the list; an unknown
        // user leaves the list unchanged.
        int position = members != null ? members.indexOf(user) : -1;
        if (position != -1) {
            members.remove(position);
            // notifyItemRemoved, unlike a full refresh, lets the list animate just that row.
            notifyItemRemoved(position);
        }
    }

}
