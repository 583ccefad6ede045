/*
 * Compares two maintenance plan lists regardless of order: checks sizes, sorts both identically,
 * then compares the plans pair by pair.
 */
package com.solvino.sunray.model.maintenenace

fun List<ScooterMaintenancePlan>.isTheSameList(otherList: List<ScooterMaintenancePlan>): Boolean {
    if (this.size != otherList.size) {
        return false
    }
    // Identical sort keys put matching plans at the same index in both lists.
    val sortedList = this.sortedWith(compareBy({ it.unitName }, { it.actionName }, { it.remindOdo }, { it.checkPeriod }))
    val sortedOtherList = otherList.sortedWith(compareBy({ it.unitName }, { it.actionName }, { it.remindOdo }, { it.checkPeriod }))
    var result = true
    sortedList.forEachIndexed { index, scooterMaintenancePlan ->
        result = if (result && scooterMaintenancePlan.isTheSameWith(sortedOtherList[index])) {
            true
        } else {
            false
        }
    }
    return result
}
