/*
 * Screen operations the single-image picker presenter drives, from preparing the layout and
 * thumbnail to opening the chooser and the crop screen.
 */
package com.solvino.sunray.editor.controls.image.picker;

import android.net.Uri;

import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.editor.controls.ControlView;

public interface SingleImagePickerView extends ControlView {
    void updateThumbnail(Uri uriImage);
    void prepareSingleImageView(final boolean isEditTextVisible, String title);
    void showImageSelectView();
    void showCropActivity(Uri selectedImagePath, SunrayCropActivity.MaskType maskType,
                          int maxImageSize, String outPath);
    void updateTitle(String title);
}
