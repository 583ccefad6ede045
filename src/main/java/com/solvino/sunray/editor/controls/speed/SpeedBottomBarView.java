/*
 * Lets the presenter check the radio tab that has a given resource id.
 */
package com.solvino.sunray.editor.controls.speed;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.solvino.sunray.editor.controls.ControlView;

public interface SpeedBottomBarView extends MvpView, ControlView {
    void changeCurrentTabById(int id);
}
