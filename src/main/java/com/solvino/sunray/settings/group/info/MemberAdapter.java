/*
 * Shows the members of a group in a RecyclerView, built from the joined users and their group
 * actions. Each user is paired with the first action that has the same uid. Only users whose
 * status is exactly "member" become rows. For each matched user it also stores a status text and a
 * location-sharing flag. Binding a row shows the avatar, the display name and that flag. addMember
 * and removeMember change the list in place and notify only the affected position.
 */
package com.solvino.sunray.settings.group.info;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {

    private boolean isOwner;
    private List<User> members;
    /**
     * Keyed by User objects, so lookups rely on User's equals and hashCode, not on the uid.
     */
    private Map<User, String> memberStatusMap = new HashMap<>();
    private Map<User, Boolean> memberSharingLocationMap = new HashMap<>();

    public MemberAdapter(boolean isOwner,List<User> joinedMembers, List<GroupUserAction> groupUserActions){
        this.isOwner = isOwner;
        setUpMemberStatusMap(joinedMembers,groupUserActions);
    }

    /**
     * Replaces members with a fresh list on every call, but the two maps are never cleared:
     * matched users overwrite their entries and others keep old ones. Example: joined [A, B] with
     * actions [A:"member", B:"pending"] gives the rows [A], while both A and B get map entries. A
     * user with no action of the same uid gets neither a row nor entries. The nested loops cost
     * joined × actions comparisons.
     */
    private void setUpMemberStatusMap(List<User> joinedMembers, List<GroupUserAction> groupUserActions){
        members = new ArrayList<>(joinedMembers.size());
        for(User member : joinedMembers){
            for(GroupUserAction action : groupUserActions){
                if(member.getUid().equals(action.getUid())){
                    String status = action.getStatus();
                    if(TextUtils.equals(status,"member")) {
                        members.add(member);
                    }
                    // The owner sees the raw status, while everyone else sees the action's
                    // creation time as a formatted date.
                    memberStatusMap.put(member, isOwner ? status :
                            DateTimeUtils.getFormattedDateString(action.getCreatedAtTime()));
                    memberSharingLocationMap.put(member,action.isShareLocation());
                    // Stops at the first matching action, so later actions with the same uid are
                    // ignored.
                    break;
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.member_info_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = members.get(position);
        holder.avatar.setImageURI(Uri.parse(user.getAvatarImage().getUrl()));
        holder.name.setText(user.getDisplayName());
        // A user with no map entry gets null here, which this treats as false.
        holder.showOnRadar.setChecked(Boolean.TRUE.equals(memberSharingLocationMap.get(user)));
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    public void updateGroupMembers(List<GroupUserAction> groupMembers){
        // Passes the current rows as the joined list, so an update can only keep or drop existing
        // rows. A user who is not already shown never comes back, and one whose new status is not
        // "member" disappears.
        setUpMemberStatusMap(members,groupMembers);
        notifyDataSetChanged();
    }

    /**
     * Matches by uid rather than equals, so a different User object with the same uid still counts
     * as present.
     */
    private boolean containInMembers(User user){
        boolean contain = false;
        for(User member : members){
            if(user.getUid().equals(member.getUid())){
                contain = true;
                break;
            }
        }
        return contain;
    }

    void addMember(User user){
        if(!containInMembers(user)) {
            members.add(user);
            notifyItemInserted(members.size() - 1);
        }
    }

    /**
     * Finds the row with indexOf, which uses User.equals, unlike the uid match that addMember
     * uses.
     */
    void removeMember(User user){
        int index = members.indexOf(user);
        if(index != -1){
            members.remove(index);
            memberStatusMap.remove(user);
            notifyItemRemoved(index);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView avatar;
        AppCompatTextView name;
        AppCompatRadioButton showOnRadar;
        public ViewHolder(View itemView) {
            super(itemView);
            setupView(itemView);
        }
        private void setupView(View view){
            avatar = view.findViewById(R.id.avatar);
            name = view.findViewById(R.id.name);
            showOnRadar = view.findViewById(R.id.showOnRadar);
        }
    }

}
