/*
 * Resolves the vehicle for the dashboard whose serial is stored in app settings, then stores it
 * and marks it as the target vehicle. A serial passed in must match that stored serial. The
 * vehicle is looked up by dashboard id, and a placeholder is inserted if the lookup fails. Pairing
 * components are then requested from the API and, if they arrive, merged with the existing
 * record's local fields. The chosen vehicle then passes through inserting components and setting
 * it as target, in that order.
 */
package com.solvino.sunray.data.usecase.vehicle

import com.solvino.sunray.data.api.ApiDataRepository
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.data.api.repository.VehicleRepository
import com.solvino.sunray.data.usecase.SingleUseCase
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.ui.pairing.model.PairingConstants
import io.reactivex.Single
import timber.log.Timber

class FetchVehicleInfoUseCase(
    private val vehicleRepository: VehicleRepository,
    private val apiDataRepository: ApiDataRepository,
    private val appSettings: AppSettings
) : SingleUseCase<Vehicle, String>(){


    override fun buildUseCaseSingle(input: String?): Single<Vehicle> {
        // A null input becomes empty, and an empty serial skips the mismatch check, so no input
        // means "use the connected device".
        val targetDeviceSN = input ?: ""
        val currentDeviceSN = appSettings.serialNo
        // Example: input "A" with stored serial "B" fails here, while input "" with stored serial
        // "B" continues.
        if (targetDeviceSN.isNotEmpty() && targetDeviceSN != currentDeviceSN) {
            return Single.error(
                Throwable(
                    "Target device(${targetDeviceSN}) is different from current connected device(${currentDeviceSN}), we can't fetch vehicle info."
                )
            )
        }
        // Reached when both serials are empty, because the mismatch check lets an empty input
        // pass.
        if (currentDeviceSN.isEmpty()) {
            return Single.error(
                Throwable(
                    "No current connected device(${currentDeviceSN}), we can't fetch vehicle info."
                )
            )
        }

        val userId = appSettings.userId
        val deviceType = appSettings.deviceType
        val macAddress = appSettings.macAddress
        val deviceName = appSettings.vehicleName

        /**
         * fetch info from server according to current connected dashboard SN
         */
        return vehicleRepository.getVehicleByDashboardId(currentDeviceSN)
            .onErrorResumeNext {
                vehicleRepository.insertVehicle(
                    Vehicle(
                        vinNumber = Vehicle.autoGenerateMissingVin,
                        components = PairingConstants.checkSolvinoComponent(
                            deviceType,
                            PairingConstants.getSolvinoComponent(deviceType)
                        ),
                        dashboardId = currentDeviceSN,
                        dashboardMacAddress = macAddress,
                        deviceName = deviceName,
                        userId = userId
                    )
                )
            }
            .flatMap { existingVehicle: Vehicle ->
                apiDataRepository.getPairingComponents(dashboardId = currentDeviceSN)
                    .flatMap { fetchedVehicle ->
                        Single.just(Pair(existingVehicle, fetchedVehicle))
                    }
                    .onErrorResumeNext {
                        // An API failure is logged and swallowed; null in the pair means the
                        // existing vehicle is kept.
                        Timber.e(it, "Fail to get info for $currentDeviceSN")
                        Single.just(Pair(existingVehicle, null))
                    }
            }
            .flatMap { (existingVehicle: Vehicle, fetchedVehicle: Vehicle?) ->
                if (fetchedVehicle != null) {
                    // The fetched vehicle takes the existing record's id, target flag and the
                    // settings values before it is inserted.
                    fetchedVehicle.id = existingVehicle.id
                    fetchedVehicle.dashboardMacAddress = macAddress
                    fetchedVehicle.deviceName = deviceName
                    fetchedVehicle.userId = userId
                    fetchedVehicle.isTarget = existingVehicle.isTarget
                    fetchedVehicle.components =
                        PairingConstants.checkSolvinoComponent(
                            deviceType, fetchedVehicle.components.ifEmpty {
                                PairingConstants.getSolvinoComponent(deviceType)
                            })
                    return@flatMap vehicleRepository.insertVehicle(fetchedVehicle)
                }
                Single.just(existingVehicle)
            }
            .flatMap { vehicleRepository.insertComponents(it) }
            .flatMap { vehicleRepository.setTargetVehicle(it) }
    }
}
