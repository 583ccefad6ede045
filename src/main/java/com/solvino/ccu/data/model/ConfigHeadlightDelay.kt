/*
 * Decodes a raw headlight delay of 5, 10 or 15 seconds; any other value, such as 20, yields
 * UNKNOWN.
 */
package com.solvino.ccu.data.model

enum class ConfigHeadlightDelay(val value: Int) {
    SECONDS_5(5),
    SECONDS_10(10),
    SECONDS_15(15),
    UNKNOWN(0xFF);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ConfigHeadlightDelay =
            ConfigHeadlightDelay.values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
