/*
 * Marker view contract for the needle colour expert panel, adding nothing to ControlView.
 */
package com.solvino.sunray.editor.controls.color.needle;

import com.solvino.sunray.editor.controls.ControlView;

public interface NeedleColorControlExpertView extends ControlView {
}
