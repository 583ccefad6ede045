package com.solvino.sunray.service.pojo.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One forecast entry in AccuWeather's form. weatherIcon is the icon number that
 * AccuWeatherConditionType.valueOf maps to a condition.
 */
public class Weather {

    @Expose
    @SerializedName("WeatherIcon")
    private Integer weatherIcon;

    @Expose
    @SerializedName("Temperature")
    private Temperature temperature;

    public Integer getWeatherIcon() {
        return weatherIcon;
    }

    public Temperature getTemperature() {
        return temperature;
    }
}
