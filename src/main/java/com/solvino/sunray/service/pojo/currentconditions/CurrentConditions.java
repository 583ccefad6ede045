package com.solvino.sunray.service.pojo.currentconditions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The current conditions in AccuWeather's form: the condition's icon number and the temperature.
 */
public class CurrentConditions {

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
