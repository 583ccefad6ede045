/*
 * Continuation that discards the connect response and emits the captured vehicle, whatever result
 * the response carries.
 */
package com.solvino.sunray.main

import com.solvino.ccu.data.model.ConnectResponse
import com.solvino.sunray.data.api.model.pairing.Vehicle
import io.reactivex.Single
import io.reactivex.SingleSource

internal class VehicleAfterUnbind(
        private val vehicle: Vehicle
) : Function1<ConnectResponse, SingleSource<Vehicle>> {
    override fun invoke(connectResponse: ConnectResponse): SingleSource<Vehicle> {
        return Single.just(vehicle)
    }
}
