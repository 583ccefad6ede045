/*
 * Receives whether a control presenter reports itself activated, each time that presenter handles
 * a property change.
 */
package com.solvino.sunray.editor.controls;

public interface OnExpertStateChangedListener {
    void onExpertStateChanged(boolean activated);
}
