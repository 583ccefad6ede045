/*
 * Contract through which the size and position presenter moves the three bars by percentage,
 * switches whether they are enabled, and shows or hides the size bar and its title.
 */
package com.solvino.sunray.editor.controls.position;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.solvino.sunray.editor.controls.ControlView;

public interface SizeAndPositionView extends MvpView, ControlView {

    void setSize(int percentage);
    void setHorizontalPosition(int percentage);
    void setVerticalPosition(int percentage);
    void setSizeBarEnabled(boolean enabled);
    void setSizeBarVisible(boolean enabled);
    void setSizeBaTitleVisible(boolean enabled);
    void setHorizontalPositionBarEnabled(boolean enabled);
    void setVerticalPositionBarEnabled(boolean enabled);
}
