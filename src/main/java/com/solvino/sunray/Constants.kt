/*
 * Companion-object constants for debounce and timeout values, image sizes, location bounds, spot
 * limits, photo-clustering parameters and music speed limits. Most are compile-time consts. The
 * mile-based speed values are computed once, when the class initialises, by converting the
 * kilometre values with DistanceUtil.convertDistanceIntoUnit and flooring the result to Int.
 */
package com.solvino.sunray

import com.solvino.sunray.settings.device.Distance
import com.solvino.sunray.utils.DistanceUtil
import kotlin.math.floor

class Constants {

    companion object {

        /* Debounce */

        const val BUTTON_CLICKED_DEBOUNCE_TIME = 300 * 1L
        const val RECYCLERVIEW_ON_SCROLLED_DEBOUNCE_TIME = 100 * 1L
        const val SHOW_TRIP_LOGS_DELETE_SNACKBAR_DURATION = 5000 * 1L

        /* Smooth scroll */

        const val THRESHOLD_RECYCLER_VIEW_SMOOTH_SCROLL = 20

        /* Image size */

        const val IMAGE_SHORT_SIDE_MAX_LENGTH = 480
        const val PREVIEW_IMAGE_SHORT_SIDE_MAX_LENGTH = 640

        /* Timeout */

        const val GET_CURRENT_LOCATION_TIMEOUT = 20 * 1L
        const val UPLOAD_TRIP_LOG_TIMEOUT = 30 * 1L
        const val UPLOAD_JOURNEY_TIMEOUT = 30 * 1L
        const val UPLOAD_IMAGES_TIMEOUT = 30 * 1L
        const val RENDER_GOOGLE_MAP_TIMEOUT = 30 * 1L
        const val RENDER_PREVIEW_IMAGE_TIMEOUT = 30 * 1L

        /* Location */

        const val METER_OF_PLACE_PICKER_BOUNDS = (1 / 2.0) * 1500
        const val EARTH_RADIUS = 6.366198E6f
        const val MAX_NUM_OF_PINNED_ROUTE = 5

        /* Spots photo */

        const val LIMIT_OF_SPOT_PHOTOS = 9
        const val LIMIT_OF_SPOT = 8

        /* Spots photo clustering */

        const val PHOTO_CLUSTERING_DISTANCE_THRESHOLDS = 200.0 /* Meter */
        const val PHOTO_CLUSTERING_TIME_THRESHOLDS = 2
        const val PHOTO_CLUSTERING_MAX_ITERATIONS = 30
        const val PHOTO_CLUSTERING_CONVERGENCE_METERS = 1.0

        /* Music */
        const val DEFAULT_MUSIC_SPEED_LIMIT_IN_KM = 70
        /**
         * Cannot be const because it calls a function. floor rounds the converted value down, so a
         * conversion result such as 43.5 would give 43.
         */
        val DEFAULT_MUSIC_SPEED_LIMIT_IN_MILE = floor(
            DistanceUtil.convertDistanceIntoUnit(
                DEFAULT_MUSIC_SPEED_LIMIT_IN_KM, Distance.MILES
            )
        ).toInt()

        val VALID_MUSIC_SPEED_RANGE_IN_KM = (4..255)
        /**
         * Both ends of 4..255 are converted and floored separately. Rounding the upper end down
         * keeps the mile maximum from exceeding the converted kilometre maximum, and the lower end
         * is rounded down as well.
         */
        val VALID_MUSIC_SPEED_RANGE_IN_MILE = with(VALID_MUSIC_SPEED_RANGE_IN_KM) {
            (floor(
                DistanceUtil.convertDistanceIntoUnit(
                    this.first, Distance.MILES
                )
            ).toInt())..(floor(
                DistanceUtil.convertDistanceIntoUnit(
                    this.last, Distance.MILES
                )
            ).toInt())
        }

        /**
         * A literal string value, distinct from Kotlin's null.
         */
        const val API_UNDEFINED = "undefined"
    }
}
