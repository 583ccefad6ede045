/*
 * Contract for a weather icon's int type together with its int width and height, each of which is
 * read and set on its own.
 */
package com.solvino.sunray.model.creation.property;

public interface HasPresetWeatherIconProperty {

    public int getWeatherIconType();

    public void setWeatherIconType(final int weatherIconType);

    public int getWeatherIconWidth();

    public void setWeatherIconWidth(final int weatherIconWidth);

    public int getWeatherIconHeight();

    public void setWeatherIconHeight(final int weatherIconHeight);
}
