/*
 * Defines the app's own coarse weather categories, each with a numeric code read through
 * getTypeInteger, and collapses the finer condition constants into them in toWeatherType.
 */
package com.solvino.sunray.service.pojo.weather;

import timber.log.Timber;

public enum WeatherType {
  Clear(0),
  FewClouds(1),
  Cloudy(2),
  LightRain(3),
  Rain(4),
  MostCloudy(5),
  ThunderStorm(6),
  Fog(7),
  Snow(8),
  Unknown(9);

  private int typeInteger;

  WeatherType(int n) {
    this.typeInteger = n;
  }

  public int getTypeInteger() {
    return typeInteger;
  }

  /**
   * Every one of the forty condition constants has a case, so the logged fallback is reached only
   * by a constant added without one. A null argument throws NullPointerException from the switch
   * itself, and Unknown is never returned. Example: HazySunshine becomes Fog, and MostlyCloudy and
   * Windy both become MostCloudy.
   */
  public static WeatherType toWeatherType(AccuWeatherConditionType accuWeatherType) {
    switch (accuWeatherType) {
      case Sunny:
      case MostlySunny:
      case PartlySunny:
      case MostlyClear:
      case Clear:
      case Hot:
      case Cold:
        return WeatherType.Clear;
      case Cloudy:
      case MostlyCloudy_Night:
      case Dreary:
        return WeatherType.Cloudy;
      case IntermittentClouds:
      case IntermittentClouds_Night:
      case PartlyCloudy:
        return WeatherType.FewClouds;
      case Rain:
        return WeatherType.Rain;
      case MostlyCloudyWithShowers:
      case MostlyCloudyWithShowers_Night:
      case PartlyCloudyWithShowers_Night:
      case PartlySunnyWithShowers:
      case Showers:
        return WeatherType.LightRain;
      case MostlyCloudy:
      case Windy:
        return WeatherType.MostCloudy;
      case MostlyCloudyWithTStorms:
      case MostlyCloudyWithTStorms_Night:
      case PartlyCloudyWithTStorms_Night:
      case PartlySunnyWithTStorms:
      case TStorms:
        return WeatherType.ThunderStorm;
      case Fog:
      case HazyMoonlight:
      case HazySunshine:
        return WeatherType.Fog;
      case Flurries:
      case MostlyCloudyWithFlurries:
      case MostlyCloudyWithFlurries_Night:
      case PartlySunnyWithFlurries:
      case Snow:
      case MostlyCloudyWithSnow:
      case MostlyCloudyWithSnow_Night:
      case Ice:
      case Sleet:
      case FreezingRain:
      case RainAndSnow:
        return WeatherType.Snow;
    }
    // Logs with a stack trace, then degrades to Clear instead of failing the caller.
    Timber.e(new RuntimeException("Type Not Found"), "Type Not Found");
    return WeatherType.Clear;
  }
}
