/*
 * Pairs each of five one-letter constants with an identical raw string; safeValueOf matches a
 * string exactly and falls back to $UNKNOWN for anything else, null included.
 */
package com.solvino.sunray.sunrayservice.type;

public enum MaintenanceType {
  I("I"),

  R("R"),

  A("A"),

  C("C"),

  T("T"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  MaintenanceType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static MaintenanceType safeValueOf(String rawValue) {
    for (MaintenanceType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
