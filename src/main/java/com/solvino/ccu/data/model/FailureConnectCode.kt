/*
 * Reasons a connect can fail, stored in ConnectResponse.code; both parcels and JSON refer to them
 * by constant name.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class FailureConnectCode {
    VEHICLE_UNAVAILABLE,
    BOUND_BY_SELF,
    BOUND_BY_OTHER,
    VEHICLE_NOT_BOUND_TO_SELF,
    SIM_VEHICLE_UNBIND,
    INPUT_CHOOSE_ONE_NOT_BOTH,
    VEHICLE_NOT_BOUND_BY_ANYONE,
}
