/*
 * View side of the logo text control, taking text and an Android visibility constant.
 */
package com.solvino.sunray.editor.controls.logo;

import com.solvino.sunray.editor.controls.ControlView;

public interface LogoTextView extends ControlView {
    void setLogoText(String text);
    void setLogoTextVisibility(int visibility);
}
