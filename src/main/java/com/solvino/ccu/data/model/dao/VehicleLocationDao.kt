/*
 * Declares reactive storage for VehicleLocation entries: read them all as one list, clear them
 * all, or insert-replace one.
 */
package com.solvino.ccu.data.model.dao

import com.solvino.ccu.data.model.VehicleLocation
import io.reactivex.Completable
import io.reactivex.Single

interface VehicleLocationDao {
    fun getVehicleLocations(): Single<List<VehicleLocation>>

    fun deleteAll(): Completable

    fun insertReplace(vehicleLocation: VehicleLocation?): Completable
}
