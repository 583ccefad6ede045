/*
 * Lists named states, each pairing a ControlFlag with a numeric value, and each flag has an off
 * entry at zero. Apart from zero, the values are distinct powers of two, so each flag's non-zero
 * state sits on its own bit. The companion lookup maps a flag and value back to an entry.
 */
package com.solvino.obfuscated.ble

import com.solvino.obfuscated.ble.ControlFlag.*

enum class ComponentData(
    val controlType: ControlFlag,
    val stateValue: Long
) {
    // The only entry for CTRL_CANCEL_ALL, with value 0.
    STATE_CANCEL_ALL_IGNORE(CTRL_CANCEL_ALL, 0),

    STATE_SCOOTER_IGN_OFF(CTRL_SCOOTER_IGN, 0),
    STATE_SCOOTER_IGN_ON(CTRL_SCOOTER_IGN, 1),

    STATE_SEAT_CLOSE(CTRL_SEAT_OPEN, 0),
    STATE_SEAT_OPEN(CTRL_SEAT_OPEN, 2),

    STATE_WINKER_OFF(CTRL_WINKER, 0),
    STATE_WINKER_ON(CTRL_WINKER, 4),

    STATE_HEADLIGHT_OFF(CTRL_HEADLIGHT, 0),
    STATE_HEADLIGHT_ON(CTRL_HEADLIGHT, 8),

    STATE_HANDLE_UNLOCK(CTRL_HANDLE, 0),
    STATE_HANDLE_LOCK(CTRL_HANDLE, 16),

    STATE_FUEL_CAP_CLOSE(CTRL_FUEL_CAP, 0),
    STATE_FUEL_CAP_OPEN(CTRL_FUEL_CAP, 32),

    STATE_SCOOTER_BMS_OFF(CTRL_SCOOTER_BMS, 0),
    STATE_SCOOTER_BMS_ON(CTRL_SCOOTER_BMS, 128),

    STATE_BATT_BAY_CLOSE(CTRL_BATT_BAY, 0),
    STATE_BATT_BAY_OPEN(CTRL_BATT_BAY, 256),

    STATE_IQ_LED_OFF(CTRL_IQ_LED, 0),
    STATE_IQ_LED_ON(CTRL_IQ_LED, 512),
    ;

    companion object {
        // Finds the state matching both the control type and its value, or null if none does.
        fun findState(controlType: ControlFlag, stateValue: Long): ComponentData? {
            // This is a linear scan in declaration order, and both fields must match because zero
            // is shared by many flags: (CTRL_WINKER, 4) gives STATE_WINKER_ON, but (CTRL_WINKER,
            // 2) gives null.
            values().forEach { state ->
                if (state.controlType == controlType && state.stateValue == stateValue) {
                    return state
                }
            }
            return null
        }
    }
}
