/*
 * Declares vehicle command operations keyed by a VehicleCertification. The capability read emits
 * one VehicleControlResponse as a Single, while listening and controlling return Flowables that
 * can emit several responses over time.
 */
package com.solvino.ccu.data.repository

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleControlResponse
import com.solvino.ccu.data.rule.Strategy
import io.reactivex.Flowable
import io.reactivex.Single

interface CommandRepository {

    fun forceGetDeviceCapability(vehicleCertification: VehicleCertification): Single<VehicleControlResponse>

    fun listenVehicleControl(vehicleCertification: VehicleCertification): Flowable<VehicleControlResponse>

    /**
     * serverTimeout is nullable, so callers may omit it, and strategy takes one of the Strategy
     * values.
     */
    fun controlVehicle(
        vehicleCertification: VehicleCertification,
        commandType: CommandType,
        commandControlStatus: CommandControlStatus,
        serverTimeout: Int?,
        strategy: Strategy
    ): Flowable<VehicleControlResponse>
}
