/*
 * Declares what the multiple-image presenter asks of its screen: opening the image selector,
 * starting a crop with mask, side and output folder, labelling round or square slots, and showing
 * images.
 */
package com.solvino.sunray.editor.controls.image.picker;

import android.net.Uri;

import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.editor.controls.ControlView;
import com.solvino.sunray.model.creation.data.Image;

import java.util.List;

public interface MultipleImagePickerView extends ControlView {
    void showImageSelectView();

    void showCropActivity(Uri uriImage, SunrayCropActivity.MaskType maskType, int cropSize, String outputFolder);

    void prepareImageList(String[] digitImageIdx, boolean isCircleImage);

    void updateImageList(List<Image> images);
}
