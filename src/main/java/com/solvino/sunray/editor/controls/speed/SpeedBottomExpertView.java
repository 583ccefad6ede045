/*
 * Marker view contract for the speed bottom expert frame; it adds no methods.
 */
package com.solvino.sunray.editor.controls.speed;

import com.solvino.sunray.editor.controls.ControlView;

public interface SpeedBottomExpertView extends ControlView {
}
