/*
 * Lets the presenter fill the swatch grid with colour ints and mark the selected one. The key
 * names a boolean argument.
 */
package com.solvino.sunray.editor.controls.color;

import com.solvino.sunray.editor.controls.ControlView;

public interface ColorControlView extends ControlView {
    String ARGS_PICK_DIRECTION_COLOR = "args_pick_direction_color";
    void showColors(int[] colors);

    void setSelectedColor(int selectedColor);
}
