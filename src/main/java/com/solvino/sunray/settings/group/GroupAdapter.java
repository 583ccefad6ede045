/*
 * Feeds a RecyclerView with the user's groups followed by one fixed "add" row. Positions 0 to
 * size-1 map to the groups list, and the position equal to its size is the add row, so the view
 * type, bind and count methods must agree on that layout. Callers change the list through add,
 * remove and the update methods, each of which edits the list and then fires the matching item
 * notification. Clicks go to one OnGroupItemClick, which may be null.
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
import com.solvino.sunray.utils.SimpleDraweeViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.AbstractViewHolder> {

    private static final int ADD_VIEW_TYPE = 0;
    private static final int GROUP_VIEW_TYPE = 1;

    /**
     * The trailing add row, counted after all groups.
     */
    private static final int ADD_ITEM_COUNT = 1;

    private List<Group> groups;
    private String userId;
    private OnGroupItemClick groupItemClick;

    public GroupAdapter(final String userId) {
        this.groups = new ArrayList<>();
        this.userId = userId;
    }

    @Override
    public int getItemViewType(final int position) {
        // With 3 groups, positions 0–2 are groups and position 3 is the add row; an empty list
        // yields only the add row at position 0.
        return position == groups.size() ? ADD_VIEW_TYPE : GROUP_VIEW_TYPE;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case ADD_VIEW_TYPE:
                return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_group_item, parent, false));
            case GROUP_VIEW_TYPE:
                return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_groups_item, parent, false));
        }
        // getItemViewType returns only the two types above, so this line is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(final AbstractViewHolder holder, final int position) {
        // The add row has no group to show, so it gets null.
        holder.updateLayout(this.getItemViewType(position) == GROUP_VIEW_TYPE ? groups.get(position) : null);
    }

    @Override
    public int getItemCount() {
        return (groups == null ? 0 : groups.size()) + ADD_ITEM_COUNT;
    }

    public void setOnGroupItemClick(final OnGroupItemClick groupItemClick) {
        this.groupItemClick = groupItemClick;
    }

    public List<Group> getGroups() {
        // Returns the live list; edits made through it bypass the adapter's notifications.
        return groups;
    }

    public void add(final Group group) {
        // Duplicates are judged by Group.equals; a repeated group is ignored.
        if (groups.contains(group)) {
            return;
        }
        // New groups go to the top, so position 0 is notified and the add row stays last.
        this.groups.add(0, group);
        this.notifyItemInserted(0);
    }

    public void remove(final String groupId) {
        // Removes only the first group with a matching id; groups hold positions 0 to size-1, so
        // the list index is also the adapter position.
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
                // Edits the Group in place and rebinds its row to show the change.
                groups.get(i).setThumbnailImageFile(imageId);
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

    public class AddViewHolder extends AbstractViewHolder {
        View container;

        public AddViewHolder(final View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            // Clicks are dropped silently while no listener is set.
            container.setOnClickListener(view -> {
                if (GroupAdapter.this.groupItemClick != null) {
                    GroupAdapter.this.groupItemClick.onAddClick();
                }
            });
        }

        @Override
        void updateLayout(final Group group) {

        }
    }

    public class GroupViewHolder extends AbstractViewHolder {
        View container;
        TextView name;
        SimpleDraweeView groupImage;
        ImageView ownerBadge;

        public GroupViewHolder(final View itemView) {
            super(itemView);
            setupView(itemView);
        }

        private void setupView(final View itemView) {
            container = itemView.findViewById(R.id.container);
            name = (TextView) itemView.findViewById(R.id.name);
            groupImage = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            ownerBadge = (ImageView)itemView.findViewById(R.id.owner_badge);
        }

        @Override
        void updateLayout(final Group group) {
            name.setText(group.getDisplayName());
            // Every bind resets the rounding (radius 5), the placeholder and the image controller,
            // since a recycled holder keeps the previous group's settings.
            groupImage.getHierarchy().setRoundingParams(SimpleDraweeViewUtils.getDraweeRoundingParams(5.0F));
            groupImage.getHierarchy().setPlaceholderImage(SimpleDraweeViewUtils.getPlaceHolderDrawable());
            groupImage.setController(SimpleDraweeViewUtils.getDraweeController(groupImage, Uri.parse(group.getThumbnailImageFile().getUrl())));
            // The badge shows only when the group's owner equals the user id given to the adapter.
            ownerBadge.setVisibility(group.getOwner().equals(GroupAdapter.this.userId) ? View.VISIBLE : View.GONE);
            // The listener is replaced on each bind so it reports the group now shown, not the one
            // a recycled holder showed first.
            container.setOnClickListener(view -> {
                if (GroupAdapter.this.groupItemClick != null) {
                    GroupAdapter.this.groupItemClick.onGroupClick(group);
                }
            });
        }
    }

    public interface OnGroupItemClick {
        void onGroupClick(final Group group);
        void onAddClick();
    }

    public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
        public AbstractViewHolder(final View itemView) {
            super(itemView);
        }
        abstract void updateLayout(final Group group);
    }
}
