/*
 * Lets the presenter check a tab by its view id.
 */
package com.solvino.sunray.editor.controls.distance;

import com.solvino.sunray.editor.controls.ControlView;

public interface DistanceExpertControlView extends ControlView {
    void selectTab(int id);
}
