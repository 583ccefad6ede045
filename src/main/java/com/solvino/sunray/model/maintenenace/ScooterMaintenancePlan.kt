/*
 * Defines the Room row for one maintenance plan of a scooter, keyed by MAC address and grouped by
 * groupId. isTheSameWith compares the maintenance content of two plans and ignores id, groupId,
 * hasSyncToCloud and createdAt, so the same plan is matched whatever its sync state or when it was
 * stored.
 */
package com.solvino.sunray.model.maintenenace

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * Index column names come from the ScooterMaintenancePlanDao constants, so a renamed property must
 * keep its constant in step or the indices and queries stop matching.
 */
@Entity(
    tableName = ScooterMaintenancePlanDao.TABLE_NAME,
    indices = [
        Index(ScooterMaintenancePlanDao.MAC_ADDRESS_COLUMN),
        Index(ScooterMaintenancePlanDao.ACTION_COLUMN),
        Index(ScooterMaintenancePlanDao.UNIT_COLUMN),
        Index(ScooterMaintenancePlanDao.CREATED_AT_COLUMN),
        Index(ScooterMaintenancePlanDao.GROUP_ID_COLUMN),
        Index(ScooterMaintenancePlanDao.HAS_SYNC_TO_CLOUD_COLUMN),
        Index(ScooterMaintenancePlanDao.ODO_OFFSET_COLUMN),
    ]
)
/**
 * An id of 0 lets Room generate the key on insert. createdAt is set when the object is built, and
 * DAO queries sort by it, newest first. A null odoOffset compares equal to 0.
 */
data class ScooterMaintenancePlan(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var macAddress: String,
    var groupId: String,
    var numberOfPlan: Int,
    var latestODO: Int,
    var unitName: MaintenanceUnit,
    var actionName: MaintenanceAction,
    var remindOdo: Int,
    var checkPeriod: Int,
    var hasSyncToCloud: Boolean = false,
    var updatedDate: Long,
    var odoOffset: Int? = null,
    @ColumnInfo(index = true) val createdAt: Long = DateTime.now().millis,
) {
    // An updatedDate of 255 counts as unset and compares like 0.
    fun isTheSameWith(otherPlan: ScooterMaintenancePlan): Boolean =
        macAddress == otherPlan.macAddress &&
                numberOfPlan == otherPlan.numberOfPlan &&
                latestODO == otherPlan.latestODO &&
                unitName == otherPlan.unitName &&
                actionName == otherPlan.actionName &&
                remindOdo == otherPlan.remindOdo &&
                checkPeriod == otherPlan.checkPeriod &&
                (if (updatedDate == 255L) 0L else updatedDate) ==
                (if (otherPlan.updatedDate == 255L) 0L else otherPlan.updatedDate) &&
                (odoOffset ?: 0) == (otherPlan.odoOffset ?: 0)
}
