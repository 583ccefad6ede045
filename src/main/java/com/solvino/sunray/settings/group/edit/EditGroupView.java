/*
 * Callbacks EditGroupPresenter drives on the edit screen: showing the avatar and texts, launching
 * the crop screen, refreshing the visibility switch, and closing it.
 */
package com.solvino.sunray.settings.group.edit;

import android.net.Uri;

import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.mvp.BaseView;

public interface EditGroupView extends BaseView {

  void updateAvatar(Uri uriImage, boolean avatarChanged);

  void updateNameAndDescription(String groupName, String groupDescription);

  void finish();

  void showCropView(Uri uriImage, SunrayCropActivity.MaskType maskType, int baseSide,
                    String targetDirectory);

  void updatePublicGroupsSwitch();
}
