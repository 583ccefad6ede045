/*
 * Passes each emitted item, cast to VehicleMileageInfo, to the mileage listener's success
 * callback; other item types throw.
 */
package com.solvino.ccu.control.trip

import com.solvino.ccu.data.model.VehicleMileageInfo
import io.reactivex.functions.Consumer

class MileageInfoSuccessConsumer(private val listener: TripManager.MileageInfoListener):
    Consumer<Any> {
    override fun accept(t: Any) = listener.getMileageInfoSuccess(t as VehicleMileageInfo)
}
