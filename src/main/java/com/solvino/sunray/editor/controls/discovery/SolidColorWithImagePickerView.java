/*
 * Lets the presenter check a tab by its view id.
 */
package com.solvino.sunray.editor.controls.discovery;

import com.solvino.sunray.editor.controls.ControlView;

public interface SolidColorWithImagePickerView extends ControlView {
  void selectTab(int id);
}
