/*
 * Presenter for the date expert panel. It also acts as a binder, so child controls are pointed at
 * the same creation and widget this presenter already targets.
 */
package com.solvino.sunray.editor.controls.clock.date;

import android.content.Context;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;

public class DateExpertControlPresenter extends ControlPresenter<DateExpertControlView> implements ControlPresenterBinder {

    public DateExpertControlPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(final ControlPresenter presenter, final Control control) {
        // The control argument is ignored. getWidget() must be non-null, so this presenter's own
        // bindTarget must have run first.
        presenter.bindTarget(getCreation(), getWidget().getId());
    }

}
