/*
 * A motion status of MOVE, STILL or UNKNOWN, mapped by constant name in JSON.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MovingState {
    MOVE,
    STILL,
    UNKNOWN
}
