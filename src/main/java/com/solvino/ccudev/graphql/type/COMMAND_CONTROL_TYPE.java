/*
 * Names the kinds of control command as GraphQL enum values, each holding its wire string.
 */
package com.solvino.ccudev.graphql.type;

public enum COMMAND_CONTROL_TYPE {
  CTRL_CANCEL_ALL("CTRL_CANCEL_ALL"),

  CTRL_SCOOTER_IGN("CTRL_SCOOTER_IGN"),

  CTRL_SEAT_OPEN("CTRL_SEAT_OPEN"),

  CTRL_WINKER("CTRL_WINKER"),

  CTRL_HEADLIGHT("CTRL_HEADLIGHT"),

  CTRL_HANDLE("CTRL_HANDLE"),

  CTRL_BATT_BAY("CTRL_BATT_BAY"),

  CTRL_FUEL_CAP("CTRL_FUEL_CAP"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  COMMAND_CONTROL_TYPE(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Returns the first constant whose rawValue equals the input; each rawValue is unique, so
   * declaration order does not change the result, and unmatched or null input gives $UNKNOWN.
   */
  public static COMMAND_CONTROL_TYPE safeValueOf(String rawValue) {
    for (COMMAND_CONTROL_TYPE enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
