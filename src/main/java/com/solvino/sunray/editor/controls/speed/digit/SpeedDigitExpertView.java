/*
 * View contract that lets the presenter check a tab radio by id.
 */
package com.solvino.sunray.editor.controls.speed.digit;

import com.solvino.sunray.editor.controls.ControlView;

public interface SpeedDigitExpertView extends ControlView {
    void showFragmentByRadioId(final int radioId);
}
