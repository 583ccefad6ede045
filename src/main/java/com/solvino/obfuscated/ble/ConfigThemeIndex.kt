/*
 * Maps integer codes 1 to 4 to theme indexes. fromCode returns UNKNOWN (255) for any other code;
 * for example, fromCode(0) gives UNKNOWN.
 */
package com.solvino.obfuscated.ble

enum class ConfigThemeIndex(val code: Int) {

    INDEX_1(1),

    INDEX_2(2),

    INDEX_3(3),

    INDEX_4(4),

    UNKNOWN(255);

    companion object {

        @JvmStatic
        fun fromCode(code: Int): ConfigThemeIndex {
            for (themeIndex in ConfigThemeIndex.values()) {
                if (themeIndex.code == code) {
                    return themeIndex
                }
            }

            return UNKNOWN
        }
    }
}
