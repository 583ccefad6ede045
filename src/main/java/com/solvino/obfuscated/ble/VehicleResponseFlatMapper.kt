/*
 * flatMap step for RxJava. For each vehicle response, it switches to the command service's
 * response subject and keeps the items that a TidMatcher built from that response accepts. Under
 * backpressure it holds only the latest item.
 */
package com.solvino.obfuscated.ble

import io.reactivex.Flowable
import com.solvino.ccu.data.model.VehicleControlResponse
import io.reactivex.BackpressureStrategy
import io.reactivex.functions.Function
import timber.log.Timber

object VehicleResponseFlatMapper : Function<VehicleControlResponse, Flowable<VehicleControlResponse>> {
    override fun apply(response: VehicleControlResponse): Flowable<VehicleControlResponse> {
        Timber.i("flatMap: $response")
        return NetworkCommandReporter.commandService.getResponseSubject()
            .filter(TidMatcher(response))
            .toFlowable(BackpressureStrategy.LATEST)
    }
}
