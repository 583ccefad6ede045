/*
 * Lists the scooter states the app works with, including UNKNOWN; Moshi gets no generated adapter
 * for this enum.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CcuState {
    SCOOTER_OFF,
    SCOOTER_ON,
    SCOOTER_STARTING,
    SCOOTER_STATIC,
    SCOOTER_CRUISING,
    SCOOTER_FOTA,
    SCOOTER_TRANSPORT,
    SCOOTER_STALLED,
    UNKNOWN,
}
