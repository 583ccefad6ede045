/*
 * Copies a forecast widget's center, icon type, icon color and forecast position into a forecast
 * bundle. The color is converted to a solid color string, and nothing is rendered or written to
 * disk.
 */
package com.solvino.sunray.bundle.bundler.weather;

import android.content.Context;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.weather.ForecastBundle;
import com.solvino.sunray.model.creation.weather.ForecastWidget;

public class ForecastBundler extends BaseBundler<ForecastBundle, ForecastWidget> {
    public ForecastBundler(Context context, ForecastWidget src, String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public ForecastBundle bundle() {
        ForecastBundle bundle = new ForecastBundle();
        bundle.setCenterX(getSrc().getCenterX());
        bundle.setCenterY(getSrc().getCenterY());
        bundle.setWeatherIconColor(getSrc().getForecastColor().toSolidColorString());
        bundle.setWeatherIconType(getSrc().getForecastType());
        // The bundle's type comes from the widget's computed forecast position, not from the icon
        // type set above.
        bundle.setType(getSrc().fetchForecastPosition());

        return bundle;
    }
}
