/*
 * Gives the side of a battery as a GraphQL enum, with the wire string for each constant.
 */
package com.solvino.ccudev.graphql.type;

public enum BatteryPosition {
  LEFT("LEFT"),

  RIGHT("RIGHT"),

  /**
   * A real schema value distinct from the fallback: the string "UNKNOWN" parses to this constant,
   * not to $UNKNOWN.
   */
  UNKNOWN("UNKNOWN"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  BatteryPosition(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static BatteryPosition safeValueOf(String rawValue) {
    for (BatteryPosition enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
