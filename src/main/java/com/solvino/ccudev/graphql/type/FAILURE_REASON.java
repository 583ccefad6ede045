/*
 * Lists failure reason codes and maps a raw string to its constant, returning $UNKNOWN when the
 * string matches none, so unexpected values never raise an exception.
 */
package com.solvino.ccudev.graphql.type;

/**
 * 失敗原因代碼
 */
public enum FAILURE_REASON {
  DEVICE_NOT_ONLINE("DEVICE_NOT_ONLINE"),

  TIME_OUT("TIME_OUT"),

  INVALID_COMMAND("INVALID_COMMAND"),

  INVALID_IMEI("INVALID_IMEI"),

  RETRY_OUT("RETRY_OUT"),

  HOST_MCU_NOT_RECEIVE("HOST_MCU_NOT_RECEIVE"),

  HOST_MCU_ERROR("HOST_MCU_ERROR"),

  GOSUNCN_SERVER_ERROR("GOSUNCN_SERVER_ERROR"),

  CCU_HANDLING("CCU_HANDLING"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  FAILURE_REASON(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Linear scan with exact matching: "TIME_OUT" returns TIME_OUT while "TIMEOUT" returns $UNKNOWN.
   */
  public static FAILURE_REASON safeValueOf(String rawValue) {
    for (FAILURE_REASON enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
