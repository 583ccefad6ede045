/*
 * Pairs a voltage reading with its last update time as a RidingInfo.
 */
package com.solvino.sunray.model.ridinginfo

data class MainVoltage (
    val voltage: Int,
    val lastUpdate: Long
) : RidingInfo
