/*
 * Gender values whose raw strings equal their constant names, plus $UNKNOWN as a fallback for
 * values this client does not know.
 */
package com.solvino.sunray.sunrayservice.type;

/**
 * Gender Enums
 */
public enum Gender {
  MALE("MALE"),

  FEMALE("FEMALE"),

  NOT_SPECIFIED("NOT_SPECIFIED"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Gender(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Null or unrecognized input returns $UNKNOWN instead of throwing.
   */
  public static Gender safeValueOf(String rawValue) {
    for (Gender enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
