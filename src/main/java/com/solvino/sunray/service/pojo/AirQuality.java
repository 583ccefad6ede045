package com.solvino.sunray.service.pojo;

/**
 * The body of the "air" call and the air-quality part of FullWeatherData. No caller reads a field
 * of it yet.
 */
public class AirQuality {
}
