/*
 * Turns nearby-charging-station query results into ChargingStation models, and those into numbered
 * CommonStruct site-info records. Absent text fields become empty strings, absent coordinates
 * become 0.0, and an absent distance becomes -1.0.
 */
package com.solvino.sunray.api

import android.location.Location

import com.solvino.sunray.cmu.service.task.utils.CommonStruct
import com.solvino.sunray.model.navigation.ChargingStation
import com.solvino.sunray.sunrayservice.NearbyChargingStationsQuery

import kotlin.math.roundToInt

/**
 * The Location's provider name is taken from the result's __typename. Only the coordinates are set
 * on it.
 */
fun NearbyChargingStationsQuery.NearbyChargingStation.asChargingStation(): ChargingStation {
    return ChargingStation(
        name = this.name() ?: "",
        location = Location(this.__typename()).apply {
            longitude = location()?.lon() ?: 0.0
            latitude = location()?.lat() ?: 0.0
        },
        phone = this.phone() ?: "",
        mobilePhone = this.mobilePhone() ?: "",
        address = this.address() ?: "",
        availableBatteries = this.availableBatteries(),
        distance = this.distance() ?: -1.0
    )
}

fun List<ChargingStation>.asNearbyChargingSiteInfos(): List<CommonStruct.NearByChargingSiteInfo> {
    // Sites are numbered from 1 in list order. Distance is scaled by ten and rounded, so 2.34
    // becomes 23 and the -1.0 default becomes -10.
    return mapIndexed { index: Int, chargingStation: ChargingStation ->
        // Java constructor: site index, site type, distance, available exchange slots, name.
        CommonStruct.NearByChargingSiteInfo(
            index.plus(1),
            CommonStruct.NearByChargingSiteInfo.SITE_TYPE.STATION,
            chargingStation.distance.times(10).roundToInt(),
            chargingStation.availableBatteries,
            chargingStation.name,
        )
    }
}
