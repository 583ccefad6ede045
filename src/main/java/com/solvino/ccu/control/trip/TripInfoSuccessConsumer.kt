/*
 * Passes each emitted item, cast to VehicleLastTripInfo, to the last-trip listener's success
 * callback; other item types throw.
 */
package com.solvino.ccu.control.trip

import com.solvino.ccu.data.model.VehicleLastTripInfo
import io.reactivex.functions.Consumer

class TripInfoSuccessConsumer(private val listener: TripManager.TripInfoListener):
    Consumer<Any> {
    override fun accept(t: Any) = listener.getTripInfoSuccess(t as VehicleLastTripInfo)
}
