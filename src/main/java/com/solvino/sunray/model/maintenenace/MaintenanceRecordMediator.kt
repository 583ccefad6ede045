/*
 * Holds one maintenance record: vehicle and dashboard, unit and action, expected and finished
 * odometer readings, and timestamps.
 */
package com.solvino.sunray.model.maintenenace

data class MaintenanceRecordMediator (
    var vinNumber : String = "",
    var dashboardMacAddress: String = "",
    var unitName : MaintenanceUnit = MaintenanceUnit.INVALID,
    var actionName: MaintenanceAction = MaintenanceAction.INVALID,
    var expectedODO: Int = 0,
    var finishedODO: Int = 0,
    var finishedAt: Long = 0L,
    var createdAt: Long = 0L
){
}
