package com.solvino.sunray.service.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of the "air" call and the air-quality part of FullWeatherData: the PM2.5 value as
 * text, empty or null when unknown.
 */
public class AirQuality {

    @Expose
    @SerializedName("airQuality")
    private String airQuality;

    public String getAirQuality() {
        return airQuality;
    }
}
