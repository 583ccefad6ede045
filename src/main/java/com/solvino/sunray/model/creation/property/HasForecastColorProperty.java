/*
 * Contract for a single forecast Gradient color that can be read and replaced.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Gradient;

public interface HasForecastColorProperty {

    public Gradient getForecastColor();

    public void setForecastColor(final Gradient forecastColor);
}
