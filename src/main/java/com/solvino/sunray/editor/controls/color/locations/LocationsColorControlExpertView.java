package com.solvino.sunray.editor.controls.color.locations;

import com.solvino.sunray.editor.controls.ControlView;

/**
 * The interface for the expert-mode locations color control view.
 */
public interface LocationsColorControlExpertView extends ControlView {
  /**
   * Checks the tab with this view id, either R.id.combined or R.id.separate.
   */
  void switchTab(int pos);
}
