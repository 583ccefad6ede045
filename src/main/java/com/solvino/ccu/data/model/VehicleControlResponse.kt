/*
 * Carries the result of a vehicle control command; commandState is the only required field, and
 * the no-argument constructor sets it to UNKNOWN.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

/**
 * 車輛控制回應資料類別
 */
@JsonClass(generateAdapter = true)
data class VehicleControlResponse(
    val tid: String? = null,
    val commandState: CommandState,
    val failureReason: FailureReason? = null,
    val epochDate: Long? = null
) {
    constructor() : this(commandState = CommandState.UNKNOWN)
}
