/*
 * Marker view for the logo text expert screen, adding nothing to the base control view contract.
 */
package com.solvino.sunray.editor.controls.logo;

import com.solvino.sunray.editor.controls.ControlView;

public interface LogoTextExpertView extends ControlView {
}
