/*
 * Holds one RSSI reading with its status for a BLE address.
 */
package com.solvino.obfuscated.ble

data class RssiReadEvent(
    val bleAddress: String,
    val status: Int,
    val rssi: Int
)
