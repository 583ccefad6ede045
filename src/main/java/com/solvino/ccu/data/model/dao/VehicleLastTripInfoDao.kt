/*
 * Declares reactive storage for VehicleLastTripInfo records keyed by VIN. They can be listed in
 * two ways, fetched by trip id, written one at a time, or pruned per VIN.
 */
package com.solvino.ccu.data.model.dao

import com.solvino.ccu.data.model.VehicleLastTripInfo
import io.reactivex.Completable
import io.reactivex.Single

interface VehicleLastTripInfoDao {
    fun getVehicleLastTripInfoList(vinNumber: String): Single<List<VehicleLastTripInfo>>

    /**
     * The trip id alone is not the lookup key; the VIN is needed as well.
     */
    fun getVehicleLastTripInfoByTripId(vinNumber: String, tripId: Int): Single<VehicleLastTripInfo>

    fun getVehicleTripInfoList(vinNumber: String): Single<List<VehicleLastTripInfo>>

    fun insertReplace(vehicleLastTripInfo: VehicleLastTripInfo?): Completable
    fun delete(vehicleLastTripInfo: VehicleLastTripInfo?): Completable

    /**
     * The implementation decides which of the VIN's records count as incomplete.
     */
    fun deleteIncompleteTripInfo(vinNumber: String): Completable
}
