/*
 * Gson model for a weather response. It holds a list of current conditions, a location string, a
 * list of weather entries and air-quality data. Every field is marked Expose, so all four are
 * still read when Gson is set to skip unexposed fields. Keys come from the annotations, so
 * weatherList maps to weather and currentConditions maps to the all-lowercase currentconditions.
 */
package com.solvino.sunray.service.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solvino.sunray.service.pojo.currentconditions.CurrentConditions;
import com.solvino.sunray.service.pojo.weather.Weather;

import java.util.List;

public class FullWeatherData {

    /**
     * Stays null when the response has no currentconditions key. Callers should check before
     * iterating.
     */
    @Expose
    @SerializedName("currentconditions")
    private List<CurrentConditions> currentConditions;

    @Expose
    @SerializedName("location")
    private String location;


    @Expose
    @SerializedName("weather")
    private List<Weather> weatherList;

    @Expose
    @SerializedName("airQuality")
    private AirQuality airQuality;

    public List<CurrentConditions> getCurrentConditions() {
        return currentConditions;
    }

    public void setCurrentConditions(List<CurrentConditions> currentConditions) {
        this.currentConditions = currentConditions;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<Weather> getWeatherList() {
        return weatherList;
    }

    public void setWeatherList(List<Weather> weatherList) {
        this.weatherList = weatherList;
    }

    public AirQuality getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(AirQuality airQuality) {
        this.airQuality = airQuality;
    }
}
