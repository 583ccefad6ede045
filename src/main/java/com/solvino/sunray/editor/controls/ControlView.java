/*
 * Base MVP view interface shared by all control fragments; it declares no methods of its own.
 */
package com.solvino.sunray.editor.controls;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface ControlView extends MvpView {
}
