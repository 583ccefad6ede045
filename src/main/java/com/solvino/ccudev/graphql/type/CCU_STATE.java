/*
 * Enumerates the vehicle states known to the GraphQL schema, each constant holding its wire
 * string.
 */
package com.solvino.ccudev.graphql.type;

public enum CCU_STATE {
  SCOOTER_OFF("SCOOTER_OFF"),

  SCOOTER_ON("SCOOTER_ON"),

  SCOOTER_STARTING("SCOOTER_STARTING"),

  SCOOTER_STATIC("SCOOTER_STATIC"),

  SCOOTER_CRUISING("SCOOTER_CRUISING"),

  SCOOTER_FOTA("SCOOTER_FOTA"),

  SCOOTER_TRANSPORT("SCOOTER_TRANSPORT"),

  SCOOTER_STALLED("SCOOTER_STALLED"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  CCU_STATE(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Compares exact strings across all nine constants; any value not listed, or null, becomes
   * $UNKNOWN instead of raising an exception.
   */
  public static CCU_STATE safeValueOf(String rawValue) {
    for (CCU_STATE enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
