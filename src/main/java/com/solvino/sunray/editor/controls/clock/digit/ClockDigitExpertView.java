/*
 * View through which the presenter selects a tab by radio id.
 */
package com.solvino.sunray.editor.controls.clock.digit;

import com.solvino.sunray.editor.controls.ControlView;

public interface ClockDigitExpertView extends ControlView {
    void showFragmentByRadioId(final int radioId);
}
