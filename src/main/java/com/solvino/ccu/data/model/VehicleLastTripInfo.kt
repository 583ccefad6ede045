/*
 * Holds a vehicle's last-trip figures for Moshi-generated JSON mapping, with every field defaulted
 * so that keys missing from the payload come out as zero, empty or false. It also offers a
 * comparison that decides which of two records is newer.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleLastTripInfo(
    val vinNumber: String = "",
    val tripId: Int = 0,
    @Json(name = "startODO") val startODO: Long = 0,
    @Json(name = "endODO") val endODO: Long = 0,
    @Json(name = "ODO") val tripODO: Long = 0,
    @Json(name = "endTime") val tripEndTime: Long = 0,
    @Json(name = "duration") val tripDuration: Long = 0,
    @Json(name = "highestSpeed") val tripMaxSpeed: Long = 0,
    @Json(name = "averageSpeed") val tripAvgSpeed: Long = 0,
    @Json(name = "startedAt") val startedAt: Long = 0,
    @Json(name = "endedAt") val endedAt: Long = 0,
    val mileageRemaining: Long = 0,
    var isComplete: Boolean = false
) {

    enum class TripInfoResult {
        BOTH_EMPTY,
        TRIP_INFO_1_NEWER,
        TRIP_INFO_2_NEWER,
        THE_SAME,
        VIN_IS_DIFFERENT
    }

    /**
     * The checks run in order: both VINs empty, then either one empty (the record with a VIN
     * counts as newer), then differing VINs, which win over any time difference. Only matching
     * VINs compare startedAt, so 100 against 200 gives TRIP_INFO_2_NEWER.
     */
    fun compareWith(vehicleLastTripInfo: VehicleLastTripInfo) : TripInfoResult {
        return when {
            (this.vinNumber.isEmpty() && vehicleLastTripInfo.vinNumber.isEmpty()) -> TripInfoResult.BOTH_EMPTY
            this.vinNumber.isEmpty() -> TripInfoResult.TRIP_INFO_2_NEWER
            vehicleLastTripInfo.vinNumber.isEmpty() -> TripInfoResult.TRIP_INFO_1_NEWER
            this.vinNumber != vehicleLastTripInfo.vinNumber -> TripInfoResult.VIN_IS_DIFFERENT
            this.startedAt > vehicleLastTripInfo.startedAt -> TripInfoResult.TRIP_INFO_1_NEWER
            this.startedAt < vehicleLastTripInfo.startedAt -> TripInfoResult.TRIP_INFO_2_NEWER
            else -> TripInfoResult.THE_SAME
        }
    }
}
