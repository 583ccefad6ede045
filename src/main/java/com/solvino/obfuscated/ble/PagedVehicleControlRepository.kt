/*
 * Routes vehicle control commands through a rule chosen per Strategy and shares one remote
 * listening stream among all callers of listenVehicleControl. controlVehicle wraps the request in
 * a ControlVehicleFunction that the rule runs against a VehicleApi, while capability and listening
 * calls go straight to the remote data source. The cached shared stream clears itself when it
 * ends, so the next call builds a fresh one.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleControlResponse
import com.solvino.ccu.data.repository.CommandRepository
import com.solvino.ccu.data.rule.Strategy
import io.reactivex.Flowable

class PagedVehicleControlRepository(private val dataSourceFactory: RemoteLocalDataSourceLocator) :
    CommandRepository {

    /**
     * Cached shared stream, null until the first listenVehicleControl call and again after that
     * stream terminates or is disposed.
     */
    private var sharedListener: Flowable<VehicleControlResponse>? = null
    private val lock = Any() // Synchronization lock

    override fun controlVehicle(
        vehicleCertification: VehicleCertification,
        commandType: CommandType,
        commandControlStatus: CommandControlStatus,
        serverTimeout: Int?,
        strategy: Strategy,
    ): Flowable<VehicleControlResponse> {
        // pick the data source route for the requested strategy
        val executor = when (strategy) {
            Strategy.BLE_ONLY -> BleOnlyRule()
            Strategy.LTE_ONLY -> LteOnlyRule()
            Strategy.BLE_FIRST -> BleFirstRule()
            Strategy.LTE_FIRST -> LteFirstRule()
        }
        return executor
            .executeFlowable(
                ControlVehicleFunction(
                    vehicleCertification,
                    commandType,
                    commandControlStatus,
                    serverTimeout
                )
            )
    }

    private fun getSharedListener(): Flowable<VehicleControlResponse>? {
        return synchronized(lock) { this@PagedVehicleControlRepository.sharedListener }
    }

    private fun setSharedListener(listener: Flowable<VehicleControlResponse>?) {
        return synchronized(lock) {
            this@PagedVehicleControlRepository.sharedListener = listener
        }
    }

    override fun forceGetDeviceCapability(vehicleCertification: VehicleCertification) =
        dataSourceFactory.remoteDataSource.forceGetDeviceCapability(vehicleCertification)

    override fun listenVehicleControl(vehicleCertification: VehicleCertification): Flowable<VehicleControlResponse> {
        // The outer lock on this makes the null check and the set one step, so two concurrent
        // callers cannot each create a separate upstream.
        synchronized(this) {
            if (getSharedListener() == null) {
                // share() subscribes upstream on the first subscriber and disposes it when the
                // last one leaves; doFinally sits before share, so it runs then and resets the
                // cache.
                val newSharedListener = dataSourceFactory.remoteDataSource
                    .listenVehicleControl(vehicleCertification)
                    .doFinally { setSharedListener(null) }
                    .share()

                setSharedListener(newSharedListener)
            }
            return getSharedListener() ?: throw Exception("ListenVehicleControlUseCase should not be null")
        }
    }

    /**
     * Captures the request arguments so a rule can run the same call against whichever VehicleApi
     * it supplies.
     */
    class ControlVehicleFunction(
        private val vehicleCertification: VehicleCertification,
        private val type: CommandType,
        private val status: CommandControlStatus,
        private val timeout: Int?,
    ) : (VehicleApi) -> Flowable<VehicleControlResponse> {
        override fun invoke(api: VehicleApi): Flowable<VehicleControlResponse> {
            return api.sendVehicleControl(vehicleCertification, type, status, timeout)
        }
    }
}
