/*
 * Holds one ride's record: rider id, distance, duration, speeds, odometer readings, times,
 * locations and device details, each mutable with a zero, empty or null default.
 */
package com.solvino.sunray.data.api.model.data

import android.location.Location

data class Mileage(
    var userId: String = "",

    var distance: Int = 0,
    var ridingDuration: Int = 0,
    var maximumSpeed: Int = 0,
    var averageSpeed: Int = 0,

    var startODO: Int = 0,
    var endODO: Int = 0,

    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var startLocation: Location? = null,
    var endLocation: Location? = null,

    var appVersion: String = "",
    var dashboardId: String = "",
    var dashboardFirmwareVersion: String = "",
    var dashboardMacAddress: String = "",
    var osInfo: String = "",
    var vinNumber: String = "",
    var phoneModel: String = "",

    var totalStopDuration : Long = 0
)
{
    fun isValid() : Boolean {

        // A default-built instance fails because an empty userId or any zero among these four
        // counters gives false; odometer, time and location fields are not checked.
        val isValid = userId.isNotEmpty()
                && distance > 0
                && ridingDuration > 0
                && maximumSpeed > 0
                && averageSpeed > 0
        return isValid

    }
}
