/*
 * Maps raw status values to success or fail; fromCode returns null for any other value.
 */
package com.solvino.obfuscated.ble

enum class StatusCode(val code: Int) {
    STATUS_SUCCESS(0x01),
    STATUS_FAIL(0x00);

    companion object {
        fun fromCode(code: Int): StatusCode? {
            return values().find { it.code == code }
        }
    }
}
