/*
 * Keeps a fix only when its timestamp is at least interval past the last kept fix. With interval
 * 1000, fixes at 0, 600 and 1100 keep 0 and 1100.
 */
package com.solvino.sunray.tracker

@Suppress("UNUSED")
class SimplifyOptionTime(val interval: Long) : RideTracker.SimplifyOption {
    private var lastPosition: Position? = null
    override fun reset() {
        lastPosition = null
    }

    override fun pick(position: Position): Boolean {
        return if (lastPosition == null || position.timestamp - lastPosition!!.timestamp >= interval) {
            lastPosition = position
            true
        } else {
            false
        }
    }

}
