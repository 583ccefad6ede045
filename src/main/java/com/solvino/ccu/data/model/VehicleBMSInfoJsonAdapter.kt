/*
 * Converts VehicleBMSInfo to and from a JSON object by hand with Moshi's streaming reader and
 * writer. fromJson matches each key against the options table, decodes its value with the shared
 * String, Int or Long adapter into a nullable local, and then builds the object. vinNumber and
 * position must be present, while the other four fields fall back to the VehicleBMSInfo
 * constructor defaults. toJson writes all six fields under the same key names, so its output reads
 * back the same.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * VehicleBMSInfo Moshi converter
 */
class VehicleBMSInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleBMSInfo>() {
    /**
     * selectName returns a key's index in this list, so the numbers in the when branches of
     * fromJson depend on this order; reordering or inserting a key means renumbering them.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "vinNumber", "position", "bid", "percentage",
        "fullChargedCapacity", "updatedAt"
    )
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "vinNumber")
    val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "position")
    val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "updatedAt")

    override fun fromJson(reader: JsonReader): VehicleBMSInfo {
        var vinNumber: String? = null
        var position: Int? = null
        var bid: String? = null
        var percentage: Int? = null
        var fullChargedCapacity: Int? = null
        var updatedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A known key that holds JSON null fails with JsonDataException instead of taking a
            // default; only an absent key gets defaulted.
            when (reader.selectName(options)) {
                0 -> vinNumber = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'vinNumber' was null at ${reader.path}"
                    )
                1 -> position = intAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'position' was null at ${reader.path}"
                    )
                2 -> bid = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'bid' was null at ${reader.path}"
                    )
                3 -> percentage = intAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'percentage' was null at ${reader.path}"
                    )
                4 -> fullChargedCapacity = intAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'fullChargedCapacity' was null at ${reader.path}"
                    )
                5 -> updatedAt = longAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'updatedAt' was null at ${reader.path}"
                    )
                -1 -> reader.apply {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its whole value are skipped; for example "extra": {"a": 1} is passed
                    // over and parsing goes on.
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()
        if (vinNumber == null) {
            throw JsonDataException("Required property 'vinNumber' missing at ${reader.path}")
        }
        if (position == null) {
            throw JsonDataException("Required property 'position' missing at ${reader.path}")
        }
        // Builds with only the two required fields so the constructor supplies the defaults, then
        // copy overrides each optional field that was read; e.g.
        // {"vinNumber":"V1","position":2,"percentage":80} keeps the default bid,
        // fullChargedCapacity and updatedAt.
        val result = VehicleBMSInfo(vinNumber = vinNumber, position = position)
        return result.copy(
            bid = bid ?: result.bid,
            percentage = percentage ?: result.percentage,
            fullChargedCapacity = fullChargedCapacity ?: result.fullChargedCapacity,
            updatedAt = updatedAt ?: result.updatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value: VehicleBMSInfo?) {
        // Null is rejected instead of being written as JSON null; callers need nullSafe() for
        // nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vinNumber")
        stringAdapter.toJson(writer, value.vinNumber)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.name("bid")
        stringAdapter.toJson(writer, value.bid)
        writer.name("percentage")
        intAdapter.toJson(writer, value.percentage)
        writer.name("fullChargedCapacity")
        intAdapter.toJson(writer, value.fullChargedCapacity)
        writer.name("updatedAt")
        longAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VehicleBMSInfo)"
    }
}
