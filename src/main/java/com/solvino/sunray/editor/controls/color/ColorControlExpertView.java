/*
 * Lets the presenter choose the starting tab and toggle the logo.
 */
package com.solvino.sunray.editor.controls.color;

import com.solvino.sunray.editor.controls.ControlView;

public interface ColorControlExpertView extends ControlView {
    void selectTab(int id);
    void showAccuWeatherLogo(boolean isShow);
}
