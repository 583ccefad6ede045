/*
 * Maps the codes 0, 1 and 2 to door sides by linear search. Any other code, such as 3, returns
 * null rather than UNKNOWN.
 */
package com.solvino.obfuscated.ble

enum class DoorSide constructor(val code: Int) {
    UNKNOWN(0x00),
    LEFT(0x01),
    RIGHT(0x02);

    companion object DoorSideLookup {

        fun fromCode(code: Int): DoorSide? {
            for (mode in values()) {
                if (mode.code == code) {
                    return mode
                }
            }
            return null
        }
    }
}
