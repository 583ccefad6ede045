/*
 * Holds one mutable flag for whether the scooter is moving, false by default.
 */
package com.solvino.sunray.data.cache

class TrackingInfoCache(
    var isScooterMoving: Boolean = false
)
