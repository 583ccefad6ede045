package com.solvino.ccudev.graphql.type;

/**
 * 車輛零件
 */
public enum VEHICLE_COMPONENT_TYPE {
  SCOOTER_IGN("SCOOTER_IGN"),

  SEAT_OPEN("SEAT_OPEN"),

  WINKER("WINKER"),

  HEADLIGHT("HEADLIGHT"),

  HANDLE("HANDLE"),

  FUEL_CAP("FUEL_CAP"),

  BATT_BAY("BATT_BAY"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  VEHICLE_COMPONENT_TYPE(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * A component name not in this list, or null, maps to $UNKNOWN instead of throwing an exception.
   */
  public static VEHICLE_COMPONENT_TYPE safeValueOf(String rawValue) {
    for (VEHICLE_COMPONENT_TYPE enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
