/*
 * Converts VehicleBatteryInfo to and from a JSON object with Moshi's streaming API, reading keys
 * through the options table into nullable locals and then constructing the object. Five fields
 * (type, bid, percentage, fullChargedCapacity, updatedAt) are required, and three (vinNumber,
 * batteryIndex, batteryPosition) are defaulted when absent. The timestamp travels under the JSON
 * key "epochDate" in both directions, matching the @Json name on the data class.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * VehicleBatteryInfo Moshi converter
 */
class VehicleBatteryInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<VehicleBatteryInfo>() {
    /**
     * Indexes here drive the when branches in fromJson: "epochDate" at index 7 fills updatedAt, so
     * key order and branch numbers must change together.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "vinNumber", "batteryIndex", "type", "bid", "percentage",
        "fullChargedCapacity", "batteryPosition", "epochDate"
    )
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "vinNumber")
    val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "batteryIndex")
    /**
     * How a BatteryType value is read and written is left to whatever adapter Moshi supplies for
     * that type.
     */
    val batteryTypeAdapter = moshi.adapter<BatteryType>(BatteryType::class.java, emptySet(), "type")
    val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "updatedAt")

    override fun fromJson(reader: JsonReader): VehicleBatteryInfo {
        var vinNumber: String? = null
        var batteryIndex: Int? = null
        var type: BatteryType? = null
        var bid: String? = null
        var percentage: Int? = null
        var fullChargedCapacity: Int? = null
        var batteryPosition: Int? = null
        var updatedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any known key holding JSON null ends in JsonDataException; an absent key is handled
            // separately by the checks after endObject.
            when (reader.selectName(options)) {
                0 -> vinNumber = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'vinNumber' was null at ${reader.path}"
                    )
                1 -> batteryIndex = intAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'batteryIndex' was null at ${reader.path}"
                    )
                2 -> type = batteryTypeAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'type' was null at ${reader.path}"
                    )
                3 -> bid = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'bid' was null at ${reader.path}"
                    )
                4 -> percentage = intAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'percentage' was null at ${reader.path}"
                    )
                5 -> fullChargedCapacity = intAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'fullChargedCapacity' was null at ${reader.path}"
                    )
                6 -> batteryPosition = intAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'batteryPosition' was null at ${reader.path}"
                    )
                7 -> updatedAt = longAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'updatedAt' was null at ${reader.path}"
                    )
                -1 -> reader.apply {
                    // selectName does not consume an unmatched name, so both name and value are
                    // skipped here; a key spelled "updatedAt" lands here and is ignored.
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run only after the whole object is read; e.g. an object that has
        // every other field but carries "updatedAt": 1000 instead of "epochDate" fails at the
        // updatedAt check.
        if (type == null) {
            throw JsonDataException("Required property 'type' missing at ${reader.path}")
        }
        if (bid == null) {
            throw JsonDataException("Required property 'bid' missing at ${reader.path}")
        }
        if (percentage == null) {
            throw JsonDataException("Required property 'percentage' missing at ${reader.path}")
        }
        if (fullChargedCapacity == null) {
            throw JsonDataException("Required property 'fullChargedCapacity' missing at ${reader.path}")
        }
        if (updatedAt == null) {
            throw JsonDataException("Required property 'updatedAt' missing at ${reader.path}")
        }
        // The five required values go to the constructor, and copy then sets the optional three,
        // falling back to "", 0 and BatteryPosition.UNKNOWN.value, the same values as the data
        // class defaults; so an object with only the five required keys yields vinNumber "" and
        // batteryIndex 0.
        return VehicleBatteryInfo(
            type = type,
            bid = bid,
            percentage = percentage,
            fullChargedCapacity = fullChargedCapacity,
            updatedAt = updatedAt
        ).copy(
            vinNumber = vinNumber ?: "",
            batteryIndex = batteryIndex ?: 0,
            batteryPosition = batteryPosition ?: BatteryPosition.UNKNOWN.value
        )
    }

    override fun toJson(writer: JsonWriter, value: VehicleBatteryInfo?) {
        // Rejects null instead of writing JSON null; wrap with nullSafe() for nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All eight fields are written, including defaulted ones, so output from this method
        // carries every key that fromJson requires.
        writer.name("vinNumber")
        stringAdapter.toJson(writer, value.vinNumber)
        writer.name("batteryIndex")
        intAdapter.toJson(writer, value.batteryIndex)
        writer.name("type")
        batteryTypeAdapter.toJson(writer, value.type)
        writer.name("bid")
        stringAdapter.toJson(writer, value.bid)
        writer.name("percentage")
        intAdapter.toJson(writer, value.percentage)
        writer.name("fullChargedCapacity")
        intAdapter.toJson(writer, value.fullChargedCapacity)
        writer.name("batteryPosition")
        intAdapter.toJson(writer, value.batteryPosition)
        writer.name("epochDate")
        longAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VehicleBatteryInfo)"
    }
}
