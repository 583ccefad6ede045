/*
 * Answers vehicle-info and vehicle-control requests. Vehicle info is read from a StatusManager
 * resolved through the primary Koin container. Control commands are forwarded unchanged to
 * ServiceLocator.sendCommand.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType
import com.solvino.ccu.data.model.VehicleCcuInfo
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleControlResponse
import com.solvino.ccu.data.model.decoration.VehicleInfo
import io.reactivex.Flowable
import io.reactivex.Single
import org.koin.core.Koin

internal class BleDataSourceImpl : VehicleServiceStub(), AppComponent {

    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()

    /**
     * The StatusManager is resolved lazily on first use, so it must be registered in the primary
     * Koin before getVehicleInfo is first called.
     */
    val statusManagerLazy = getKoin().inject<StatusManager>()

    override fun getVehicleInfo(vehicleCertification: VehicleCertification): Single<List<VehicleInfo>> {
        // vehicleCertification is not consulted. When BLE is connected the single entry carries
        // only the current ccuState. Otherwise subscribers receive an empty list rather than an
        // error.
        return if (statusManagerLazy.value.isBleConnected) {
            // Get BLE data
            Single.just(listOf(VehicleCcuInfo(ccuState = statusManagerLazy.value.ccuState)))
        } else {
            // Return empty list if not connected
            Single.just(emptyList())
        }
    }

    override fun sendVehicleControl(
        vehicleCertification: VehicleCertification,
        commandType: CommandType,
        commandControlStatus: CommandControlStatus,
        value: Int?
    ): Flowable<VehicleControlResponse> {
        // All four arguments pass through as they are; building and tracking the response is left
        // to ServiceLocator.
        return ServiceLocator.sendCommand(
            vehicleCertification, commandType, commandControlStatus, value
        )
    }
}
