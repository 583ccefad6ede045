/*
 * Holds a vehicle's string identifiers and version fields with a generated Moshi adapter.
 * hardwareVersion is read and written under the JSON key mcuHardwareVer.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleStaticInfo(
	var uid: String = "",
	var imei: String = "",
	var vin: String = "",
	var bleAddress: String = "",
	var imsi: String = "",
	var plateNumber: String = "",
	@Json(name = "mcuHardwareVer") var hardwareVersion: String = "",
	var ccuHostMCUFirmwareVersion: String = "",
	var ccuCommMCUFirmwareVersion: String = "",
	var mcuModemVersion: String = "",
	var iccid: String = ""
)
