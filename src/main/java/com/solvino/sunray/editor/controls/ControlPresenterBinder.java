/*
 * Callback that receives a control's presenter, and optionally a Control, so the implementer can
 * configure that presenter.
 */
package com.solvino.sunray.editor.controls;

import com.solvino.sunray.editor.Control;

public interface ControlPresenterBinder {
    void bind(ControlPresenter controlPresenter, Control control);
}
