/*
 * Carries a vehicle's maintenance plan details with an update time and odometer, defaulting to
 * empty and zero.
 */
package com.solvino.sunray.model.maintenenace

import com.solvino.sunray.cmu.service.task.utils.CommonStruct

data class ScooterMaintenanceStatus(
    var vinNumber: String,
    var maintenancePlans: List<CommonStruct.MaintenancePlanDetail> = arrayListOf(),
    var updatedAt: Long = 0,
    var latestODO: Int = 0
)
