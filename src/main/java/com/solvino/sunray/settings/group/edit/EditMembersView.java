/*
 * Callbacks the edit-members presenter uses to report an error message or close the screen.
 */
package com.solvino.sunray.settings.group.edit;

import com.solvino.sunray.mvp.BaseView;

public interface EditMembersView extends BaseView {

    void closeEditMembersView();
    void showEditMemberError(String errorString);

}
