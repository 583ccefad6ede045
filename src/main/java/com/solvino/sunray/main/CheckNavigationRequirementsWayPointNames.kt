/*
 * Copies names from the stored waypoints onto the waypoints of a Routable by index, changing them
 * in place, and then re-emits the same event. Any other event passes through unchanged.
 */
package com.solvino.sunray.main

import com.solvino.sunray.model.data.Waypoint

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Fix Waypoint name.
 */
internal class CheckNavigationRequirementsWayPointNames(
    private val wayPoints: List<Waypoint>
) : (IntentResolved) -> ObservableSource<out IntentResolved> {

    override fun invoke(intentResolved: IntentResolved): ObservableSource<out IntentResolved> {
        if (intentResolved is IntentResolved.Routable) {
            // The stored list must be at least as long as the Routable's list; if it is shorter,
            // an IndexOutOfBoundsException is thrown.
            intentResolved.wayPoints.forEachIndexed { index, it ->
                it.name = wayPoints[index].name
            }
        }

        return Observable.just(intentResolved)
    }
}
