/*
 * Enumerates the pairing failure codes and converts raw strings back to constants, falling back to
 * $UNKNOWN for anything unmatched.
 */
package com.solvino.ccudev.graphql.type;

/**
 * 配對失敗訊息代碼
 */
public enum FAILURE_CONNECT_CODE {
  SIM_VEHICLE_NOT_FOUND("SIM_VEHICLE_NOT_FOUND"),

  VEHICLE_UNAVAILABLE("VEHICLE_UNAVAILABLE"),

  BOUND_BY_SELF("BOUND_BY_SELF"),

  BOUND_BY_OTHER("BOUND_BY_OTHER"),

  VEHICLE_NOT_BOUND_TO_SELF("VEHICLE_NOT_BOUND_TO_SELF"),

  SIM_VEHICLE_UNBIND("SIM_VEHICLE_UNBIND"),

  INPUT_SCANNER_CODE_BE_REQUIRED("INPUT_SCANNER_CODE_BE_REQUIRED"),

  INPUT_CHOOSE_ONE_NOT_BOTH("INPUT_CHOOSE_ONE_NOT_BOTH"),

  VEHICLE_NOT_BOUND_BY_ANYONE("VEHICLE_NOT_BOUND_BY_ANYONE"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  FAILURE_CONNECT_CODE(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Scans values() in declaration order and returns the first constant whose rawValue equals the
   * argument; a null or differently cased string matches nothing and gives $UNKNOWN.
   */
  public static FAILURE_CONNECT_CODE safeValueOf(String rawValue) {
    for (FAILURE_CONNECT_CODE enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
