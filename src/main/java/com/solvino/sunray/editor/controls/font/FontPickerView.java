/*
 * View contract for the font picker: showFonts receives Typefaces in name array order, and
 * selectFont receives the font name to highlight.
 */
package com.solvino.sunray.editor.controls.font;

import android.graphics.Typeface;

import com.solvino.sunray.editor.controls.ControlView;

import java.util.List;

public interface FontPickerView extends ControlView {
    void showFonts(List<Typeface> fonts);

    void selectFont(String fontName);
}
