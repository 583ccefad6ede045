/*
 * A weather container that differs from its parent only by its type tag.
 */
package com.solvino.sunray.model.creation.weather;

import com.solvino.sunray.model.creation.SunrayWidgetContainer;

public class WeatherTopWidget extends SunrayWidgetContainer {
    public WeatherTopWidget() {
        type = "WeatherTopWidget";
    }
}
