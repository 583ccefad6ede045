/*
 * Callbacks from the presenter to the fragment that step through picking, cropping and refreshing
 * the list.
 */
package com.solvino.sunray.editor.controls.image.hand;

import android.content.Intent;

import com.solvino.sunray.editor.controls.ControlView;

import java.util.List;

public interface CustomWatchHandView extends ControlView {
  void openSelectImageView();

  void refreshWatchList();

  void updateWatchHandListByItems(final List<CustomWatchHandItem> items);

  void openCropView(final Intent intent);
}
