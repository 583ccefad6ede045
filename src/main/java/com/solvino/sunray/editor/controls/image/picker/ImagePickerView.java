/*
 * Lets the image picker presenter show or hide the mode switch, set its titles and pick the
 * initial mode.
 */
package com.solvino.sunray.editor.controls.image.picker;

import com.solvino.sunray.editor.controls.ControlView;

public interface ImagePickerView extends ControlView {
    void showSwitchContainer(String singleTitle, String multiTitle);
    void hideSwitchContainer();
    void initMode(boolean enableMultiMode);
}
