/*
 * Produces an empty weather-effects bundle; no widget property is read and nothing is rendered.
 */
package com.solvino.sunray.bundle.bundler.weather;

import android.content.Context;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.weather.WeatherEffectsBundle;
import com.solvino.sunray.model.creation.weather.WeatherEffectsWidget;

public class WeatherEffectsBundler extends BaseBundler<WeatherEffectsBundle, WeatherEffectsWidget> {
    public WeatherEffectsBundler(Context context, WeatherEffectsWidget src, String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public WeatherEffectsBundle bundle() {
        // Each call returns a new bundle instance, so separate calls never share one.
        return new WeatherEffectsBundle();
    }
}
