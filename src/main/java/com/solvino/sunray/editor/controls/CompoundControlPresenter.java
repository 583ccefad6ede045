/*
 * Presenter of a compound control; it hands its own creation and widget id to the presenters of
 * its child controls.
 */
package com.solvino.sunray.editor.controls;

import android.content.Context;

import com.solvino.sunray.editor.Control;

public class CompoundControlPresenter extends ControlPresenter<CompoundControlView> implements ControlPresenterBinder {

    public CompoundControlPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(ControlPresenter otherPresenter, Control control) {
        otherPresenter.bindTarget(getCreation(), getWidget().getId());
    }
}
