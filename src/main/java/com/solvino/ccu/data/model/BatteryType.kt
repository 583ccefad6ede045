/*
 * Lists battery categories with an UNKNOWN catch-all; Moshi reads and writes them by constant
 * name.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class BatteryType {
    IONEX_SELF_USED,
    IONEX_SHARED,
    CORE,
    TWO_AH_CHILD,
    FIFTEEN_AH_MOTHER,
    EIGHTEEN_AH_MOTHER,
    UNKNOWN
}
