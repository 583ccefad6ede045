/*
 * Contract through which the position presenter sets the control text and the creation text on its
 * fragment.
 */
package com.solvino.sunray.editor.controls.position;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.solvino.sunray.editor.controls.ControlView;

public interface PositionControlView extends MvpView, ControlView {

    void setControlText(String controlText);
    void setCreationText(String creationText);
}
