/*
 * Holds a vehicle's moving state, CCU state (JSON key "state") and online flag, defaulting to
 * UNKNOWN and false.
 */
package com.solvino.ccu.data.model

import com.solvino.ccu.data.model.decoration.VehicleInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleCcuInfo(
    val movingState: MovingState = MovingState.UNKNOWN,
    @Json(name = "state")
    val ccuState: CcuState = CcuState.UNKNOWN,
    val isOnline: Boolean = false
): VehicleInfo
