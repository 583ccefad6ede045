/*
 * Marker view interface for the compound control, adding nothing to ControlView.
 */
package com.solvino.sunray.editor.controls;

public interface CompoundControlView extends ControlView {
}
