/*
 * Contract for an int forecast type with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasForecastTypeProperty {

    public int getForecastType();

    public void setForecastType(final int forecastType);
}
