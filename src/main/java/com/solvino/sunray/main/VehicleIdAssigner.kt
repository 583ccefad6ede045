/*
 * Stores the row id emitted by the insert on the captured vehicle and emits that same vehicle.
 */
package com.solvino.sunray.main

import com.solvino.sunray.data.api.model.pairing.Vehicle
import io.reactivex.Single
import io.reactivex.SingleSource

internal class VehicleIdAssigner(private val remoteVehicle: Vehicle) : Function1<Long, SingleSource<Vehicle>> {
    override fun invoke(it: Long): SingleSource<Vehicle> {
        remoteVehicle.id = it
        return Single.just(remoteVehicle)
    }
}
