/*
 * Enum of vehicle event codes, each holding the exact string used on the wire, with a lenient
 * lookup for decoding incoming values.
 */
package com.solvino.ccudev.graphql.type;

public enum VehicleEventCode {
  ALL("ALL"),
  REBOOT("REBOOT"),
  TRAILER_START("TRAILER_START"),
  TRAILER_END("TRAILER_END"),
  EMERGENCY_SPEED_UP("EMERGENCY_SPEED_UP"),
  EMERGENCY_SLOW_DOWN("EMERGENCY_SLOW_DOWN"),
  EMERGENCY_TURN("EMERGENCY_TURN"),
  SLEEP("SLEEP"),
  WAKEUP("WAKEUP"),
  GPS_LONG_TIME_NO_LOCATION("GPS_LONG_TIME_NO_LOCATION"),
  COLLISION("COLLISION"),
  TURN_OFF_SHAKE("TURN_OFF_SHAKE"),
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  VehicleEventCode(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Scans the constants in order, comparing raw strings; null or unmatched input, such as "reboot"
   * in lower case, yields $UNKNOWN instead of throwing as valueOf would.
   */
  public static VehicleEventCode safeValueOf(String rawValue) {
    for (VehicleEventCode enumValue : VehicleEventCode.values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
