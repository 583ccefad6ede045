/*
 * Trip values: logs are auto-deleted after 90 days, bounds expand by 25 meters, thumbnails are 168
 * by 168.
 */
package com.solvino.sunray

class TripConstants {
    companion object {
        const val TRIP_LOGS_AUTO_DELETED_DAYS: Int = 90
        const val EXPAND_LATLNG_BOUND_METERS = 25.0
        const val DEFAULT_ROUTE_SNAPSHOT_THUMBNAIL_WIDTH = 168.0f
        const val DEFAULT_ROUTE_SNAPSHOT_THUMBNAIL_HEIGHT = 168.0f
    }
}
