package com.solvino.ccudev.graphql.type;

/**
 * 排序方式 ASC:升冪 / Ascending DESC:降冪 / Descending
 */
public enum OrderDirection {
  ASC("ASC"),

  DESC("DESC"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  OrderDirection(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * TripOrder sends rawValue of this enum. Lookup is exact and case-sensitive, and unmatched or
   * null input yields $UNKNOWN.
   */
  public static OrderDirection safeValueOf(String rawValue) {
    for (OrderDirection enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
