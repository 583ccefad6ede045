/*
 * Names the maintenance items as constants, each tied to a lowercase raw string; rawValue gives
 * that string and safeValueOf maps a string back, falling to $UNKNOWN when nothing matches
 * exactly.
 */
package com.solvino.sunray.sunrayservice.type;

public enum MaintenanceItemName {
  ENGINE_OIL("engine_oil"),

  GEAR_OIL("gear_oil"),

  AIR_FILTER("air_filter"),

  OIL_FILTER("oil_filter"),

  CVT_BELT("cvt_belt"),

  COOLING_WATER("cooling_water"),

  BRAKE_OIL("brake_oil"),

  DASHBOARD("dashboard"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  MaintenanceItemName(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static MaintenanceItemName safeValueOf(String rawValue) {
    for (MaintenanceItemName enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
