/*
 * Callbacks MembersEditorPresenter drives on the member page: show the loaded users with their
 * actions, report an error, open a profile by uid, or drop one deleted user.
 */
package com.solvino.sunray.settings.group.edit;

import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface MembersEditorView extends BaseView {
    void showMembers(List<User> users, List<GroupUserAction> groupUserActions);
    void showMembersEditorError(String errorString);
    void showUserProfile(String uid);
    void removeMember(User user);
}
