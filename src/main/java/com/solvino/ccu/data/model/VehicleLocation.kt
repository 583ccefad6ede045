package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

/**
 * 車輛位置資料
 *
 * @property latitude 緯度
 *
 */
@JsonClass(generateAdapter = true)
data class VehicleLocation(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val altitude: Double = 0.0,
    val gpsSpeed: Float = 0f,
    val isValid: Boolean = false,
    val createdDate: Long = 0,
    val createdEpochDate: Long = 0
)
