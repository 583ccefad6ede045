/*
 * Riding info with last-ride and total odometer values and an end time.
 */
package com.solvino.sunray.model.ridinginfo

@Suppress("KDocMissingDocumentation")
data class CarbonFootprint(
    val lastRideODO: Int,
    val totalODO: Int,
    val endAt: Long,
) : RidingInfo
