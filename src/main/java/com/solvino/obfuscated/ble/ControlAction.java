/*
 * Actions a control command can carry, with UNKNOWN for anything else.
 */
package com.solvino.obfuscated.ble;

/**
 * 車控命令的動作
 */
public enum ControlAction {
    ACTION_ON,
    ACTION_OFF,
    ACTION_OPEN,
    ACTION_CLOSE,
    ACTION_BOTH_ON,
    ACTION_LEFT_ON,
    ACTION_RIGHT_ON,
    ACTION_LOCK,
    ACTION_UNLOCK,
    UNKNOWN
}
