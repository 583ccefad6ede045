/*
 * Binder for the size, position and colour panel: each child control presenter is aimed at this
 * presenter's creation and widget.
 */
package com.solvino.sunray.editor.controls.common;

import android.content.Context;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;

public class SizeAndPositionAndColorControlPresenter extends ControlPresenter<SizeAndPositionAndColorControlView> implements ControlPresenterBinder {
    public SizeAndPositionAndColorControlPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(ControlPresenter controlPresenter, Control control) {
        // The control argument is ignored; only the widget id and creation are passed on.
        controlPresenter.bindTarget(getCreation(), getWidget().getId());
    }
}
