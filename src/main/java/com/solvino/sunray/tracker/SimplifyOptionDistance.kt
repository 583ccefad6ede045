/*
 * Thins a track by distance travelled. The steps between consecutive fixes, in metres from
 * Location.distanceBetween, add up until they reach interval, and the first fix after reset is
 * always kept.
 */
package com.solvino.sunray.tracker

import android.location.Location

class SimplifyOptionDistance(val interval: Float) : RideTracker.SimplifyOption {
    private var lastPosition: Position? = null
    private var distance = 0.0f
    override fun reset() {
        lastPosition = null
        distance = 0.0f
    }

    override fun pick(position: Position): Boolean {
        if (lastPosition != null) {
            val results = floatArrayOf(0.0f)
            Location.distanceBetween(
                lastPosition!!.latitude, lastPosition!!.longitude,
                position.latitude, position.longitude, results
            )
            distance += results[0]
            lastPosition = position
            if (distance < interval) {
                return false
            }
            // With interval 10 and steps of 4, 4 and 4, the sum of 8 rejects the second fix and
            // the sum of 12 keeps the third. The sum then restarts at 0, which drops the 2-metre
            // excess.
            distance = 0.0f
        }
        lastPosition = position
        return true
    }

}
