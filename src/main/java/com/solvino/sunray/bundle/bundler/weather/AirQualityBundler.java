/*
 * Builds an air-quality bundle that holds only the widget's top-left position, worked out from its
 * center and size; no images or files are produced.
 */
package com.solvino.sunray.bundle.bundler.weather;

import android.content.Context;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.weather.AirQualityBundle;
import com.solvino.sunray.model.creation.weather.AirQualityWidget;

public class AirQualityBundler extends BaseBundler<AirQualityBundle, AirQualityWidget> {
    public AirQualityBundler(Context context, AirQualityWidget src, String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public AirQualityBundle bundle() {
        AirQualityBundle bundle = new AirQualityBundle();
        // The top-left corner is the center minus half the size. For example, centerX 200 and
        // width 100 give x 150; the y value is found the same way from the height.
        bundle.setX(getSrc().getCenterX() - getSrc().getWidth() / 2);
        bundle.setY(getSrc().getCenterY() - getSrc().getHeight() / 2);

        return bundle;

    }
}
