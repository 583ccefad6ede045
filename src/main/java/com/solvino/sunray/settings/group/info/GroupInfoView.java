/*
 * Declares the screen operations that GroupInfoPresenter calls: closing the screen, role-specific
 * layouts, dialogs, the member list and single group fields. Through this interface the presenter
 * pushes state into the view, and the view never asks the presenter for data.
 */
package com.solvino.sunray.settings.group.info;

import android.net.Uri;

import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface GroupInfoView extends BaseView {
    void closeGroupInfoView();
    void showGroupInfoError(final String errorMessage);

    void showGroupDeleted(final String groupName);
    void showHadLeftGroup(final String groupName);

    void changeInvitationLayoutVisible(final boolean isVisible);
    void changeRequestToggleVisible(final boolean isVisible, final boolean isCheck);
    void changeMemberListVisible(final boolean isVisible);

    void changeInstallButtonVisible(final boolean isVisible);
    void changeAddMembersButtonVisible(final boolean isVisible);

    void launchQrCodeDetailView(final String groupId);

    void showShareYourLocationDialog(final String groupId);
    void showReplaceGroupDialog(final String groupId);

    void updateMemberStatus(List<GroupUserAction> userActions);

    void setAsInstalled();
    void showInstalledGroupInScooterPage();

    void showGroupInfo(Group group);
    void showGroupImage(Uri groupImageLink);
    void showGroupName(String displayName);
    void showGroupDescription(String description);
    void showGroupVisibility(boolean isPublic);

    /**
     * isGroupRequested is true when the current user already has a pending request, so the view
     * can show it as sent.
     */
    void showRequestLayout(boolean isGroupRequested);

    void showMemberDialog();
    void showOwnerDialog(boolean isPublic, final String groupId);
    /**
     * users can be shorter than groupUserActions and in a different order, because failed lookups
     * are dropped and results interleave, so entries need matching by user id, not by position.
     */
    void showMembers(boolean isOwner,
                     List<User> users,
                     List<GroupUserAction> groupUserActions);

    void addMember(User group);
    void removeMember(User group);

    void showMemberLayout();
    void showOwnerLayout();
    void showInvitationLayout();

    void invalidateMenu();

    /**
     * The presenter passes whether the current user owns the group.
     */
    void showTitle(final boolean isVisible);

    void setRequestSent();
}
