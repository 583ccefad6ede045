/*
 * Holds one vehicle component type and its changeable control status, both defaulting to UNKNOWN.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandControl(
    val type: VehicleComponentType = VehicleComponentType.UNKNOWN,
    var commandControlStatus: CommandControlStatus = CommandControlStatus.UNKNOWN,
)
