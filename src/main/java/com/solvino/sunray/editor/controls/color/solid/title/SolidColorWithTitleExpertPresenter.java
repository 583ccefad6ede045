/*
 * Presenter for the titled expert colour frame. As a binder, it points the given presenter at this
 * presenter's creation and widget id and ignores the Control argument.
 */
package com.solvino.sunray.editor.controls.color.solid.title;

import android.content.Context;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;

public class SolidColorWithTitleExpertPresenter extends ControlPresenter<SolidColorWithTitleExpertView> implements ControlPresenterBinder {
    public SolidColorWithTitleExpertPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(ControlPresenter pp, Control c) {
        pp.bindTarget(getCreation(), getWidget().getId());
    }
}
