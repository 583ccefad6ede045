/*
 * Lists configuration kinds, each with a fixed integer code; code 2 is not used by any constant.
 */
package com.solvino.obfuscated.ble;

public enum CcuConfigType {
    USER_LIGHT_EFFECT(0),
    USER_HEAD_LIGHT_DELAY(1),
    USER_SMART_LOCK(3),
    USER_SMART_START(4),
    CCU_AUDIO_CONFIG(5);

    public final int code;

    CcuConfigType(int code) {
        this.code = code;
    }
}
