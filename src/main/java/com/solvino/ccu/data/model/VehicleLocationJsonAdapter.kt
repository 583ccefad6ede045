/*
 * Converts VehicleLocation to and from a JSON object with Moshi and requires all seven keys when
 * reading. fromJson collects each recognised value into a nullable local and skips unknown keys.
 * Only after the closing brace does it check that all seven arrived, so this adapter never uses
 * VehicleLocation's constructor defaults. toJson writes the same seven keys in the same order, so
 * the two directions match. The double, float, boolean and long adapters are obtained once at
 * construction and shared.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VehicleLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleLocation>() {
    /**
     * Positions in this list are the numbers matched in fromJson's when branches: "gpsSpeed" is 3
     * and goes to floatAdapter, and "createdEpochDate" is 6. Reordering the list without the
     * branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude",
            "longitude", "altitude", "gpsSpeed", "isValid", "createdDate", "createdEpochDate")

    /**
     * One double adapter serves latitude, longitude and altitude, and one long adapter serves both
     * timestamps.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "latitude")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "gpsSpeed")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isValid")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "createdDate")

    override fun fromJson(reader: JsonReader): VehicleLocation {
        // Locals start as null so that a key that never appeared can be detected after the loop. A
        // repeated key keeps its last value.
        var latitude: Double? = null
        var longitude: Double? = null
        var altitude: Double? = null
        var gpsSpeed: Float? = null
        var isValid: Boolean? = null
        var createdDate: Long? = null
        var createdEpochDate: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any known key fails here at once, before the
                // missing-key checks run.
                0 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'latitude' was null at ${reader.path}")
                1 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'longitude' was null at ${reader.path}")
                2 -> altitude = doubleAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'altitude' was null at ${reader.path}")
                3 -> gpsSpeed = floatAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'gpsSpeed' was null at ${reader.path}")
                4 -> isValid = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isValid' was null at ${reader.path}")
                5 -> createdDate = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'createdDate' was null at ${reader.path}")
                6 -> createdEpochDate = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'createdEpochDate' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so skipName comes first.
                    // skipValue then discards the whole value, even a nested object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so the first absent key is the one reported.
        // {"latitude":25.0,"longitude":121.5} passes the first two checks and throws 'altitude'
        // missing.
        return VehicleLocation(
                latitude = latitude ?: throw JsonDataException("Required property 'latitude' missing at ${reader.path}"),
                longitude = longitude ?: throw JsonDataException("Required property 'longitude' missing at ${reader.path}"),
                altitude = altitude ?: throw JsonDataException("Required property 'altitude' missing at ${reader.path}"),
                gpsSpeed = gpsSpeed ?: throw JsonDataException("Required property 'gpsSpeed' missing at ${reader.path}"),
                isValid = isValid ?: throw JsonDataException("Required property 'isValid' missing at ${reader.path}"),
                createdDate = createdDate ?: throw JsonDataException("Required property 'createdDate' missing at ${reader.path}"),
                createdEpochDate = createdEpochDate ?: throw JsonDataException("Required property 'createdEpochDate' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: VehicleLocation?) {
        if (value == null) {
            // Null must be handled by wrapping this adapter with nullSafe(), which writes JSON
            // null without reaching this method.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("altitude")
        doubleAdapter.toJson(writer, value.altitude)
        writer.name("gpsSpeed")
        floatAdapter.toJson(writer, value.gpsSpeed)
        writer.name("isValid")
        booleanAdapter.toJson(writer, value.isValid)
        writer.name("createdDate")
        longAdapter.toJson(writer, value.createdDate)
        writer.name("createdEpochDate")
        longAdapter.toJson(writer, value.createdEpochDate)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter("
                + "VehicleLocation" + ")")
    }
}
