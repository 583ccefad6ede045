/*
 * Declares the vehicle operations: lookup by dashboard id, inserting a vehicle or its components,
 * and marking a target vehicle.
 */
package com.solvino.sunray.data.api.repository

import com.solvino.sunray.data.api.model.pairing.Vehicle
import io.reactivex.Single

interface VehicleRepository {

    fun getVehicleByDashboardId(dashboardId: String): Single<Vehicle>

    fun insertVehicle(vehicle: Vehicle): Single<Vehicle>

    fun insertComponents(vehicle: Vehicle): Single<Vehicle>

    fun setTargetVehicle(vehicle: Vehicle): Single<Vehicle>
}
