package com.solvino.ccudev.graphql.type;

/**
 * Properties by which the connections can be ordered.
 */
public enum TripOrderField {
  STARTED_AT("STARTED_AT"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  TripOrderField(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * STARTED_AT is the only sort key. Any other string, or null, comes back as $UNKNOWN.
   */
  public static TripOrderField safeValueOf(String rawValue) {
    for (TripOrderField enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
