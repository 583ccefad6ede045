package com.solvino.sunray.model.exception

import com.solvino.ccu.data.model.VehicleBindingInfo

/**
 * The server refused to bind the vehicle. payload carries the binding info, when it is known,
 * for the ownership-failure page.
 */
class VehicleCanNotBindException(
    message: String,
    val payload: VehicleBindingInfo? = null
) : Exception(message)
