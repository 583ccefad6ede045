/*
 * Display state for a stop screen: weather, battery level and charging flag, and day mode, each
 * read and written through plain accessors.
 */
package com.solvino.navigation.data;

import com.solvino.sunray.service.pojo.weather.WeatherType;

public class StopInfo {

    private WeatherType weatherType;
    private int batteryLevel;
    private boolean batteryCharging;
    private boolean isDayMode;

    /**
     * Weather defaults to Cloudy so getWeatherType returns null only if setWeatherType is passed
     * null; battery level starts at 0 and both flags false.
     */
    public StopInfo() {
        weatherType = WeatherType.Cloudy;
    }

    public WeatherType getWeatherType() {
        return weatherType;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setWeatherType(WeatherType weatherType) {
        this.weatherType = weatherType;
    }

    public void setBatteryCharging(boolean batteryCharging) {
        this.batteryCharging = batteryCharging;
    }

    public boolean getIsBatteryCharging() {
        return this.batteryCharging;
    }

    public boolean isDayMode() {
        return isDayMode;
    }

    public void setDayMode(boolean isDayMode) {
        this.isDayMode = isDayMode;
    }
}
