/*
 * The callbacks the presenter uses to drive the screen: building the list, adding, removing and
 * updating rows, navigating, showing the duration dialog and closing. The dialog helpers it also
 * calls come from BaseView.
 */
package com.solvino.sunray.settings.group.scooterpage;

import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.mvp.BaseView;

public interface SelectGroupView extends BaseView {
    void setUpSelectGroupAdapter();
    void addGroup(final Group group);
    void removeGroup(final String gid);
    void updateGroupImage(final String groupId, final String imageId);
    void updateGroupName(final String groupId, final String groupName);
    void scrollToTop();
    void membershipApproved(final Group group);
    void showGroupInfo(String groupId);
    void showQrCodeScannerActivity();
    void showCreateGroupActivity();
    void showShareYourLocationDialog(final String groupId);
    void finishActivity();
}
