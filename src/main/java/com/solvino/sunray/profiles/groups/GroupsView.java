/*
 * Callbacks the groups presenter uses to drive the screen: building the adapter, adding, removing
 * and updating grid items, and opening group details or the add dialog.
 */
package com.solvino.sunray.profiles.groups;

import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.mvp.BaseView;

public interface GroupsView extends BaseView {
    void showGroupInfoActivity(Group group);

    void showAddGroupFragment();

    void scrollToTop();

    void setUpGroupAdapter(String userId);

    void updateGroupName(String groupId, String groupName);

    void updateGroupImage(String groupId, String imageId);

    void addGroup(Group group);

    void removeGroup(String gid);

    void membershipApproved(Group group);
}
