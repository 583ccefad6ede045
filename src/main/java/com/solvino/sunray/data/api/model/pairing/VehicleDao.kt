/*
 * Room data access for Vehicle rows, with every query except getAllVehiclesLiveData filtered by
 * userId. The Rx methods do nothing until subscribed. setTargetVehicle chains three of them so
 * that, for a user, only the rows with the chosen VIN end up flagged isTarget.
 */
package com.solvino.sunray.data.api.model.pairing

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class VehicleDao {

    /**
     * With Room, a Single whose query finds no row fails with an error instead of emitting null.
     * The same holds for the other single-row lookups.
     */
    @Query("SELECT * FROM Vehicle WHERE vinNumber = :vinNumber AND userId=:userId")
    abstract fun getVehicle(vinNumber: String, userId: String): Single<Vehicle?>

    @Query("SELECT * FROM Vehicle WHERE dashboardId = :dashboardId AND userId=:userId")
    abstract fun getVehicleByDashboardId(dashboardId: String, userId: String): Single<Vehicle?>

    @Query("SELECT * FROM Vehicle WHERE dashboardMacAddress = :macAddress AND userId=:userId")
    abstract fun getVehicleByAddress(macAddress: String, userId: String): Single<Vehicle?>

    @Query("SELECT * FROM Vehicle WHERE isTarget = 1 AND userId=:userId")
    abstract fun getTargetVehicle(userId: String): Single<Vehicle>

    @Query("SELECT * FROM Vehicle WHERE userId=:userId")
    abstract fun getVehicles(userId: String): Single<List<Vehicle>>

    /**
     * Returns every user's vehicles and emits again whenever the Vehicle table changes.
     */
    @Query("SELECT * FROM Vehicle")
    abstract fun getAllVehiclesLiveData(): LiveData<List<Vehicle>>

    @Query("DELETE FROM Vehicle WHERE vinNumber = :vinNumber AND userId=:userId")
    abstract fun delete(vinNumber: String, userId: String): Completable

    /**
     * A new row is inserted when id is 0. An existing id is replaced. The Single emits the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSingle(vehicle: Vehicle): Single<Long>

    @Query("UPDATE Vehicle SET isTarget = 1 WHERE vinNumber = :vinNumber AND userId=:userId")
    abstract fun targetToVehicle(vinNumber: String, userId: String): Completable

    @Query("UPDATE Vehicle SET isTarget = 0 WHERE userId=:userId")
    abstract fun removeAllTargetVehicle(userId: String): Completable

    /**
     * Clearing comes first, so a vehicle targeted earlier cannot stay targeted. If no row matches
     * the VIN, getTargetVehicle finds nothing and the returned Single fails.
     */
    fun setTargetVehicle(vehicle: Vehicle): Single<Vehicle> {
        return removeAllTargetVehicle(vehicle.userId)
            .andThen(targetToVehicle(vehicle.vinNumber, vehicle.userId))
            .andThen(getTargetVehicle(vehicle.userId)
                .map {
                    // Changes and returns the caller's own object rather than the row that was
                    // read back.
                    vehicle.isTarget = it.isTarget
                    vehicle
                }
            )
    }
}
