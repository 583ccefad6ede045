/*
 * Lists the states a command can be reported in and turns a raw status string back into a
 * constant; any string that matches no raw value, including null, becomes $UNKNOWN instead of
 * throwing.
 */
package com.solvino.ccudev.graphql.type;

/**
 * 命令狀態
 */
public enum CommandState {
  SERVER_RECEIVE("SERVER_RECEIVE"),

  COMM_SERVER_RECIEVE("COMM_SERVER_RECIEVE"),

  COMM_SERVER_FAILS_TO_RECEIVE("COMM_SERVER_FAILS_TO_RECEIVE"),

  RETRY("RETRY"),

  CCU_RECEIVE("CCU_RECEIVE"),

  CCU_FAILS_TO_RECEIVE("CCU_FAILS_TO_RECEIVE"),

  CCU_FAILS_TO_EXECUTE_COMMAND("CCU_FAILS_TO_EXECUTE_COMMAND"),

  CCU_FINISH_COMMAND("CCU_FINISH_COMMAND"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  CommandState(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Matching is exact and case-sensitive, so "retry" yields $UNKNOWN.
   */
  public static CommandState safeValueOf(String rawValue) {
    for (CommandState enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
