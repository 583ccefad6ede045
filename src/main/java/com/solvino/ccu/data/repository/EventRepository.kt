/*
 * Declares vehicle event reads for one certified vehicle: one Single emits the whole event list,
 * the other a single event's detail.
 */
package com.solvino.ccu.data.repository

import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleEvent
import io.reactivex.Single

interface EventRepository {

    fun getVehicleEvents(vehicleCertification: VehicleCertification): Single<List<VehicleEvent>>

    fun getVehicleEventDetail(vehicleCertification: VehicleCertification, vehicleEvent: VehicleEvent): Single<VehicleEvent>
}
