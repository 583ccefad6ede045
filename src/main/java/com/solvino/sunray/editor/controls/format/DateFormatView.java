/*
 * Lets the date format presenter check the radio button with the given id.
 */
package com.solvino.sunray.editor.controls.format;

import com.solvino.sunray.editor.controls.ControlView;

public interface DateFormatView extends ControlView {
    void updateFormat(int id);
}
