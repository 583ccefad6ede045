package com.solvino.sunray.utils

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.tracker.Position
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * LatLng helpers for the journey maps and route sections.
 */
object LatLngUtil {

    /** Points closer than this in both degrees count as the same place (about 1 m). */
    private const val SAME_POINT_TOLERANCE = 0.00001

    /** Half the side of the square shown around a single point, in metres. */
    private const val DEFAULT_EXPAND_DISTANCE = 500.0

    fun getLatLng(latitude: Double = 0.0, longitude: Double = 0.0): LatLng = LatLng(latitude, longitude)

    fun getLatLngFrom(spot: Spot): LatLng = LatLng(spot.lat, spot.lon)

    /** The smallest bounds holding every point; the list must not be empty. */
    fun getLatLngBounds(latLngs: List<LatLng>): LatLngBounds =
        LatLngBounds.Builder().apply { latLngs.forEach { include(it) } }.build()

    /** A square of bounds centred on the point, reaching distance metres to each side. */
    fun expandLatlngBounds(center: LatLng, distance: Double = DEFAULT_EXPAND_DISTANCE): LatLngBounds {
        val diagonal = distance * sqrt(2.0)
        return LatLngBounds(
            SphericalUtil.computeOffset(center, diagonal, 225.0),
            SphericalUtil.computeOffset(center, diagonal, 45.0)
        )
    }

    fun areBothLatLngTheSame(first: LatLng, second: LatLng): Boolean =
        abs(first.latitude - second.latitude) < SAME_POINT_TOLERANCE &&
            abs(first.longitude - second.longitude) < SAME_POINT_TOLERANCE

    /** A route position at the point, stamped with its index in the route, with the given properties. */
    fun getPositionFromLatLng(index: Int, latLng: LatLng, properties: MutableMap<String, Any?>): Position =
        Position(timestamp = index.toLong(), longitude = latLng.longitude, latitude = latLng.latitude, properties = properties)
}
