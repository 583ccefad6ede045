/*
 * Gives each scooter control a distinct single-bit code, with CTRL_CANCEL_ALL as zero, and looks
 * flags up by code.
 */
package com.solvino.obfuscated.ble

enum class ControlFlag constructor(val code:Int) {
    CTRL_CANCEL_ALL(0x00000000),
    CTRL_SCOOTER_IGN(0x00000001),
    CTRL_SEAT_OPEN(0x00000002),
    CTRL_WINKER(0x00000004),
    CTRL_HEADLIGHT(0x00000008),
    CTRL_HANDLE(0x00000010),
    CTRL_FUEL_CAP(0x00000020),
    CTRL_RESERVED(0x00000040),
    CTRL_SCOOTER_BMS(0x00000080),
    CTRL_BATT_BAY(0x00000100),
    CTRL_IQ_LED(0x00000200);


    companion object {
        /**
         * Only an exact match is found, so a combined code such as 0x03 returns null rather than
         * two flags.
         */
        fun fromCode(code: Int): ControlFlag? {
            return values().find { it.code == code }
        }
    }
}
