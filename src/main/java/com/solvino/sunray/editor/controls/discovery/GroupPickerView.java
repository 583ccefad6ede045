/*
 * Callbacks the presenter uses to launch the picker, show the chosen name, and reach the host
 * editor's result and argument bundles.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.os.Bundle;

import com.solvino.sunray.editor.controls.ControlView;

public interface GroupPickerView extends ControlView {
    void putActivityResult(String key, Bundle data);
    Bundle getActivityResult(String key);
    Bundle getActivityArguments();
    void launchGroupPicker(Bundle bundle);
    void showSelectedGroupName(String groupName);
}
