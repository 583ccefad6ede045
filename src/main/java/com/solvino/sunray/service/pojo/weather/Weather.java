package com.solvino.sunray.service.pojo.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One forecast entry. weatherIcon is the AccuWeather icon number that
 * AccuWeatherConditionType.valueOf maps to a condition.
 */
public class Weather {

    @Expose
    @SerializedName("WeatherIcon")
    private int weatherIcon;

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }
}
