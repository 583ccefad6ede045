/*
 * Contract for a single weather icon Gradient color that can be read and replaced.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Gradient;

public interface HasWeatherIconColorProperty {

    public Gradient getWeatherIconColor();

    public void setWeatherIconColor(final Gradient weatherIconColor);
}
