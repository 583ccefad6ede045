/*
 * Marker view for the watch-hand expert panel, adding no methods.
 */
package com.solvino.sunray.editor.controls.clock.hand;

import com.solvino.sunray.editor.controls.ControlView;

public interface WatchHandExpertView extends ControlView {
}
