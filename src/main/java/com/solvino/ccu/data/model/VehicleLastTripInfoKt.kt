/*
 * Maps a VehicleLastTripInfo onto the TripInput builder and renames tripId to ccuTripId.
 */
package com.solvino.ccu.data.model

import com.solvino.ccudev.graphql.type.TripInput

fun VehicleLastTripInfo.toTripInput(): TripInput {
    return TripInput.builder()
        .vinNumber(this.vinNumber)
        .ccuTripId(this.tripId)
        .startOdo(this.startODO.toInt())
        .endOdo(this.endODO.toInt())
        .odo(this.tripODO.toInt())
        .endTime(this.tripEndTime.toInt())
        .duration(this.tripDuration.toInt())
        .highestSpeed(this.tripMaxSpeed.toInt())
        .averageSpeed(this.tripAvgSpeed.toInt())
        .startedAt(this.startedAt)
        .endedAt(this.endedAt)
        .build()
}
