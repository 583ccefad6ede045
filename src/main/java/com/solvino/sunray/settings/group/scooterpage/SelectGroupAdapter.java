/*
 * Binds a newest-first list of groups to rows that show an avatar, a name, a member-count and
 * visibility line, and an install toggle. The list is mutable. add, remove and the update methods
 * find a group by id, change the list and then notify only the affected position. Whether a row
 * shows as installed is worked out at bind time by comparing its id with DashboardManager's
 * installed group. That manager is injected from the app component in the constructor. Clicks go
 * to the OnGroupItemClick set by the activity.
 */
package com.solvino.sunray.settings.group.scooterpage;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.data.Group;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectGroupAdapter extends RecyclerView.Adapter<SelectGroupAdapter.ViewHolder> {
    /**
     * Filled by the injection call in the constructor and read at each bind.
     */
    @Inject DashboardManager dashboardManager;

    private Context context;
    private OnGroupItemClick groupItemClick;

    /**
     * Index 0 holds the most recently added group.
     */
    private List<Group> groups = new ArrayList<>();

    public SelectGroupAdapter(final Context context) {
        this.context = context;
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.layout_select_group_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Group group = groups.get(position);

        // The avatar image is loaded from the thumbnail file's URL.
        holder.avatar.setImageURI(Uri.parse(group.getThumbnailImageFile().getUrl()));
        // The listener is set again at each bind and captures the group at this position, so a
        // recycled row reports the right id.
        holder.avatar.setOnClickListener(view -> {
            if (groupItemClick != null) {
                groupItemClick.onAvatarClick(group.getId());
            }
        });
        holder.name.setText(group.getDisplayName());

        String memberCount =
                context.getString(R.string.string_number_of_members, group.getMemberCount());
        String groupVisibility = context.getString(group.isPublic() ? R.string.string_public : R.string.string_private);
        holder.memberCountAndVisibility.setText(String.format("%s, %s", memberCount, groupVisibility));
        holder.install.setOnClickListener(view ->  {
            if (groupItemClick != null) {
                // A ToggleButton flips itself when clicked, so the click is undone here. The
                // checked state shows only the real installed state, which the next bind sets.
                holder.install.setChecked(false);
                groupItemClick.onInstallClick(group.getId());
            }
        });

        // The installed group's row is checked and disabled, and every other row is unchecked and
        // enabled. If no group is installed, the getInstalledGroup() value matches no id and all
        // rows stay enabled.
        boolean installed = group.getId().equals(dashboardManager.getInstalledGroup());
        holder.install.setEnabled(!installed);
        holder.install.setChecked(installed);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    void setOnGroupItemClick(final OnGroupItemClick groupItemClick) {
        this.groupItemClick = groupItemClick;
    }

    /**
     * Returns the internal list itself, so changes made through it bypass the notify calls.
     */
    public List<Group> getGroups() {
        return groups;
    }

    public void add(final Group group) {
        // The duplicate check uses List.contains, so it depends on how Group defines equality.
        if (groups.contains(group)) {
            return;
        }
        // Inserting at 0 keeps the newest group on top, which matches the view's scrollToTop.
        groups.add(0, group);
        notifyItemInserted(0);
    }

    public void remove(final String groupId) {
        // Only the first row with a matching id is removed. An unknown id changes nothing.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId().equals(groupId)) {
                groups.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void updateGroupImage(final String groupId, final String imageId) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId().equals(groupId)) {
                // The Group object is changed in place, and notifyItemChanged rebinds the row so
                // the avatar reloads from the new thumbnail.
                groups.get(i).setThumbnailImageFile(imageId);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateGroupName(String groupId, String groupName) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId().equals(groupId)) {
                // Same lookup as updateGroupImage: first match only, no-op for an unknown id.
                groups.get(i).setDisplayName(groupName);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Caches the four row views looked up once per inflated item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView memberCountAndVisibility;
        ToggleButton install;

        public ViewHolder(final View itemView) {
            super(itemView);
            setupView(itemView);
        }

        private void setupView(View view) {
            avatar = view.findViewById(R.id.avatar);
            name = view.findViewById(R.id.name);
            memberCountAndVisibility =
                view.findViewById(R.id.member_count_and_visibility);
            install = view.findViewById(R.id.install);
        }
    }

    /**
     * Callbacks the activity implements. Each one receives the group id of the clicked row.
     */
    public interface OnGroupItemClick {
        void onAvatarClick(final String groupId);
        void onInstallClick(final String groupId);
    }
}
