/*
 * Holds a vehicle's moving state and parses raw strings into it.
 */
package com.solvino.ccudev.graphql.type;

/**
 * 車輛移動狀態
 */
public enum MOVING_STATE {
  MOVE("MOVE"),

  STILL("STILL"),

  /**
   * UNKNOWN is a real value that the string "UNKNOWN" parses to; $UNKNOWN is only the fallback for
   * strings that match no constant.
   */
  UNKNOWN("UNKNOWN"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  MOVING_STATE(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static MOVING_STATE safeValueOf(String rawValue) {
    for (MOVING_STATE enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
