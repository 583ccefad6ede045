/*
 * Lists group invitations in a RecyclerView, one row per group. It uses the same row layout as the
 * group list but has no add row and no owner badge. The list starts empty and changes through add,
 * remove and the update methods, each followed by the matching item notification so the view stays
 * in step. Row clicks go to an optional OnGroupItemClick.
 */
package com.solvino.sunray.settings.group;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Group;

import java.util.ArrayList;
import java.util.List;

public class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.ViewHolder> {
    private List<Group> groups;
    private OnGroupItemClick groupItemClick;

    public InvitationAdapter() {
        this.groups = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Only one row kind exists, so viewType is not consulted.
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_groups_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.updateLayout(groups.get(position));
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    public void setOnGroupItemClick(final OnGroupItemClick groupItemClick) {
        this.groupItemClick = groupItemClick;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void add(final Group group) {
        // Unlike GroupAdapter.add there is no duplicate check, so adding the same group twice
        // shows it twice.
        this.groups.add(0, group);
        this.notifyItemInserted(0);
    }

    public void remove(final String groupId) {
        // Removes only the first group with a matching id; with no extra rows, the list index
        // equals the adapter position.
        for (int index = 0; index < groups.size(); index++) {
            if (groups.get(index).getId().equals(groupId)) {
                groups.remove(index);
                notifyItemRemoved(index);
                break;
            }
        }
    }

    public void updateGroupImage(final String groupId, final String imageId) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId().equals(groupId)) {
                // Stores the image id through setGroupImage and rebinds the row.
                groups.get(i).setGroupImage(imageId);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateGroupName(String groupId, String groupName) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId().equals(groupId)) {
                groups.get(i).setDisplayName(groupName);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public class GroupViewHolder extends ViewHolder {
        View container;
        TextView name;
        SimpleDraweeView avatar;
        ImageView ownerBadge;

        public GroupViewHolder(final View itemView) {
            super(itemView);
            setupView(itemView);
        }

        private void setupView(final View itemView) {
            container = itemView.findViewById(R.id.container);
            name = (TextView) itemView.findViewById(R.id.name);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            ownerBadge = (ImageView)itemView.findViewById(R.id.owner_badge);
        }

        @Override
        void updateLayout(final Group group) {
            name.setText(group.getDisplayName());
            // Loads the thumbnail URL directly, without the rounding or placeholder that
            // GroupAdapter applies.
            avatar.setImageURI(Uri.parse(group.getThumbnailImageFile().getUrl()));
            // Invitations never show the owner badge; it is hidden on every bind so a recycled row
            // cannot keep it.
            ownerBadge.setVisibility(View.GONE);
            // Set again on each bind so a recycled holder reports its current group; clicks are
            // ignored when no listener is set.
            container.setOnClickListener(view -> {
                if (InvitationAdapter.this.groupItemClick != null) {
                    InvitationAdapter.this.groupItemClick.onGroupClick(group);
                }
            });
        }
    }

    public interface OnGroupItemClick {
        void onGroupClick(final Group group);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(final View itemView) {
            super(itemView);
        }
        abstract void updateLayout(final Group group);
    }
}
