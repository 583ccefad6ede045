/*
 * Holds a vehicle's odometer total, remaining mileage and update time, each defaulting to zero.
 */
package com.solvino.ccu.data.model

import com.solvino.ccu.data.model.decoration.VehicleInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleMileageInfo(
    val totalODO: Int = 0,
    val mileageRemaining: Int = 0,
    val mileageUpdatedAt: Long = 0
) : VehicleInfo
