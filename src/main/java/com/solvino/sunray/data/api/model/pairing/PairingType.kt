/*
 * Lists the pairing kinds and maps raw strings onto them without throwing.
 */
package com.solvino.sunray.data.api.model.pairing

import timber.log.Timber

enum class PairingType {
    SOLVINO_CCU,
    SOLVINO,
    CCU,
    OTHERS,
    UNKNOWN;

    companion object {
        /**
         * Matches exact, case-sensitive constant names; for example "CCU" returns CCU, while "ccu"
         * logs a debug line and returns UNKNOWN.
         */
        fun safeValueOf(rawValue: String): PairingType {
            values().forEach { value ->
                if (value.name == rawValue) return value
            }
            Timber.d("[PairingType] rawValue doesn't matching any enum type, return UNKNOWN")
            return UNKNOWN
        }
    }
}
