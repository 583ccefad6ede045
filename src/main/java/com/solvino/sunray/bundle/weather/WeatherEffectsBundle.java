/*
 * Weather effects widget settings: a name and an effects type that defaults to 1, with no
 * accessors.
 */
package com.solvino.sunray.bundle.weather;

import com.solvino.sunray.bundle.BaseBundle;

public class WeatherEffectsBundle extends BaseBundle {
    private int weatherEffectsType = 1;
    private String name = "WeatherEffectsWidget";
}
