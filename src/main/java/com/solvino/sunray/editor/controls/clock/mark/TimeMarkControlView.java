/*
 * Callbacks the presenter uses to show the widget's mark mode and visibility.
 */
package com.solvino.sunray.editor.controls.clock.mark;

import com.solvino.sunray.editor.controls.ControlView;

public interface TimeMarkControlView extends ControlView {

    void setMinuteButtonChecked();

    void setHourButtonChecked();

    void setBothButtonChecked();

    void setVisibilitySwitch(boolean isVisible);
}
