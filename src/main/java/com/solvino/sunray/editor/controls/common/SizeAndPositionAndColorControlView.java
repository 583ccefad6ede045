/*
 * Marker view contract for the size, position and colour panel.
 */
package com.solvino.sunray.editor.controls.common;

import com.solvino.sunray.editor.controls.ControlView;

public interface SizeAndPositionAndColorControlView extends ControlView {

}
