package com.solvino.sunray.service.pojo.currentconditions;

/**
 * One entry of FullWeatherData's current conditions. No caller reads a field of it yet.
 */
public class CurrentConditions {
}
