package com.solvino.sunray.sunrayservice.type;

/**
 * Vehicle Type
 */
public enum VehicleType {
  ELECTRICAL_BICYCLE("ELECTRICAL_BICYCLE"),

  ELECTRIC_SCOOTER("ELECTRIC_SCOOTER"),

  HIGH_POWER_ELECTRICAL_SCOOTER("HIGH_POWER_ELECTRICAL_SCOOTER"),

  ELECTRIC_CAR("ELECTRIC_CAR"),

  BICYCLE("BICYCLE"),

  GASOLINE_SCOOTER("GASOLINE_SCOOTER"),

  HIGH_POWER_GASOLINE_SCOOTER("HIGH_POWER_GASOLINE_SCOOTER"),

  GASOLINE_CAR("GASOLINE_CAR"),

  /**
   * COMMON RAW VALUE
   */
  UNKNOWN("UNKNOWN"),

  /**
   * COMMON RAW VALUE FOR UNKNOWN ENUM VALUE
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  VehicleType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Maps a raw server string to a constant. Any unmatched string, including null, returns $UNKNOWN
   * instead of throwing as valueOf would.
   */
  public static VehicleType safeValueOf(String rawValue) {
    for (VehicleType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
