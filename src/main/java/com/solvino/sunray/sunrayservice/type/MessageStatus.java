/*
 * Lists the states a message can be in, each paired with its raw string, and maps a raw string
 * back to its state through safeValueOf.
 */
package com.solvino.sunray.sunrayservice.type;

public enum MessageStatus {
  QUEUED("QUEUED"),

  SENDING("SENDING"),

  SENT("SENT"),

  DELIVERED("DELIVERED"),

  UNDELIVERED("UNDELIVERED"),

  FAILED("FAILED"),

  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  MessageStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * The comparison is exact and case-sensitive, so "sent", null or any status not listed here
   * yields $UNKNOWN.
   */
  public static MessageStatus safeValueOf(String rawValue) {
    for (MessageStatus enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
