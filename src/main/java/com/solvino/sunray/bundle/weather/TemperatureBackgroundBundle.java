/*
 * Background bundle whose constructor sets the inherited image type to "temperature".
 */
package com.solvino.sunray.bundle.weather;

import com.solvino.sunray.bundle.BackgroundBundle;

public class TemperatureBackgroundBundle extends BackgroundBundle {
    public TemperatureBackgroundBundle() {
        super();
        setImageType("temperature");
    }
}
