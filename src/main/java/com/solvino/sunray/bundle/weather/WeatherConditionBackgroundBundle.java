/*
 * Background bundle whose constructor sets the inherited image type to "condition" once the parent
 * constructor has run.
 */
package com.solvino.sunray.bundle.weather;

import com.solvino.sunray.bundle.BackgroundBundle;

public class WeatherConditionBackgroundBundle extends BackgroundBundle {
    public WeatherConditionBackgroundBundle() {
        super();
        setImageType("condition");
    }
}
