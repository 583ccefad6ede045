/*
 * Names the client applications as GraphQL enum values, each constant carrying the exact string
 * sent on the wire.
 */
package com.solvino.ccudev.graphql.type;

public enum AppName {
  GENERAL("GENERAL"),

  OQC("OQC"),

  DEVELOP_TOOL("DEVELOP_TOOL"),

  FOTA_WEB("FOTA_WEB"),

  KYMCO_SERVER("KYMCO_SERVER"),

  ATR("ATR"),

  OPERATION_SERVER("OPERATION_SERVER"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  AppName(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Scans values() for an exact rawValue match; null or unrecognized strings return $UNKNOWN
   * instead of throwing as valueOf would.
   */
  public static AppName safeValueOf(String rawValue) {
    for (AppName enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
