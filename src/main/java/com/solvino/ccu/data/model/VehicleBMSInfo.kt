package com.solvino.ccu.data.model

import com.solvino.ccu.data.model.decoration.VehicleInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleBMSInfo(
    val vinNumber: String,
    val position: Int,
    val bid: String = "",
    val percentage: Int = 0,
    val fullChargedCapacity: Int = 0,
    val updatedAt: Long = 0L
) : VehicleInfo {
    /**
     * Empty vinNumber, position 0, and every other field at its declared default.
     */
    constructor() : this("", 0)
}
