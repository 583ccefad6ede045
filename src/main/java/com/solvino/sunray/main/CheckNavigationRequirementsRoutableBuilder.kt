/*
 * Ignores the incoming string and turns the stored locations, kept in order, into one Routable
 * event of Waypoints.
 */
package com.solvino.sunray.main

import android.location.Location

import com.solvino.sunray.model.data.Waypoint

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class CheckNavigationRequirementsRoutableBuilder(
    private val locations: List<Location>,
    private val name: String?
) : (String) -> ObservableSource<out IntentResolved.Routable> {

    override fun invoke(it: String): ObservableSource<out IntentResolved.Routable> {
        // Only the first waypoint gets the given name. For example, three locations with the name
        // "Home" give the names Home, null and null.
        val wayPoints = locations.mapIndexed { index, location ->
            Waypoint(
                name = if (index == 0) name else null,
                latitude = location.latitude,
                longitude = location.longitude
            )
        }
        return Observable.just(IntentResolved.Routable(wayPoints))
    }
}
