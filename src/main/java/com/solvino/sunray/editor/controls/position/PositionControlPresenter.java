/*
 * Presenter for the position control screen, built with a Context handed to ControlPresenter; the
 * fragment calls loadData once its text views exist.
 */
package com.solvino.sunray.editor.controls.position;

import android.content.Context;

import com.solvino.sunray.editor.controls.ControlPresenter;

public class PositionControlPresenter extends ControlPresenter<PositionControlView> {

    public PositionControlPresenter(Context context) {
        super(context);
    }

    public void loadData() {
    }
}
