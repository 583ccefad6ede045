package com.solvino.ccudev.graphql.type;

/**
 * 車輛零件狀態
 */
public enum VEHICLE_COMPONENT_STATUS {
  ON("ON"),

  OFF("OFF"),

  OPEN("OPEN"),

  CLOSED("CLOSED"),

  LOCK("LOCK"),

  UNLOCK("UNLOCK"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  VEHICLE_COMPONENT_STATUS(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Exact, case-sensitive match, so "on" or null returns $UNKNOWN rather than ON.
   */
  public static VEHICLE_COMPONENT_STATUS safeValueOf(String rawValue) {
    for (VEHICLE_COMPONENT_STATUS enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
