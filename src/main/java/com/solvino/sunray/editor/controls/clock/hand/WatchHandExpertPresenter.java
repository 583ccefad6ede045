/*
 * Presenter for the watch-hand panel. Its bind points the given child presenter at this
 * presenter's creation and widget id, and ignores the control argument.
 */
package com.solvino.sunray.editor.controls.clock.hand;

import android.content.Context;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;

public class WatchHandExpertPresenter extends ControlPresenter<WatchHandExpertView> implements ControlPresenterBinder {

    public WatchHandExpertPresenter(final Context context) {
        super(context);
    }

    @Override
    public void bind(final ControlPresenter presenter, final Control control) {
        // Requires this presenter to be bound already, because getWidget() must be non-null.
        presenter.bindTarget(getCreation(), getWidget().getId());
    }
}
