package com.solvino.sunray.utils

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil

/**
 * Matching of points against a route (a polyline of LatLngs). Distances and tolerances are in
 * metres.
 */
object MapPolyUtil {

    /**
     * The index of the route point nearest to point, or -1 when the route is empty or its nearest
     * point lies farther than tolerance. geodesic tells whether the route's segments are great
     * circles; the distance to a route point is the same either way.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getLocationClosestPoint(
        point: LatLng,
        poly: List<LatLng>,
        geodesic: Boolean,
        tolerance: Double = Double.MAX_VALUE
    ): Int {
        var closestIndex = -1
        var closestDistance = Double.MAX_VALUE
        poly.forEachIndexed { index, latLng ->
            val distance = SphericalUtil.computeDistanceBetween(point, latLng)
            if (distance < closestDistance) {
                closestDistance = distance
                closestIndex = index
            }
        }
        return if (closestIndex >= 0 && closestDistance <= tolerance) closestIndex else -1
    }

    /**
     * Whether point lies on the route, or within tolerance of one of its segments.
     */
    fun isLocationOnEdgeOrPath(point: LatLng, poly: List<LatLng>, geodesic: Boolean, tolerance: Double): Boolean =
        PolyUtil.isLocationOnPath(point, poly, geodesic, tolerance)
}
