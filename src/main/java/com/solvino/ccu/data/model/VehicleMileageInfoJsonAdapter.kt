/*
 * Converts VehicleMileageInfo to and from a JSON object using Moshi. fromJson accepts keys in any
 * order and collects each into a nullable local. It builds the object only after the whole JSON
 * object has been read. toJson writes all three keys in a fixed order. A single int adapter serves
 * both integer fields, and the long adapter handles the timestamp.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VehicleMileageInfoJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<VehicleMileageInfo>() {

	/**
	 * The order of names here fixes the indices that selectName returns, so it must match the when
	 * branches below.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("totalODO",
	        "mileageRemaining", "mileageUpdatedAt")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalODO")

	private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
	        "mileageUpdatedAt")

	override fun fromJson(reader: JsonReader): VehicleMileageInfo {
		// Null marks a key not yet seen; a repeated key simply overwrites the earlier value.
		var totalODO: Int? = null
		var mileageRemaining: Int? = null
		var mileageUpdatedAt: Long? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> totalODO = intAdapter.fromJson(reader) ?: throw JsonDataException(
				        "Non-null value 'totalODO' was null at " + reader.path)
				1 -> mileageRemaining = intAdapter.fromJson(reader) ?: throw JsonDataException(
				        "Non-null value 'mileageRemaining' was null at " + reader.path)
				2 -> mileageUpdatedAt = longAdapter.fromJson(reader) ?: throw JsonDataException(
				        "Non-null value 'mileageUpdatedAt' was null at " + reader.path)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// Both calls are needed to consume the unmatched key and its value before the
					// next hasNext check.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A missing key throws even though the data class declares defaults, e.g. an object with
		// only totalODO and mileageRemaining fails on mileageUpdatedAt.
		return VehicleMileageInfo(
			totalODO = totalODO ?: throw JsonDataException(
	        "Required property 'totalODO' missing at " + reader.path),
			mileageRemaining = mileageRemaining ?: throw JsonDataException(
	        "Required property 'mileageRemaining' missing at " + reader.path),
			mileageUpdatedAt = mileageUpdatedAt ?: throw JsonDataException(
	        "Required property 'mileageUpdatedAt' missing at " + reader.path)
		)
	}

	override fun toJson(writer: JsonWriter, value_: VehicleMileageInfo?) {
		if (value_ == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("totalODO")
		intAdapter.toJson(writer, value_.totalODO)
		writer.name("mileageRemaining")
		intAdapter.toJson(writer, value_.mileageRemaining)
		writer.name("mileageUpdatedAt")
		longAdapter.toJson(writer, value_.mileageUpdatedAt)
		writer.endObject()
	}

	override fun toString(): String = buildString(51) {
			append("GeneratedJsonAdapter(").append("VehicleMileageInfo").append(')')
	}
}
