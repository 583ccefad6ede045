/*
 * Decodes a raw smart lock value in seconds, with 0 as OFF; a value not in the list, such as 90,
 * yields UNKNOWN.
 */
package com.solvino.ccu.data.model

enum class ConfigSmartLock(val value: Int) {
    OFF(0),
    SECONDS_30(30),
    SECONDS_60(60),
    SECONDS_120(120),
    SECONDS_180(180),
    UNKNOWN(0xFF);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ConfigSmartLock =
            ConfigSmartLock.values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
