/*
 * Marker view contract for the discovery bottom expert panel.
 */
package com.solvino.sunray.editor.controls.discovery;

import com.solvino.sunray.editor.controls.ControlView;

public interface DiscoveryBottomExpertView extends ControlView {
}
