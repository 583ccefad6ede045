/*
 * Lists the fields a maintenance record can be ordered by; each raw string equals the constant
 * name, and safeValueOf returns $UNKNOWN for any other string, null included.
 */
package com.solvino.sunray.sunrayservice.type;

public enum MaintenanceRecordField {
  CREATED_AT("CREATED_AT"),

  FINISHED_AT("FINISHED_AT"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  MaintenanceRecordField(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static MaintenanceRecordField safeValueOf(String rawValue) {
    for (MaintenanceRecordField enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
