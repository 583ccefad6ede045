/*
 * Maps the server's document event strings, such as "DocAdd", to constants, with safeValueOf
 * falling back to $UNKNOWN for anything else.
 */
package com.solvino.sunray.sunrayservice.type;

/**
 * docEvent Enum
 */
public enum DocEvent {
  DOCADD("DocAdd"),

  DOCDELETE("DocDelete"),

  DOCUPDATE("DocUpdate"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  DocEvent(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Exact, case-sensitive match: "docadd" or null yields $UNKNOWN.
   */
  public static DocEvent safeValueOf(String rawValue) {
    for (DocEvent enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
