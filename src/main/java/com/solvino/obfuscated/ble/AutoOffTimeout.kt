/*
 * Maps an auto-off delay in seconds to a named timeout.
 */
package com.solvino.obfuscated.ble

enum class AutoOffTimeout(val seconds : Int) {
    OFF(0),
    SECONDS_30(30),
    SECONDS_60(60),
    SECONDS_120(120),
    SECONDS_180(180),
    UNKNOWN(255);

    companion object {
        @JvmStatic
        fun fromSeconds(seconds : Int): AutoOffTimeout {
            // Any value without an exact match, such as 45, falls back to UNKNOWN instead of
            // failing.
            return values().firstOrNull { it.seconds == seconds } ?: UNKNOWN
        }
    }
}
