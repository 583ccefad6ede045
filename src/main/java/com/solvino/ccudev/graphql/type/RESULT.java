/*
 * Success or failure outcome; safeValueOf returns OK or FAIL for exact matches and $UNKNOWN for
 * any other string, including null.
 */
package com.solvino.ccudev.graphql.type;

/**
 * 成功失敗
 */
public enum RESULT {
  OK("OK"),

  FAIL("FAIL"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  RESULT(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Never throws for unrecognised input.
   */
  public static RESULT safeValueOf(String rawValue) {
    for (RESULT enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
