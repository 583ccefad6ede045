/*
 * Holds a last ride's statistics, keeping speeds and distance raw in private fields. Each public
 * getter converts its raw value through DistanceUtil with distanceUnit, while duration and endAt
 * are returned as stored.
 */
package com.solvino.sunray.model.ridinginfo

import com.solvino.sunray.settings.device.Distance
import com.solvino.sunray.utils.DistanceUtil

/**
 * _maxSpeedOfVehicle defaults to 99 before conversion, and the getters recompute on every read, so
 * nothing is cached.
 */
data class OVLastRide(
    private val _topSpeed: Int,
    private val _avgSpeed: Int,
    val duration: Long,
    private val _distance: Int,
    val endAt: Long,
    private val _maxSpeedOfVehicle: Int = 99,
    val distanceUnit: Distance
) : RidingInfo {

    val topSpeed: Int
        get() = DistanceUtil.convertDistanceIntoIntValue(_topSpeed, distanceUnit)

    val avgSpeed: Int
        get() = DistanceUtil.convertDistanceIntoIntValue(_avgSpeed, distanceUnit)

    val maxSpeedOfVehicle: Int
        get() = DistanceUtil.convertDistanceIntoIntValue(_maxSpeedOfVehicle, distanceUnit)

    val distance: Int
        get() = DistanceUtil.convertDistanceIntoIntValue(_distance, distanceUnit)
}
