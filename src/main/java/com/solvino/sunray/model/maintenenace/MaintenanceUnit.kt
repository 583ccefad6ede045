/*
 * Lists maintenance units with their stored strings and offers lookup by ordinal or by exact name,
 * falling back to INVALID.
 */
package com.solvino.sunray.model.maintenenace

import timber.log.Timber

enum class MaintenanceUnit (var rawValue: String){
    INVALID ("INVALID"),
    ENGINE_OIL("ENGINE_OIL"),
    GEAR_OIL("GEAR_OIL"),
    AIR_FILTER("AIR_FILTER"),
    OIL_FILTER("OIL_FILTER"),
    CVT_BELT("CVT_BELT"),
    COOLING_WATER("COOLING_WATER"),
    BRAKE_OIL("BRAKE_OIL"),
    DASHBOARD("dashboard");

    companion object {
        /**
         * Index 0 gives INVALID and 1 gives ENGINE_OIL; indexes outside 0..8 throw.
         */
        fun getUnit (unitIndex : Int) : MaintenanceUnit = values()[unitIndex]
        fun safeValueOf(rawValue: String): MaintenanceUnit {
            values().forEach {
                // Compares against the enum name, not rawValue, so "dashboard" fails and
                // "DASHBOARD" matches.
                if (it.name == rawValue)
                    return it
            }
            Timber.d("[MaintenanceUnit] rawValue doesn't matching any enum type, return UNKNOWN")
            return INVALID
        }
    }
}
