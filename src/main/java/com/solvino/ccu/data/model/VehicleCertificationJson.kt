/*
 * Nullable JSON shape for certification data, which can nest another object of the same shape
 * under fragments or vehicle.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class VehicleCertificationJson(
	val fragments: VehicleCertificationJson? = null,
	val vehicle: VehicleCertificationJson? = null,
	val imei: String? = null,
	val vin: String? = null,
	val plateNo: String? = null,
	val bleAddress: String? = null
)
