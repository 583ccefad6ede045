/*
 * Binder that aims each child control presenter at this presenter's creation and widget; the
 * control argument is ignored.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.content.Context;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;

public class DiscoveryBottomExpertPresenter extends ControlPresenter<DiscoveryBottomExpertView> implements ControlPresenterBinder {
    public DiscoveryBottomExpertPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(ControlPresenter controlPresenter, Control control) {
        controlPresenter.bindTarget(getCreation(), getWidget().getId());
    }
}
