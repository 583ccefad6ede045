/*
 * Names event flags as Long values, one bit each, with NO_EVENTS standing for zero.
 */
package com.solvino.obfuscated.ble

enum class CcuEventType(val flagValue: Long) {
    CCU_MAIN_BATTERY_LOST(0x00000001),
    CCU_MAIN_BATTERY_LOW_BATTERY(0x00000002),
    CCU_MAIN_BATTERY_RESUME(0x00000004),
    SCOOTER_ENTER_DIAGNOSTICS_MODE(0x00000008),
    HOST_MCU_UPGRADE_FW(0x00000100),
    MCU_UPGRADE_FW(0x00000200),
    MODEM_UPGRADE_FW(0x00000400),
    BLE_SMART_PROX_MSG(0x00010000),
    BLE_DISCONNECT_NO_AUTH(0x00020000),
    BLE_DISCONNECT_TOKEN_EXPIRED(0x00040000),

    NO_EVENTS(0x00000000);

    companion object {
        /**
         * Matches exact values only, so a value with two bits set, such as 0x00000003, maps to
         * NO_EVENTS, as does any value not listed.
         */
        fun fromValue(value: Long): CcuEventType {
            for (t in values()) {
                if (t.flagValue == value) {
                    return t
                }
            }
            return NO_EVENTS
        }
    }
}
