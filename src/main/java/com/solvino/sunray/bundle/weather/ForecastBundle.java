/*
 * Forecast widget settings: a fixed name, a weather icon type and color, a center position as x
 * and y integers, and a type string. All five can only be set through setters, because this class
 * has no getters.
 */
package com.solvino.sunray.bundle.weather;

import com.solvino.sunray.bundle.BaseBundle;

public class ForecastBundle extends BaseBundle {

    private final String name = "ForecastWidget";

    private int weatherIconType;
    private String weatherIconColor;
    private int centerX;
    private int centerY;
    private String type;

    public void setWeatherIconType(int weatherIconType) {
        this.weatherIconType = weatherIconType;
    }

    public void setWeatherIconColor(String weatherIconColor) {
        this.weatherIconColor = weatherIconColor;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void setType(String type) {
        this.type = type;
    }

}
