/*
 * Lists the issue categories, each with the exact string the server uses for it, plus $UNKNOWN as
 * a fallback.
 */
package com.solvino.sunray.sunrayservice.type;

public enum IssueType {
  VEHICLE(
      "VEHICLE"
  ),

  APP(
      "APP"
  ),

  MAP(
      "MAP"
  ),

  OTHER(
      "OTHER"
  ),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN(
      "$UNKNOWN"
  );

  private final String rawValue;

  IssueType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Case-sensitive scan over every constant. A null or unmatched value such as "vehicle" yields
   * $UNKNOWN instead of throwing.
   */
  public static IssueType safeValueOf(String rawValue) {
    for (IssueType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
