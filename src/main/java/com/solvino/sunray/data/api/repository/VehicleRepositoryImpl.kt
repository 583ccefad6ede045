/*
 * Implements VehicleRepository over TrackerDatabase's vehicle and component DAOs, scoping lookups
 * to the user id held in AppSettings. Each method logs through Timber and returns a Single built
 * from DAO calls.
 */
package com.solvino.sunray.data.api.repository

import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.data.api.model.pairing.toComponentEntities
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.tracker.TrackerDatabase
import io.reactivex.Single
import timber.log.Timber

class VehicleRepositoryImpl(
    private val trackerDatabase: TrackerDatabase,
    private val appSettings: AppSettings
) : VehicleRepository {

    override fun getVehicleByDashboardId(dashboardId: String): Single<Vehicle> {
        Timber.d("VehicleRepositoryImpl, getVehicleByDashboardId: $dashboardId")

        // The user id is read from appSettings when this method is called, not when the Single is
        // subscribed; cast narrows the DAO result to Vehicle.
        return trackerDatabase.vehicleDao().getVehicleByDashboardId(
            dashboardId = dashboardId,
            userId = appSettings.userId
        ).cast(Vehicle::class.java)
    }

    override fun insertVehicle(vehicle: Vehicle): Single<Vehicle> {
        Timber.d("VehicleRepositoryImpl, insertVehicle")

        val vehicleId = trackerDatabase.vehicleDao().insertSingle(vehicle)
        // The Single yields a copy of the passed vehicle carrying the id the DAO produced; the
        // argument keeps its old id.
        return vehicleId.map { vehicle.copy(id = it) }
    }

    override fun insertComponents(vehicle: Vehicle): Single<Vehicle> {
        Timber.d("VehicleRepositoryImpl, insertComponents")

        val rowComponentList = vehicle.components.toComponentEntities(vehicle.modelNumber)

        return if (rowComponentList.isNotEmpty()) {
            trackerDatabase.componentDao()
                .insertComponents(vehicle.modelNumber, rowComponentList)
                .andThen(Single.defer { Single.just(vehicle) })
        } else {
            // With no component rows the DAO is not called at all.
            Single.just(vehicle)
        }
    }

    override fun setTargetVehicle(vehicle: Vehicle): Single<Vehicle> {
        Timber.d("VehicleRepositoryImpl, setTargetVehicle")

        return trackerDatabase.vehicleDao().setTargetVehicle(vehicle = vehicle)
    }
}
