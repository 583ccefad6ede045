/*
 * Callbacks the crop presenter uses to drive the screen: title, mask preview, crop image,
 * use-button state, activity result and finishing.
 */
package com.solvino.sunray.crop;

import android.content.Intent;
import android.graphics.Bitmap;

import com.solvino.sunray.mvp.BaseView;

public interface SunrayCropView extends BaseView {

    void showCropIndicatorView(final int resId);

    void setResult(final int resultCode, final Intent data);

    void finish();

    void refreshCropView(final Bitmap bitmap);

    void showTitle(final String title);

    void setUseButtonEnabled(final boolean enable);
}
