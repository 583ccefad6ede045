/*
 * Maps numeric scooter state codes to named states.
 */
package com.solvino.obfuscated.ble

enum class CcuScooterState(val stateValue: Int) {
    CCU_SCOOTER_OFF(0x00),
    CCU_SCOOTER_ON(0x01),
    CCU_SCOOTER_STARTING(0x02),
    CCU_SCOOTER_STATIC(0x03),
    CCU_SCOOTER_CRUISING(0x04),
    CCU_SCOOTER_FOTA(0x05),
    CCU_SCOOTER_TRANSPORT(0x06),
    CCU_SCOOTER_STALLED(0x07),
    CCU_SCOOTER_UNKNOWN(0xFF),

    ;

    companion object {

        /**
         * A code with no entry, such as 0x08, comes back as CCU_SCOOTER_UNKNOWN, just as 0xFF
         * does.
         */
        fun fromValue(value: Int): CcuScooterState {
            for (t in values()) {
                if (t.stateValue == value) {
                    return t
                }
            }
            return CCU_SCOOTER_UNKNOWN
        }
    }
}
