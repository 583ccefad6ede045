/*
 * Completion handler for saving a trip start; it does nothing on success.
 */
package com.solvino.ccu.control.trip

import io.reactivex.functions.Action

object TripBeginCompleteAction : Action {
    override fun run() {}
}
