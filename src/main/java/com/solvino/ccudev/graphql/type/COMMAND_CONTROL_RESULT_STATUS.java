/*
 * Lists the result states a control command can report, as GraphQL enum values with their wire
 * strings.
 */
package com.solvino.ccudev.graphql.type;

public enum COMMAND_CONTROL_RESULT_STATUS {
  ON("ON"),

  OFF("OFF"),

  OPEN("OPEN"),

  /**
   * Spelled CLOSED here, so the string "CLOSE" does not parse in this enum and yields $UNKNOWN.
   */
  CLOSED("CLOSED"),

  LOCK("LOCK"),

  UNLOCK("UNLOCK"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  COMMAND_CONTROL_RESULT_STATUS(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static COMMAND_CONTROL_RESULT_STATUS safeValueOf(String rawValue) {
    for (COMMAND_CONTROL_RESULT_STATUS enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
