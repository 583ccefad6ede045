/*
 * Pairs each control and UI action with the raw action code for it. Codes repeat across controls,
 * so only the control and action together identify an entry.
 */
package com.solvino.obfuscated.ble

/**
 * code is only meaningful with controlType: 0x01 means ON for CTRL_HEADLIGHT but LOCK for
 * CTRL_HANDLE.
 */
enum class ControlActionCode(val code: Int, val controlType: ControlFlag, val uiAction: ControlAction) {
    /**
     * Uses ControlAction.UNKNOWN, so a lookup of CTRL_CANCEL_ALL with UNKNOWN returns this entry.
     */
    ACTION_CANCEL_ALL_IGNORE(0x00, ControlFlag.CTRL_CANCEL_ALL, ControlAction.UNKNOWN),
    ACTION_SCOOTER_IGN_OFF(0x00, ControlFlag.CTRL_SCOOTER_IGN, ControlAction.ACTION_OFF),
    ACTION_SCOOTER_IGN_ON(0x01, ControlFlag.CTRL_SCOOTER_IGN, ControlAction.ACTION_ON),
    ACTION_SEAT_OPEN(0x01, ControlFlag.CTRL_SEAT_OPEN, ControlAction.ACTION_OPEN),
    ACTION_WINKER_OFF(0x00, ControlFlag.CTRL_WINKER, ControlAction.ACTION_OFF),
    ACTION_WINKER_LEFT_ON(0x01, ControlFlag.CTRL_WINKER, ControlAction.ACTION_LEFT_ON),
    ACTION_WINKER_RIGHT_ON(0x02, ControlFlag.CTRL_WINKER, ControlAction.ACTION_RIGHT_ON),
    ACTION_WINKER_BOTH_ON(0x03, ControlFlag.CTRL_WINKER, ControlAction.ACTION_BOTH_ON),
    ACTION_HEADLIGHT_OFF(0x00, ControlFlag.CTRL_HEADLIGHT, ControlAction.ACTION_OFF),
    ACTION_HEADLIGHT_ON(0x01, ControlFlag.CTRL_HEADLIGHT, ControlAction.ACTION_ON),
    ACTION_HANDLE_UNLOCK(0x00, ControlFlag.CTRL_HANDLE, ControlAction.ACTION_UNLOCK),
    ACTION_HANDLE_LOCK(0x01, ControlFlag.CTRL_HANDLE, ControlAction.ACTION_LOCK),
    ACTION_FUEL_CAP_OPEN(0x01, ControlFlag.CTRL_FUEL_CAP, ControlAction.ACTION_OPEN),
    ACTION_SCOOTER_BMS_ON(0x01, ControlFlag.CTRL_SCOOTER_BMS, ControlAction.ACTION_ON),
    ACTION_BATT_BAY_CLOSE(0x00, ControlFlag.CTRL_BATT_BAY, ControlAction.ACTION_CLOSE),
    ACTION_BATT_BAY_OPEN(0x01, ControlFlag.CTRL_BATT_BAY, ControlAction.ACTION_OPEN),
    ACTION_IQ_LED_OFF(0x00, ControlFlag.CTRL_IQ_LED, ControlAction.ACTION_OFF),
    ACTION_IQ_LED_ON(0x01, ControlFlag.CTRL_IQ_LED, ControlAction.ACTION_ON)
    ;
    companion object {
        fun findByControlAndAction(controlType: ControlFlag, uiAction: ControlAction): ControlActionCode? {
            // No control and action pair is listed twice, so the first match is the only one. For
            // example, (CTRL_WINKER, ACTION_RIGHT_ON) yields the 0x02 entry, while
            // (CTRL_SEAT_OPEN, ACTION_CLOSE) yields null because only opening is defined.
            return values().firstOrNull { it.controlType == controlType && it.uiAction == uiAction }
        }
    }
}
