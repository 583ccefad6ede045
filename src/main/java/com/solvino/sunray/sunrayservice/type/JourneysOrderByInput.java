/*
 * Lists sort orders by creation time, publish time and popularity score, each paired with its raw
 * string; safeValueOf scans values() in declaration order for an exact, case-sensitive match.
 */
package com.solvino.sunray.sunrayservice.type;

public enum JourneysOrderByInput {
  CREATEDAT_ASC("createdAt_ASC"),

  CREATEDAT_DESC("createdAt_DESC"),

  PUBLISHEDAT_ASC("publishedAt_ASC"),

  PUBLISHEDAT_DESC("publishedAt_DESC"),

  POPULARSCORE_DESC("popularScore_DESC"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  JourneysOrderByInput(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * The string "$UNKNOWN" also resolves to $UNKNOWN, through the scan rather than the fallback.
   */
  public static JourneysOrderByInput safeValueOf(String rawValue) {
    for (JourneysOrderByInput enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
