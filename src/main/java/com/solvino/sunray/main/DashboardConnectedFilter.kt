/*
 * Predicate that lets a scooter status event through only when it reports being connected.
 */
package com.solvino.sunray.main

import com.solvino.sunray.model.ScooterStatusEvent

internal object DashboardConnectedFilter : Function1<ScooterStatusEvent, Boolean> {
    override fun invoke(event: ScooterStatusEvent): Boolean {
        return event.isConnected
    }
}
