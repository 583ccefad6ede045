/*
 * Marker view for the date expert panel, adding no methods.
 */
package com.solvino.sunray.editor.controls.clock.date;

import com.solvino.sunray.editor.controls.ControlView;

public interface DateExpertControlView extends ControlView {
}
