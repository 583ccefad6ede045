/*
 * Reads and writes MobileLocation as a JSON object with latitude, longitude and createdEpochDate.
 * fromJson scans the keys once, maps each through options to a branch and parses the numbers with
 * adapters from the given Moshi, skipping unknown keys. Every property is required and non-null.
 * The object is built only after endObject, and a JsonDataException names the first missing field.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MobileLocationJsonAdapter(moshi: Moshi) : JsonAdapter<MobileLocation>() {
  /**
   * Positions 0, 1 and 2 here match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude",
      "createdEpochDate")

  /**
   * This one Double adapter serves both latitude and longitude.
   */
  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "latitude")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "createdEpochDate")

  override fun fromJson(reader: JsonReader): MobileLocation {
    var latitude: Double? = null
    var longitude: Double? = null
    var createdEpochDate: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a null value fails at once, before any later keys are read.
        0 -> latitude = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'latitude' was null at ${reader.path}")
        1 -> longitude = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'longitude' was null at ${reader.path}")
        2 -> createdEpochDate = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'createdEpochDate' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Missing properties are checked in the order latitude, longitude, createdEpochDate; for
    // example {"latitude":1.0} reports longitude as missing.
    return MobileLocation(
        latitude = latitude ?: throw JsonDataException(
            "Required property 'latitude' missing at ${reader.path}"),
        longitude = longitude ?: throw JsonDataException(
            "Required property 'longitude' missing at ${reader.path}"),
        createdEpochDate = createdEpochDate ?: throw JsonDataException(
            "Required property 'createdEpochDate' missing at ${reader.path}")
    )
  }

  /**
   * Keys are always written in this fixed order, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value: MobileLocation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("createdEpochDate")
    longAdapter.toJson(writer, value.createdEpochDate)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MobileLocation)"
}
