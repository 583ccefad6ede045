/*
 * Forwards a subscription error, cast to Throwable, to the mileage listener's failure callback.
 */
package com.solvino.ccu.control.trip

import io.reactivex.functions.Consumer

class MileageInfoErrorConsumer(private val listener: TripManager.MileageInfoListener):
    Consumer<Any> {
    override fun accept(t: Any) = listener.getMileageInfoFailed(t as Throwable)
}
