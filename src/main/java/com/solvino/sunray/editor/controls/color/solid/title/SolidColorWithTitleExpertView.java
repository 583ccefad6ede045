/*
 * Marker view interface that adds nothing to ControlView.
 */
package com.solvino.sunray.editor.controls.color.solid.title;

import com.solvino.sunray.editor.controls.ControlView;

public  interface SolidColorWithTitleExpertView extends ControlView {

}
