/*
 * Acts as the binder for the expert screen's child control presenters and targets them at this
 * presenter's creation and widget id; the control argument is unused.
 */
package com.solvino.sunray.editor.controls.clock.mark;

import android.content.Context;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;

public class TimeMarkExpertControlPresenter extends ControlPresenter<TimeMarkExpertControlView>
        implements ControlPresenterBinder {

    public TimeMarkExpertControlPresenter(final Context context) {
        super(context);
    }

    @Override
    public void bind(final ControlPresenter presenter, final Control control) {
        presenter.bindTarget(getCreation(), getWidget().getId());
    }
}
