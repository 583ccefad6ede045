/*
 * Presenter for the logo text expert screen that keeps no state of its own; when bound, it points
 * its parent at the same creation and widget id.
 */
package com.solvino.sunray.editor.controls.logo;

import android.content.Context;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;

public class LogoTextExpertPresenter extends ControlPresenter<LogoTextExpertView> implements ControlPresenterBinder {
    public LogoTextExpertPresenter(Context context) {
        super(context);
    }

    /**
     * The control argument is not used, and getWidget must already return a widget for the id
     * lookup.
     */
    @Override
    public void bind(ControlPresenter parent, Control control) {
        parent.bindTarget(getCreation(), getWidget().getId());
    }


}
