/*
 * Uploads a finished trip record for the certification and emits the repository's result; on
 * upload error it emits the input record instead, so the trip-end chain still saves it. The
 * manager serves only to reach its repository.
 */
package com.solvino.ccu.control.trip

import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleLastTripInfo
import com.solvino.obfuscated.ble.TripEndCommand
import io.reactivex.Single
import io.reactivex.functions.Function

class UploadTripInfoFunction(
    private val certification: VehicleCertification,
    private val tripManager: TripManagerImpl,
    tripEndInfoCommand: TripEndCommand
): Function<VehicleLastTripInfo, Single<VehicleLastTripInfo>> {

    override fun apply(vehicleLastTripInfo: VehicleLastTripInfo): Single<VehicleLastTripInfo> {
        return tripManager.vehicleRepository.uploadTripInfo(certification, vehicleLastTripInfo)
            .onErrorReturnItem(vehicleLastTripInfo)
    }
}
