/*
 * Maps battery slots to numeric codes; safeValueOf matches by exact, case-sensitive constant name,
 * so "left" returns UNKNOWN.
 */
package com.solvino.ccu.data.model

enum class BatteryPosition(val value: Int) {
    UNKNOWN(0),
    LEFT (1),
    RIGHT (2);

    companion object {
        fun safeValueOf(posString: String): BatteryPosition {
            for (pos in values()) {
                if (posString == pos.name) {
                    return pos
                }
            }
            return UNKNOWN
        }
    }
}
