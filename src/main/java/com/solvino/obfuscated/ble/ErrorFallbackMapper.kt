/*
 * RxJava function that replaces any error with a stream emitting one default
 * VehicleControlResponse, so downstream receives a value instead of the error.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleControlResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal object ErrorFallbackMapper : Function<Throwable, Flowable<VehicleControlResponse>> {
    override fun apply(error: Throwable) = Flowable.just(VehicleControlResponse())
}
