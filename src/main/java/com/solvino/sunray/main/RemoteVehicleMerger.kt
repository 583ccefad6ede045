/*
 * Merges a remotely fetched vehicle with its stored copy, then saves it. The stored vehicle's id,
 * MAC address, device name, user id and target flag overwrite the remote values, the component
 * list is checked for the device type, and the vehicle is inserted before its components are
 * written.
 */
package com.solvino.sunray.main

import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.data.api.model.pairing.VehicleDao
import com.solvino.sunray.ui.pairing.model.PairingConstants
import io.reactivex.SingleSource

internal class RemoteVehicleMerger(
        private val model: MainPageViewModel,
        private val dbVehicle: Vehicle,
        private val vehicleDao: VehicleDao
) : Function1<Vehicle, SingleSource<Vehicle>> {

    override fun invoke(vehicle: Vehicle): SingleSource<Vehicle> {
        val deviceType = model.appSettings.deviceType
        val remoteVehicle = vehicle
        remoteVehicle.id = dbVehicle.id
        remoteVehicle.dashboardMacAddress = dbVehicle.dashboardMacAddress
        remoteVehicle.deviceName = dbVehicle.deviceName
        remoteVehicle.userId = dbVehicle.userId
        remoteVehicle.isTarget = dbVehicle.isTarget
        // An empty remote component list is replaced by the default list for the device type
        // before the check runs.
        remoteVehicle.components = PairingConstants
                .checkSolvinoComponent(deviceType,
                        if (remoteVehicle.components.isEmpty())
                            PairingConstants.getSolvinoComponent(deviceType)
                        else remoteVehicle
                                .components)
        // insertSingle emits a Long, VehicleIdAssigner stores it on the vehicle, then
        // VehicleComponentSaver writes the components and emits the vehicle.
        return vehicleDao.insertSingle(remoteVehicle)
                .flatMap(VehicleIdAssigner(remoteVehicle))
                .flatMap(VehicleComponentSaver(remoteVehicle, model))
    }
}
