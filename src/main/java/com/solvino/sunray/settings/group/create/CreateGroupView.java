/*
 * Operations a group-creation presenter calls on its screen: close it, show the avatar file, open
 * cropping with a mask and output size, and show the group name.
 */
package com.solvino.sunray.settings.group.create;

import android.net.Uri;

import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.mvp.BaseView;

import java.io.File;

public interface CreateGroupView extends BaseView {
  void finish();

  void showGroupAvatar(File avatar);

  void showCropView(Uri uri, SunrayCropActivity.MaskType maskType, int outputX, String outputDir);

  void showGroupInfo(String name);
}
