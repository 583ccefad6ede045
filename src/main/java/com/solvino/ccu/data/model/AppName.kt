/*
 * Enumerates application identifiers, which Moshi's built-in enum handling serializes as constant
 * names.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AppName {
    GENERAL, OQC, DEVELOP_TOOL, FOTA_WEB, KYMCO_SERVER, ATR, OPERATION_SERVER
}
