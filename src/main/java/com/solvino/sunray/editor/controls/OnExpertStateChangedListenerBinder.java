/*
 * Callback that a control fragment invokes with its presenter, so the owner can attach an
 * expert-state listener to it.
 */
package com.solvino.sunray.editor.controls;

public interface OnExpertStateChangedListenerBinder {
    void bind(ControlPresenter controlPresenter);
}
