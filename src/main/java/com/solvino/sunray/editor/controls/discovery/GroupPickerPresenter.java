/*
 * Connects the picker screen with the edited widget. When the picker opens, it sends out the
 * widget's current group id, and when the picker returns, it writes the chosen id back and shows
 * the chosen name. Both directions cast getWidget() to MembersWidget, so the bound widget must be
 * one.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.content.Context;
import android.os.Bundle;

import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.discovery.MembersWidget;

public class GroupPickerPresenter extends ControlPresenter<GroupPickerView> {

    public GroupPickerPresenter(Context context) {
        super(context);
    }

    public void launchGroupPicker() {
        Bundle bundle = resolvePickerArguments();
        getView().launchGroupPicker(bundle);
    }

    public void savePickerResult(Bundle bundle) {
        ((MembersWidget) getWidget()).setGroupId(bundle.getString("extra_result_group_id"));
        String groupName = bundle.getString("extra_result_group_name");
        getView().showSelectedGroupName(groupName);
    }

    private Bundle resolvePickerArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_group_id", ((MembersWidget) getWidget()).getGroupId());
        return bundle;
    }
}
