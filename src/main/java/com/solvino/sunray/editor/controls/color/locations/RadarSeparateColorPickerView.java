/*
 * Display operations the separate radar color presenter calls: moving the picker, painting the
 * shadow and needle swatches, and marking which one is selected.
 */
package com.solvino.sunray.editor.controls.color.locations;

import com.solvino.sunray.editor.controls.ControlView;

public interface RadarSeparateColorPickerView extends ControlView {
    void setPickerColor(int color);
    void setPickerColor(int color, boolean notifyChange);
    void setCenterColor(int centerColor);
    void setShadowColor(int shadowColor);
    void selectNeedle();
    void selectShadow();
}
