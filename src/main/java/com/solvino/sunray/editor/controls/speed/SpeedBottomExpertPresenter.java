/*
 * Lets the expert frame's child controls edit the same widget as the frame itself.
 */
package com.solvino.sunray.editor.controls.speed;

import android.content.Context;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;

/**
 * Bind the speed's bottom bar in expert to control presenter
 */
public class SpeedBottomExpertPresenter extends ControlPresenter<SpeedBottomExpertView>
        implements ControlPresenterBinder {
    public SpeedBottomExpertPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(ControlPresenter presenter, Control control) {
        // Requires this presenter to be bound already, since getWidget() is dereferenced here.
        presenter.bindTarget(getCreation(), getWidget().getId());
    }
}
