/*
 * Declares the callbacks a user-list screen receives: show the list, record a change, and set
 * button states.
 */
package com.solvino.sunray.commonui;

import com.solvino.sunray.model.data.UserInfo;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface ListUsersView extends BaseView {
    void setupAdapter(List<UserInfo> list);

    void setStatusChanged(boolean isChanged);

    void disableActionButton(boolean disable);

    void setupButtonState(boolean complete);
}
