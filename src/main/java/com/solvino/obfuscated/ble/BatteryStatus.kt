/*
 * Maps a status code to one of four single-bit battery states by exact match, so a combined value
 * such as 0x0003 returns null.
 */
package com.solvino.obfuscated.ble

enum class BatteryStatus constructor(val code: Int) {
    CHARGING(0x0001),
    LOW_BATTERY(0x0002),
    BATTERY_LOST_OR_BAY_OPEN(0x0004),
    DISCHARGING(0x0008);

    companion object BatteryStatusLookup {

        fun fromCode(code: Int): BatteryStatus? {
            for (mode in values()) {
                if (mode.code == code) {
                    return mode
                }
            }
            return null
        }
    }
}
