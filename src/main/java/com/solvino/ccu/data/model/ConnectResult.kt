/*
 * Two connect outcomes, each with a raw string equal to its name.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ConnectResult(val rawValue: String) {
    OK("OK"),
    FAIL("FAIL")
}
