/*
 * Decodes a raw 0 or 1 as OFF or ON; fromValue(2) yields UNKNOWN.
 */
package com.solvino.ccu.data.model

enum class ConfigOnOff(val value: Int) {
    OFF(0),
    ON(1),
    UNKNOWN(0xFF);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ConfigOnOff =
            ConfigOnOff.values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
