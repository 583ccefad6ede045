/*
 * Holds the Room queries for stored maintenance plans, scoped by scooter MAC address or by group.
 * The Completable and Single results are lazy and run only when subscribed. queryAll and
 * queryLastN return plain lists and block the caller. The LiveData of unsynced rows re-emits when
 * the table changes, so setSyncToCloudViaGroupId takes a group's rows out of it.
 */
package com.solvino.sunray.model.maintenenace

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class ScooterMaintenancePlanDao {
    @Query("SELECT * FROM $TABLE_NAME")
    abstract fun queryAll(): List<ScooterMaintenancePlan>

    @Query("DELETE FROM $TABLE_NAME WHERE $MAC_ADDRESS_COLUMN = :macAddress")
    abstract fun deleteViaMacAddress(macAddress: String): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entities: List<ScooterMaintenancePlan>): Completable

    /**
     * andThen starts the insert only after the delete completes, and skips it if the delete fails.
     * An empty list just clears that scooter's plans.
     */
    fun replaceViaMacAddress(
        macAddress: String,
        entities: List<ScooterMaintenancePlan>
    ): Completable = deleteViaMacAddress(macAddress).andThen(insert(entities))

    @Query(
        "SELECT * FROM $TABLE_NAME " +
                "WHERE $MAC_ADDRESS_COLUMN = :macAddress " +
                "ORDER BY $CREATED_AT_COLUMN DESC"
    )
    abstract fun queryViaMacAddressSingle(macAddress: String): Single<List<ScooterMaintenancePlan>>

    @Query(
        "SELECT * FROM $TABLE_NAME " +
                "WHERE $MAC_ADDRESS_COLUMN = :macAddress " +
                "AND $UNIT_COLUMN = :unitName " +
                "AND $ACTION_COLUMN = :actionName " +
                "ORDER BY $CREATED_AT_COLUMN DESC " +
                "LIMIT :limit"
    )
    /**
     * unitName and actionName are matched as text against the stored columns. The default limit of
     * 1 returns only the newest plan, a limit of 3 the three newest by createdAt, and no match
     * gives an empty list.
     */
    abstract fun queryLastN(
        macAddress: String,
        unitName: String,
        actionName: String,
        limit: Int = 1
    ): List<ScooterMaintenancePlan>

    @Query("SELECT * FROM $TABLE_NAME WHERE $HAS_SYNC_TO_CLOUD_COLUMN = 0 ORDER BY $CREATED_AT_COLUMN DESC")
    abstract fun queryNotSyncToCloudLiveData(): LiveData<List<ScooterMaintenancePlan>>

    /**
     * Sets the flag and the same odoOffset on every row of the group. A groupId that matches no
     * rows completes without error.
     */
    @Query("UPDATE $TABLE_NAME SET $HAS_SYNC_TO_CLOUD_COLUMN = 1, $ODO_OFFSET_COLUMN = :odoOffset WHERE $GROUP_ID_COLUMN = :groupId")
    abstract fun setSyncToCloudViaGroupId(groupId: String, odoOffset: Int): Completable

    companion object {
        const val TABLE_NAME = "scooter_maintenance_plan"

        const val ID_COLUMN = "id"
        const val MAC_ADDRESS_COLUMN = "macAddress"
        const val GROUP_ID_COLUMN = "groupId"
        const val UNIT_COLUMN = "unitName"
        const val ACTION_COLUMN = "actionName"
        const val CREATED_AT_COLUMN = "createdAt"
        const val HAS_SYNC_TO_CLOUD_COLUMN = "hasSyncToCloud"
        const val ODO_OFFSET_COLUMN = "odoOffset"
    }
}
