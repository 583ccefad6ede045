/*
 * Lists the states a control command can ask for, such as on, open, left or right on, and lock, as
 * GraphQL enum values.
 */
package com.solvino.ccudev.graphql.type;

public enum COMMAND_CONTROL_STATUS {
  ON("ON"),

  OFF("OFF"),

  OPEN("OPEN"),

  CLOSE("CLOSE"),

  BOTH_ON("BOTH_ON"),

  LEFT_ON("LEFT_ON"),

  RIGHT_ON("RIGHT_ON"),

  LOCK("LOCK"),

  UNLOCK("UNLOCK"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  COMMAND_CONTROL_STATUS(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Exact string match; "CLOSED" is not a value here and maps to $UNKNOWN, as does null.
   */
  public static COMMAND_CONTROL_STATUS safeValueOf(String rawValue) {
    for (COMMAND_CONTROL_STATUS enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
