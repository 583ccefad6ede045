/*
 * Sort order constants with a lenient parser: safeValueOf("ASC") gives ASC, while null or "asc"
 * gives $UNKNOWN.
 */
package com.solvino.ccudev.graphql.type;

public enum ORDER {
  /**
   * 升正序
   */
  ASC("ASC"),

  /**
   * 降反序
   */
  DESC("DESC"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  /**
   * Holds the exact string that is sent and matched; for each constant it equals the constant's
   * name.
   */
  public final String rawValue;

  ORDER(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static ORDER safeValueOf(String rawValue) {
    for (ORDER enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
