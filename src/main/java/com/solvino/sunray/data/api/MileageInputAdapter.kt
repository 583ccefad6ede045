/*
 * Converts a Mileage record into the service's MileageInput by copying each field through the
 * builder. The start and end Android Location values become LocationInput objects that hold only
 * latitude and longitude.
 */
package com.solvino.sunray.data.api

import android.location.Location
import com.solvino.sunray.data.api.model.data.Mileage
import com.solvino.sunray.sunrayservice.type.LocationInput
import com.solvino.sunray.sunrayservice.type.MileageInput

fun Mileage.asMileageInput(): MileageInput =
    MileageInput
        .builder()
        .appVersion(appVersion)
        .averageSpeed(averageSpeed)
        .dashboardFirmwareVersion(dashboardFirmwareVersion)
        .dashboardId(dashboardId)
        .dashboardMacAddress(dashboardMacAddress)
        .distance(distance)
        .endLocation(endLocation?.asLocationInput())
        .endODO(endODO)
        .endTime(endTime)
        .maximumSpeed(maximumSpeed)
        .osInfo(osInfo)
        .phoneModel(phoneModel)
        .ridingDuration(ridingDuration)
        .startLocation(startLocation?.asLocationInput())
        .startODO(startODO)
        .startTime(startTime)
        .userId(userId)
        .vinNumber(vinNumber)
        .build()

/**
 * Only latitude and longitude are carried over, so other Location data such as altitude, accuracy
 * and time is dropped. A null start or end location stays null through the safe calls above.
 */
fun Location.asLocationInput(): LocationInput =
    LocationInput
        .builder()
        .lat(latitude)
        .lon(longitude)
        .build()
