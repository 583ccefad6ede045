/*
 * Completion handler for the trip-end chain; it does nothing on success.
 */
package com.solvino.ccu.control.trip

import io.reactivex.functions.Action

object TripEndCompleteAction : Action {
    override fun run() {}
}
