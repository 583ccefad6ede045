/*
 * View contract the presenter drives: open the crop screen for a slot, and show an image path in a
 * slot.
 */
package com.solvino.sunray.settings.device.gallery;

import android.net.Uri;

import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.mvp.BaseView;

public interface GalleryView extends BaseView {
    void showCropView(Uri uriImage, int imageIndex, SunrayCropActivity.MaskType maskType, int outputSize, String strOutputPath);
    void setGalleryImage(int index, String imagePath);
}
