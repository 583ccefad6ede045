package com.solvino.sunray.scooter.handler

import com.solvino.sunray.data.api.asMaintenancePlanDetails
import com.solvino.sunray.data.api.asScooterMaintenancePlanList
import com.solvino.sunray.model.maintenenace.MaintenanceStatusMediator
import com.solvino.sunray.model.maintenenace.ScooterMaintenancePlan
import com.solvino.sunray.model.maintenenace.isTheSameList

/**
 * True only when this non-empty list matches the plan list rebuilt from the mediator. A null
 * mediator, an empty list or a size mismatch gives false.
 */
fun List<ScooterMaintenancePlan>.sameWith(mediator: MaintenanceStatusMediator?): Boolean {
    if (mediator == null) {
        return false
    }
    if (this.isEmpty() || this.size != mediator.itemsStatus.size) {
        return false
    }
    val newPlanList: List<ScooterMaintenancePlan> =
        mediator.asMaintenancePlanDetails().asScooterMaintenancePlanList(
            mediator.latestDashboardMAC,
            mediator.latestODO - mediator.offset,
            "",
            mediator.offset
        )
    return this.isTheSameList(newPlanList)
}
