/*
 * Lists battery kinds as GraphQL enum values, each with the exact string used on the wire.
 */
package com.solvino.ccudev.graphql.type;

public enum BATTERY_TYPE {
  IONEX_SELF_USED("IONEX_SELF_USED"),

  IONEX_SHARED("IONEX_SHARED"),

  CORE("CORE"),

  TWO_AH_CHILD("TWO_AH_CHILD"),

  FIFTEEN_AH_MOTHER("FIFTEEN_AH_MOTHER"),

  EIGHTEEN_AH_MOTHER("EIGHTEEN_AH_MOTHER"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  BATTERY_TYPE(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Exact, case-sensitive match on rawValue; null or unlisted strings, such as a lowercase "core",
   * return $UNKNOWN.
   */
  public static BATTERY_TYPE safeValueOf(String rawValue) {
    for (BATTERY_TYPE enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
