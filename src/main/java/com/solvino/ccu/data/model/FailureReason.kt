/*
 * Failure reasons ending in an UNKNOWN catch-all; with no generated adapter, Moshi maps them by
 * constant name.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class FailureReason {
    DEVICE_NOT_ONLINE,
    TIME_OUT,
    INVALID_COMMAND,
    INVALID_IMEI,
    RETRY_OUT,
    HOST_MCU_NOT_RECEIVE,
    HOST_MCU_ERROR,
    GOSUNCN_SERVER_ERROR,
    UNKNOWN
}
