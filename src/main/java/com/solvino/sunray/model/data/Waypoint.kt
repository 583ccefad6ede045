package com.solvino.sunray.model.data

import org.parceler.Parcel

/**
 * A stop of a trip creation: its name (may be null) and coordinates. A stop with no location is
 * kept as -1, -1 so that the list keeps its length and order.
 */
@Parcel(Parcel.Serialization.BEAN)
class Waypoint @JvmOverloads constructor(
    var name: String? = null,
    latitude: Double = 0.0,
    longitude: Double = 0.0
) {
    var lat: Double = latitude

    var lon: Double = longitude
}
