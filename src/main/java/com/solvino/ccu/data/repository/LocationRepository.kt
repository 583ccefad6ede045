/*
 * Declares location storage and lookup. Mobile and vehicle locations each have a local list read,
 * a single save and a delete-all, with writes reporting only completion. Per-vehicle reads cover
 * the current location, a bounded history and a continuous Flowable stream.
 */
package com.solvino.ccu.data.repository

import com.solvino.ccu.data.model.MobileLocation
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleLocation
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface LocationRepository {

    fun getLocalMobileLocations(): Single<List<MobileLocation>>

    fun saveLocalMobileLocation(mobileLocation: MobileLocation): Completable

    fun deleteAllLocalMobileLocations(): Completable

    fun getLocalVehicleLocations(): Single<List<VehicleLocation>>

    fun saveLocalVehicleLocation(vehicleLocation: VehicleLocation): Completable

    fun deleteAllLocalVehicleLocations(): Completable

    fun getCurrentVehicleLocation(vehicleCertification: VehicleCertification): Single<VehicleLocation>

    /**
     * The signature fixes neither the units of startTime and endTime nor the meaning of limit;
     * implementations decide both, and nothing here checks the order of the two times.
     */
    fun getHistoricalLocation(
        vehicleCertification: VehicleCertification,
        startTime: Long,
        endTime: Long,
        limit: Int
    ): Single<List<VehicleLocation>>

    fun listenVehicleLocation(vehicleCertification: VehicleCertification): Flowable<VehicleLocation>

}
