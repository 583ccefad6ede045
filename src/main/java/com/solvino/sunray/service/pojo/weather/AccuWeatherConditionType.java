/*
 * Maps the integer condition codes in weather data to enum constants. Each constant stores its own
 * code, a static table built once from values() indexes the constants by that code, and
 * valueOf(int) looks a code up in that table.
 */
package com.solvino.sunray.service.pojo.weather;

import java.util.HashMap;
import java.util.Map;

public enum AccuWeatherConditionType {
  Sunny(1),
  MostlySunny(2),
  PartlySunny(3),
  IntermittentClouds(4),
  HazySunshine(5),
  MostlyCloudy(6),
  Cloudy(7),
  Dreary(8),
  Fog(11),
  Showers(12),
  MostlyCloudyWithShowers(13),
  PartlySunnyWithShowers(14),
  TStorms(15),
  MostlyCloudyWithTStorms(16),
  PartlySunnyWithTStorms(17),
  Rain(18),
  Flurries(19),
  MostlyCloudyWithFlurries(20),
  PartlySunnyWithFlurries(21),
  Snow(22),
  MostlyCloudyWithSnow(23),
  Ice(24),
  Sleet(25),
  FreezingRain(26),
  RainAndSnow(29),
  Hot(30),
  Cold(31),
  Windy(32),
  Clear(33),
  MostlyClear(34),
  PartlyCloudy(35),
  IntermittentClouds_Night(36),
  HazyMoonlight(37),
  MostlyCloudy_Night(38),
  PartlyCloudyWithShowers_Night(39),
  MostlyCloudyWithShowers_Night(40),
  PartlyCloudyWithTStorms_Night(41),
  MostlyCloudyWithTStorms_Night(42),
  MostlyCloudyWithFlurries_Night(43),
  MostlyCloudyWithSnow_Night(44);


  /**
   * Filled by the static block below, which runs after the enum constants are constructed because
   * Java initializes enum constants before later static fields and blocks.
   */
  private static Map<Integer, AccuWeatherConditionType> types = new HashMap<>();

  static {
    for (AccuWeatherConditionType type : AccuWeatherConditionType.values()) {
      types.put(type.typeInteger, type);
    }
  }

  /**
   * The numeric code, for example 11 for Fog; no two constants share a code, so no table entry is
   * overwritten.
   */
  private int typeInteger;

  AccuWeatherConditionType(int n) {
    this.typeInteger = n;
  }

  /**
   * Returns null for any code with no constant, including the gaps in the numbering such as 9, 10,
   * 27 and 28. This overloads the inherited valueOf(String) by parameter type.
   */
  public static AccuWeatherConditionType valueOf(int typeInteger) {
    return types.get(typeInteger);
  }
}
