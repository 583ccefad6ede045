/*
 * Decodes raw audio theme indexes 1 to 4 to constants; fromValue returns UNKNOWN for anything
 * else, such as 0 or 5.
 */
package com.solvino.ccu.data.model

enum class ConfigAudioThemeIndex(val value: Int) {
    INDEX_1(1),
    INDEX_2(2),
    INDEX_3(3),
    INDEX_4(4),
    UNKNOWN(0xFF);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ConfigAudioThemeIndex =
            ConfigAudioThemeIndex.values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
