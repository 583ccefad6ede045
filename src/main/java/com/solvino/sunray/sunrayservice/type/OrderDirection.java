/*
 * Maps the raw strings ASC and DESC to constants, with $UNKNOWN as fallback.
 */
package com.solvino.sunray.sunrayservice.type;

public enum OrderDirection {
  ASC("ASC"),
  DESC("DESC"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  OrderDirection(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * The match is linear and case-sensitive, so "asc" or null yields $UNKNOWN instead of throwing.
   */
  public static OrderDirection safeValueOf(String rawValue) {
    for (OrderDirection enumValue: values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
