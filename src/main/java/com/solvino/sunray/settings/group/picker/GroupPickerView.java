/*
 * Calls the picker presenter makes on its screen: paired show and hide calls for loading, the
 * empty state and the list, plus the list data, the selection marker and finishing with a result.
 */
package com.solvino.sunray.settings.group.picker;

import android.content.Intent;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.solvino.sunray.model.data.Group;

import java.util.List;

public interface GroupPickerView extends MvpView {
    void showLoading();
    void hideLoading();

    void showEmptyView();
    void hideEmptyView();

    void showGroupList();
    void hideGroupList();

    void setGroupList(List<Group> groups);

    void setResultAndFinish(int resultCode,String resultMsg,Intent intent);

    void setSelectedGroup(String groupId);
}
