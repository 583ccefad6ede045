/*
 * Center image expert presenter that loads nothing itself. It binds another presenter to this
 * presenter's creation and widget id, and reports itself as never activated.
 */
package com.solvino.sunray.editor.controls.image.center;

import android.content.Context;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;

public class CenterImageControlExpertPresenter extends ControlPresenter<CenterImageControlExpertView> implements ControlPresenterBinder {

    public CenterImageControlExpertPresenter(Context context) {
        super(context);
    }

    public void loadData() {
    }

    @Override
    public void bind(ControlPresenter currentPresenter, Control otherControl) {
        // Needs a current widget, since getWidget() is dereferenced directly.
        currentPresenter.bindTarget(getCreation(), getWidget().getId());
    }

    @Override
    public boolean isActivated() {
        return false;
    }

}
