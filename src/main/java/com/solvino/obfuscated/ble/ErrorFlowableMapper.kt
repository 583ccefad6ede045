/*
 * Ignores the response it is given and returns a Flowable that only signals the error captured at
 * construction. Every mapped value thus becomes that error.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleControlResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class ErrorFlowableMapper(private val error: Throwable) :
    Function<VehicleControlResponse, Flowable<VehicleControlResponse>> {
    override fun apply(response: VehicleControlResponse) = Flowable.error<VehicleControlResponse>(
        error
    )
}
