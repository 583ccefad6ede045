/*
 * Maps raw switch codes to states by linear scan; any unmatched code, such as 7, becomes UNKNOWN.
 */
package com.solvino.obfuscated.ble

import kotlin.jvm.JvmStatic

enum class SwitchState(val code: Int) {
    OFF(0),
    ON(1),
    UNKNOWN(255);


    companion object {

        @JvmStatic
        fun fromCode(code: Int): SwitchState { for (value in values()) { if (value.code == code) { return value
        } }
            return UNKNOWN
        }
    }
}
