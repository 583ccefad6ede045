/*
 * Adds nothing to ControlView; the expert screen needs only the inherited contract.
 */
package com.solvino.sunray.editor.controls.clock.mark;

import com.solvino.sunray.editor.controls.ControlView;

public interface TimeMarkExpertControlView extends ControlView {
}
