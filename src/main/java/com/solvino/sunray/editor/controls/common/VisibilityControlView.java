/*
 * View contract through which the presenter sets the switch state.
 */
package com.solvino.sunray.editor.controls.common;

import com.solvino.sunray.editor.controls.ControlView;

public interface VisibilityControlView extends ControlView {

    void updateVisibilityState(boolean visible);
}
