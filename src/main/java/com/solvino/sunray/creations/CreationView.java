/*
 * Lists the screen actions a creation presenter can drive: opening a creation's details and
 * showing the loader, uploader, buffer or entry screens.
 */
package com.solvino.sunray.creations;

import android.content.Intent;

import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.mvp.BaseView;

public interface CreationView extends BaseView {
  void finishAndShowDetailActivity(String creationId);

  void showLoaderFragment(CreationManager.CreationType type);

  void showCreationUploader(Intent data);

  void showBufferLayout();

  void showEntryFragment();
}
