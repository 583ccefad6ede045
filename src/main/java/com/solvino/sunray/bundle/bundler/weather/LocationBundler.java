/*
 * Copies a location widget's font color and center position into a location bundle, with no
 * rendering or file output.
 */
package com.solvino.sunray.bundle.bundler.weather;

import android.content.Context;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.weather.LocationBundle;
import com.solvino.sunray.model.creation.weather.LocationWidget;

public class LocationBundler extends BaseBundler<LocationBundle, LocationWidget> {
    public LocationBundler(Context context, LocationWidget src, String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public LocationBundle bundle() {
        LocationBundle bundle = new LocationBundle();
        // The font color is stored as given, unlike the forecast and condition bundlers, which
        // convert their colors with toSolidColorString.
        bundle.setTextColor(getSrc().getFontColor());
        bundle.setCenterX(getSrc().getCenterX());
        bundle.setCenterY(getSrc().getCenterY());

        return bundle;
    }
}
