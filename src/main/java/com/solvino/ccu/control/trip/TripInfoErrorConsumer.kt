/*
 * Forwards a subscription error, cast to Throwable, to the last-trip listener's failure callback.
 */
package com.solvino.ccu.control.trip

import io.reactivex.functions.Consumer

class TripInfoErrorConsumer(private val listener: TripManager.TripInfoListener):
    Consumer<Any> {
    override fun accept(t: Any) = listener.getTripInfoFailed(t as Throwable)
}
