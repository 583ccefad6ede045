/*
 * Lists the journey event kinds, each tied to the server's exact spelling, with $UNKNOWN as the
 * fallback.
 */
package com.solvino.sunray.sunrayservice.type;

/**
 * Event of journey.
 */
public enum JourneyEvent {
  LIKESCOUNTEVENT(
      "LikesCountEvent"
  ),

  COMMENTSCOUNTEVENT(
      "CommentsCountEvent"
  ),

  COLLECTSCOUNTEVENT(
      "CollectsCountEvent"
  ),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN(
      "$UNKNOWN"
  );

  private final String rawValue;

  JourneyEvent(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Matches on the raw spelling, not the constant name. "LikesCountEvent" gives LIKESCOUNTEVENT,
   * while "LIKESCOUNTEVENT" or null give $UNKNOWN.
   */
  public static JourneyEvent safeValueOf(String rawValue) {
    for (JourneyEvent enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
