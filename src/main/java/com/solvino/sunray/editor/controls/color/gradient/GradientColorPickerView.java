/*
 * Lets the presenter push a gradient to the picker UI; the two-argument form also chooses whether
 * the wheel moves.
 */
package com.solvino.sunray.editor.controls.color.gradient;

import com.solvino.sunray.editor.controls.ControlView;
import com.solvino.sunray.model.creation.data.Gradient;

public interface GradientColorPickerView extends ControlView {

    void setColor(Gradient gradient);

    void setColor(Gradient gradient, boolean changePickColor);
}
