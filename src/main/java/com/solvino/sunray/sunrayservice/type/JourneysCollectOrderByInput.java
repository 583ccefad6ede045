/*
 * Maps the two sort orders over creation time to and from their raw strings: rawValue gives the
 * string to send and safeValueOf turns a received string back into a constant.
 */
package com.solvino.sunray.sunrayservice.type;

public enum JourneysCollectOrderByInput {
  CREATEDAT_ASC("createdAt_ASC"),

  CREATEDAT_DESC("createdAt_DESC"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  JourneysCollectOrderByInput(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static JourneysCollectOrderByInput safeValueOf(String rawValue) {
    for (JourneysCollectOrderByInput enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    // Reached for null, for a case difference and for any string not listed above.
    return $UNKNOWN;
  }
}
