/*
 * Adapts k-means to geographic points, with values[0] as latitude and values[1] as longitude in
 * degrees. Distance is Location.distanceTo in meters, so the default convergence distance of 1.0
 * is squared by the base step into a limit of 1 meter of centroid movement.
 */
package com.solvino.sunray.widgets.cluster

import android.location.Location

class GeoKMeansCluster(maxIteration : Int = 30, convergenceDistance : Double = 1.0)
    : KMeansCluster(maxIteration, convergenceDistance) {

    override fun distance(p1 : Point, p2 : Point): Double {
        val l1 = Location("location1")
        val l2 = Location("location2")
        l1.latitude = p1.values[POS_LATITUDE]
        l1.longitude = p1.values[POS_LONGITUDE]
        l2.latitude = p2.values[POS_LATITUDE]
        l2.longitude = p2.values[POS_LONGITUDE]
        return l1.distanceTo(l2).toDouble()
    }


    override fun calculateNewCentroid(mean: Mean): Point {
        // A single point is returned as it is, keeping its id; computed centroids carry a null id.
        if (mean.closestPoints.size == 1)
            return mean.closestPoints[0]

        // Unit vectors on the sphere are averaged instead of raw degrees, so a cluster across the
        // date line stays there. Points at longitudes 179 and -179 on the equator sum to x < 0 and
        // y = 0, which gives longitude 180 rather than 0.
        var coordinates_x = 0.0
        var coordinates_y = 0.0
        var coordinates_z = 0.0
        for (point in mean.closestPoints) {
            // Convert degree-based coordinates to radians
            val latitude = point.values[POS_LATITUDE] * Math.PI / 180
            val longitude = point.values[POS_LONGITUDE] * Math.PI / 180

            // Convert degree-based coordinates to Cartesian coordinates
            coordinates_x += Math.cos(latitude) * Math.cos(longitude)
            coordinates_y += Math.cos(latitude) * Math.sin(longitude)
            coordinates_z += Math.sin(latitude)
        }

        // Finding average x, y, and z
        val avg_coordinates_x = coordinates_x / mean.closestPoints.size
        val avg_coordinates_y = coordinates_y / mean.closestPoints.size
        val avg_coordinates_z = coordinates_z / mean.closestPoints.size

        // Convert average Cartesian coordinates to longitude and latitude
        val new_longitude = Math.atan2(avg_coordinates_y, avg_coordinates_x)
        val new_latitude = Math.atan2(avg_coordinates_z, Math.sqrt(avg_coordinates_x * avg_coordinates_x + avg_coordinates_y * avg_coordinates_y))

        return Point(values = listOf(new_latitude * 180 / Math.PI, new_longitude * 180 / Math.PI))
    }

    companion object {
        const val POS_LATITUDE = 0
        const val POS_LONGITUDE = 1
    }

}
