/*
 * Double-dispatch callback for ChangeablePreset.acceptVisitor. Each widget kind that has a preset
 * type gets its own method, so PresetTypeControlPresenter can read or write the type in that
 * widget's own format. Adding a kind means adding a method here and implementing it in every
 * visitor, because none has a default body.
 */
package com.solvino.sunray.editor.controls.preset;

import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.property.HasPresetWeatherIconProperty;
import com.solvino.sunray.model.creation.speed.SpeedBarWidget;
import com.solvino.sunray.model.creation.speed.SpeedNeedleWidget;
import com.solvino.sunray.model.creation.weather.ForecastWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;

public interface PresetTypeVisitor {
    void processNeedle(final SpeedNeedleWidget speedNeedleWidget);

    void processSpeedBar(final SpeedBarWidget speedBarWidget);

    void processWeatherCondition(final WeatherConditionWidget weatherConditionWidget);

    void processForecastType(final ForecastWidget forecastWidget);

    void processHasPresetWeatherIconPropertyProxy(final HasPresetWeatherIconProperty widgetProxy);

    void processWatchHand(final WatchHandWidget watchHandWidget);
}
