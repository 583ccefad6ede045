package com.solvino.ccu.data.model

import com.solvino.obfuscated.ble.BmsBatteryInfo

/**
 * A null pack position becomes 0, and updatedAt is the time of conversion.
 */
fun BmsBatteryInfo.toVehicleBMSInfo(vinNumber: String) =
    VehicleBMSInfo(
        vinNumber = vinNumber,
        position = batteryPackPosition?.code ?: 0,
        bid = this.packSerialNumber,
        percentage = this.remainingPercentage,
        fullChargedCapacity = this.fullChargedCapacity,
        updatedAt = System.currentTimeMillis()
    )

/**
 * batteryIndex and type are not carried over.
 */
fun VehicleBatteryInfo.toBMSInfo() = VehicleBMSInfo(
    vinNumber = vinNumber,
    position = batteryPosition,
    bid = bid,
    percentage = percentage,
    fullChargedCapacity = fullChargedCapacity,
    updatedAt = updatedAt
)
