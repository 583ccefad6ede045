/*
 * Declares the group operations the rest of the model relies on: creating, reading, updating and
 * deleting groups, membership and invitations, location-sharing flags and user action feeds. Most
 * calls return RxJava Observable or Completable values. getGroupByIdSync, isUserInGroup,
 * blockGetGroupUserActions and hasReigeterUserAction return plain values instead. Listener methods
 * attach and detach callbacks per group id, and GroupCache loads groups through getGroupById.
 */
package com.solvino.sunray.model;

import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.model.data.UserGroupAction;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface GroupManager {
    /**
     * Pairs a change kind (TYPE_ADDED, TYPE_REMOVED or TYPE_CHANGED) with the affected
     * GroupUserAction; both fields are public and mutable.
     */
    class GroupUserActionEvent {
        public static final int TYPE_ADDED = 0;
        public static final int TYPE_REMOVED = 1;
        public static final int TYPE_CHANGED = 2;

        public int type;
        public GroupUserAction groupUserAction;

        public GroupUserActionEvent(int type, GroupUserAction groupUserAction) {
            this.type = type;
            this.groupUserAction = groupUserAction;
        }
    }

    /**
     * Per-group callbacks for single field changes, attached with setGroupDataChangedListener and
     * detached with removeGroupDataChangedListener for the same group id.
     */
    interface GroupDataChangedListener {
        void onGroupNameChanged(String groupId, String groupName);
        void onGroupDescriptionChanged(String groupId, String groupDescription);
        void onGroupImageChanged(String groupId, String imageUrl);
        void onGroupVisibilityChanged(String groupId, boolean isPublic);
    }

    /**
     * Membership callbacks attached and detached per group id and user name through the set and
     * remove methods below.
     */
    interface MembershipStatusChangedListener {
        void onMembershipApproved(Group group, String userId);
        void onMembershipDeleted(String groupId, String userId);
        void onMembershipRequestedFrom(String groupId, String userId);
        void onMembershipAccepted(Group group, String userId);
    }

    Observable<String> createGroup(String groupName, String groupDescription, String imageUrl, String creatorId, String userName, boolean isPublic);

    /**
     * GroupCache subscribes to this on the IO scheduler, stores only non-null emissions, and
     * clears its in-flight mark on next, error or completion.
     */
    Observable<Group> getGroupById(String groupId);
    Observable<String> updateGroupImage(String groupId, String imageUrl, String actorId);
    Observable<Boolean> shareLocationInGroup(String groupId, String userName);
    Observable<Boolean> stopShareLocationInGroup(String groupId, String userName);
    Observable<Boolean> getIsShareLocation(String groupId, String userId);
    Completable updateGroupName(String groupId, String groupName);
    Completable updateGroupDescription(String groupId, String groupDescription);
    Completable setGroupVisibility(String groupId, boolean isPublic);

    Completable deleteGroupMember(String groupId, String memberId);
    Observable<Integer> fetchGroupMemberCount(String groupId);
    Completable deleteGroup(String groupId, String actorId);
    Observable<String> generateGroupInvitationCode(String groupId);
    Observable<Boolean> requestJoinGroup(String groupId, String userName);
    Observable<Boolean> inviteNewMember(List<User> invitedUserList, String userName);

    Observable<Boolean> acceptGroupInvitation(String groupId, String invitationCode, String userName);

    void setGroupDataChangedListener(String groupId, GroupDataChangedListener groupDataChangedListener);
    void removeGroupDataChangedListener(String groupId, GroupDataChangedListener groupDataChangedListener);

    boolean isUserInGroup(String groupId, String userId);

    Observable<Boolean> approveJoinRequest(String groupId, String userId);

    void setGroupMembershipStatusChangedListener(String groupId, String userName, MembershipStatusChangedListener membershipStatusChangedListener);
    void removeGroupMembershipStatusChangedListener(String groupId, String userName, MembershipStatusChangedListener membershipStatusChangedListener);

    /**
     * Returns a Group directly rather than through an Observable.
     */
    Group getGroupByIdSync(String groupId);
    Observable<List<GroupUserAction>> getGroupUserActions(String userId);
    Observable<List<UserGroupAction>> getUserGroupActions(String groupId);

    Observable<Map<String, Object>> getGroupRelatedActivities(String userId);
    /**
     * Emits GroupUserActionEvent values for one user; hasReigeterUserAction and
     * unRegisterUserAction take the same user id.
     */
    Observable<GroupUserActionEvent> registerUserActionChanged(String userId);

    List<GroupUserAction> blockGetGroupUserActions(String userId);
    boolean hasReigeterUserAction(String userId);
    void unRegisterUserAction(String userId);
    Completable updateGroupUserActions(String groupId, List<String> members, List<String> dismissedMembers);

}
