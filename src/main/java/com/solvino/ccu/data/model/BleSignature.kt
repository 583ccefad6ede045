/*
 * Holds a BLE signature with its timing and location values; fields mirror the BleSignature table
 * from MIGRATION_2_3, keyed on imei, vin and bleAddress.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BleSignature(
        val imei: String = "",
        val vin: String = "",
        val bleAddress: String = "",
        val signature: String,
        val expireDuration: Long,
        val time: Long,
        val latitude: String,
        val longitude: String,
        val extendedDuration: Long
)
