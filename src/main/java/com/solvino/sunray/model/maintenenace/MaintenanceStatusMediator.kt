/*
 * Holds a vehicle's maintenance status, a list of per-item states, plus latest odometer and
 * dashboard details.
 */
package com.solvino.sunray.model.maintenenace

import org.joda.time.DateTime

/**
 * latestDashboardMAC has no default, so every construction must pass it; updatedAt is fixed to the
 * current time in milliseconds at construction.
 */
data class MaintenanceStatusMediator (
    var vinNumber: String = "",
    var itemsStatus: MutableList<ItemStatusMediator> = mutableListOf(),
    var latestODO : Int = 0,
    var latestDashboardMAC: String,
    var previousDashboardMAC: String = "",
    var offset: Int = 0,
    val updatedAt: Long = DateTime.now().millis
) {
    data class ItemStatusMediator (
        var unit: MaintenanceUnit,
        var action: MaintenanceAction,
        var nextMaintenanceODO: Int,
        var checkPeriod: Int,
        var finishedAt: Long)
}
