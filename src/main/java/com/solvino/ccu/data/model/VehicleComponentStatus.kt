package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

/**
 * The component control status change (VehicleComponent.state)
 *
 */
@JsonClass(generateAdapter = false)
enum class VehicleComponentStatus {
    /**
     * Which of these values are valid depends on each type's acceptStatus list.
     */
    ON, OFF, OPEN, CLOSED, LOCK, UNLOCK, PROCESSING, DISABLED, UNKNOWN
}
