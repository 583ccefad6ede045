/*
 * Declares an empty marker interface for which Moshi is told not to generate an adapter.
 */
package com.solvino.ccu.data.model.decoration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
interface VehicleInfo
