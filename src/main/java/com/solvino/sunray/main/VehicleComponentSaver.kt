/*
 * Saves a vehicle's components after its insert, then emits that vehicle. Components are converted
 * to entities keyed by model number and written through the component DAO, and the vehicle is
 * emitted only after that write completes.
 */
package com.solvino.sunray.main

import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.data.api.model.pairing.toComponentEntities
import io.reactivex.Single
import io.reactivex.SingleSource
import timber.log.Timber

internal class VehicleComponentSaver(
        private val remoteVehicle: Vehicle,
        private val model: MainPageViewModel
) : Function1<Vehicle, SingleSource<Vehicle>> {
    /**
     * The vehicle passed in is not used; the captured vehicle is the one converted and emitted.
     */
    override fun invoke(it: Vehicle): SingleSource<Vehicle> {
        Timber.e("remoteVehicle:modelNumber: ${remoteVehicle.modelNumber}")
        val removeComponentList = remoteVehicle.components.toComponentEntities(remoteVehicle.modelNumber)
        // An empty entity list skips the database write and emits at once; Single.defer builds the
        // result only when insertComponents has completed.
        return if (!removeComponentList.isEmpty())
            model.trackerDatabase
                    .componentDao()
                    .insertComponents(remoteVehicle.modelNumber, removeComponentList)
                    .andThen(Single.defer { Single.just(remoteVehicle) })
        else
            Single.just(remoteVehicle)
    }
}
