/*
 * A weather container whose only addition to its parent is its type tag.
 */
package com.solvino.sunray.model.creation.weather;

import com.solvino.sunray.model.creation.SunrayWidgetContainer;

public class WeatherBottomWidget extends SunrayWidgetContainer {
    public WeatherBottomWidget() {
        type = "WeatherBottomWidget";
    }
}
