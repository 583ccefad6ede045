/*
 * Logs a failed trip-end chain through Timber as an error.
 */
package com.solvino.ccu.control.trip

import io.reactivex.functions.Consumer
import timber.log.Timber

object TripEndErrorLogger: Consumer<Any> {
    override fun accept(t: Any) {
        Timber.e(t as Throwable)
    }
}
