/*
 * Holds one battery pack's state for a vehicle and builds it from two sources. toVehicleBMSInfo
 * copies a BmsBatteryInfo and stamps the current time, while toBMSInfo copies a
 * VehicleBatteryInfo, keeping that object's own updatedAt.
 */
package com.solvino.ccu.data.model

import com.solvino.ccu.data.model.decoration.VehicleInfo
import com.squareup.moshi.JsonClass
import com.solvino.obfuscated.ble.BmsBatteryInfo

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
     * The no-argument form gives an empty vinNumber, position 0 and the zero defaults for the
     * rest.
     */
    constructor() : this("", 0)
}

fun BmsBatteryInfo.toVehicleBMSInfo(vinNumber: String) =
    VehicleBMSInfo(
        vinNumber = vinNumber,
        position = batteryPackPosition?.code ?: 0,
        bid = this.packSerialNumber,
        percentage = this.remainingPercentage,
        fullChargedCapacity = this.fullChargedCapacity,
        updatedAt = System.currentTimeMillis()
    )

fun VehicleBatteryInfo.toBMSInfo() = VehicleBMSInfo(
    vinNumber = vinNumber,
    position = batteryPosition,
    bid = bid,
    percentage = percentage,
    fullChargedCapacity = fullChargedCapacity,
    updatedAt = updatedAt
)
