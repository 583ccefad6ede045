/*
 * Holds a position and a creation time; all three values are required when read from JSON.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileLocation(
    val latitude: Double,
    val longitude: Double,
    val createdEpochDate: Long
)
