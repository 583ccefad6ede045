/*
 * Picks a display name for a Vehicle: deviceName if non-empty, else plateNumber, else modelNumber,
 * even when that is empty.
 */
@file:JvmName("MainPageActivityKt")

package com.solvino.sunray.main

import com.solvino.sunray.data.api.model.pairing.Vehicle

val Vehicle.uiDisplayName: String
    get() {
        return when {
            deviceName.isNotEmpty() -> {
                deviceName
            }
            plateNumber.isNotEmpty() -> {
                plateNumber
            }
            else -> {
                modelNumber
            }
        }
    }
