/*
 * Represents a bound or unbound state as a GraphQL enum whose constants carry their wire strings.
 */
package com.solvino.ccudev.graphql.type;

public enum BIND_STATE {
  BIND("BIND"),

  UNBIND("UNBIND"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  BIND_STATE(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Any string other than "BIND" or "UNBIND", including null, maps to $UNKNOWN.
   */
  public static BIND_STATE safeValueOf(String rawValue) {
    for (BIND_STATE enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
