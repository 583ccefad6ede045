/*
 * Carries a vehicle's IMEI, VIN, plate number and BLE address as a parcelable value, each
 * defaulting to an empty string. It supplies VehicleCertificationJsonAdapter through getAdapter.
 */
package com.solvino.ccu.data.model

import android.os.Parcelable
import com.solvino.ccu.data.model.mapper.VehicleCertificationJsonAdapter
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = false)
@Parcelize
data class VehicleCertification(
	val imei: String = "",
	val vin: String = "",
	val plateNo: String = "",
	val bleAddress: String = ""
): Parcelable, JsonAdapter {
	override fun getAdapter(): List<Any> = listOf(VehicleCertificationJsonAdapter())

}
