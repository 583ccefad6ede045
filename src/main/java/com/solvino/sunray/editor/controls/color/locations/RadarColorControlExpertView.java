/*
 * Lets the presenter switch the control to the tab with the given id.
 */
package com.solvino.sunray.editor.controls.color.locations;

import com.solvino.sunray.editor.controls.ControlView;

public interface RadarColorControlExpertView extends ControlView {
    void switchTab(int tabId);
}
