/*
 * Lists groups as cards showing a thumbnail, a name and a member count, and passes a tapped group
 * to the registered GroupItemListener. setGroups replaces the list, while addItem and clearItems
 * change it in place; each of them triggers a full rebind.
 */
package com.solvino.sunray.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.utils.SimpleDraweeViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchAdapter extends RecyclerView.Adapter<GroupSearchAdapter.ViewHolder> {

    /**
     * Starts empty; after setGroups it is the caller's own list object, so addItem and clearItems
     * also change that list.
     */
    List<Group> groups = new ArrayList<>();
    private final Context context;
    private GroupItemListener groupItemListener;

    public GroupSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_group_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Group group = groups.get(position);
        // The thumbnail loads through a controller built from the group's image URL; rounding and
        // the placeholder were already set when the holder was created.
        viewHolder.groupImage.setController(SimpleDraweeViewUtils.getDraweeController(viewHolder.groupImage, group.getThumbnailImageFile().getUrl()));
        viewHolder.groupName.setText(group.getDisplayName());
        // The member count is inserted into a formatted string resource.
        viewHolder.memberCount.setText(context.getString(R.string.string_number_of_members, group.getMemberCount()));
        // The group is captured at bind time, so a tap reports the group this row was bound to
        // most recently.
        viewHolder.container.setOnClickListener(v -> {
            groupItemListener.onGroupItemClicked(group);
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setGroups was given null.
        return groups == null ? 0 : groups.size();
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void addItem(Group group) {
        groups.add(group);
        notifyDataSetChanged();
    }

    public void clearItems() {
        groups.clear();
        notifyDataSetChanged();
    }

    public void setGroupItemListener(GroupItemListener groupItemListener) {
        this.groupItemListener = groupItemListener;
    }

    public interface GroupItemListener {
        void onGroupItemClicked(Group group);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView container;
        SimpleDraweeView groupImage;
        TextView groupName, memberCount;

        public ViewHolder(View itemView) {
            super(itemView);
            setupView(itemView);
            // Rounding radius 5 and the placeholder are set once for each holder, not on every
            // bind.
            groupImage.getHierarchy().setRoundingParams(SimpleDraweeViewUtils.getDraweeRoundingParams(5));
            groupImage.getHierarchy().setPlaceholderImage(SimpleDraweeViewUtils.getPlaceHolderDrawable());
        }

        private void setupView(View itemView) {
            container = itemView.findViewById(R.id.container);
            groupImage = itemView.findViewById(R.id.group_image);
            groupName = itemView.findViewById(R.id.group_name);
            memberCount = itemView.findViewById(R.id.member_count);
        }
    }
}
