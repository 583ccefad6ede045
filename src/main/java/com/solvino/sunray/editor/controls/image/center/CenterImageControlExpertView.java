/*
 * Lets the center image expert presenter set the control's title text.
 */
package com.solvino.sunray.editor.controls.image.center;

import com.solvino.sunray.editor.controls.ControlView;

public interface CenterImageControlExpertView extends ControlView {
    void setControlText(String text);
}
