/*
 * Holds one battery's identity, charge and position for a vehicle; every field has a default, and
 * updatedAt is read and written under the JSON name "epochDate".
 */
package com.solvino.ccu.data.model

import com.solvino.ccu.data.model.decoration.VehicleInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 電池資料
 */
@JsonClass(generateAdapter = true)
data class VehicleBatteryInfo(
    val vinNumber: String = "", // "車架號"
    val batteryIndex: Int = 0, // "電池編號", 0, 1, 2, 3, 4...
    val type: BatteryType = BatteryType.UNKNOWN,
    val bid: String = "",
    val percentage: Int = 0, // "SoC", 電池容量百分比
    val fullChargedCapacity: Int = 0, // "SoH"
    val batteryPosition: Int = BatteryPosition.UNKNOWN.value,
    @Json(name = "epochDate")
    val updatedAt: Long = 0
) : VehicleInfo {
    /**
     * Builds three newline-separated lines of bid, type and percentage only.
     */
    fun toLog() = "Bid:$bid\nType:$type\nPercentage:$percentage"
}
