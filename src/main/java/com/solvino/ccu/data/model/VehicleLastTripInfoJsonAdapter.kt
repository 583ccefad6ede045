/*
 * Converts trip records between JSON objects and VehicleLastTripInfo with Moshi, reading every key
 * through one index table and writing the same keys back. fromJson walks the object once and
 * stores each recognised value in a nullable local. It skips unknown keys, then fills any key that
 * never appeared from a freshly constructed instance's default. The four value adapters are
 * fetched from Moshi once, in the constructor, and both directions share them. Five JSON keys
 * differ from the property names they feed, so options and toJson must stay in step.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VehicleLastTripInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleLastTripInfo>() {
    /**
     * selectName returns a position in this list, so its order must match the when branches in
     * fromJson. For example, "highestSpeed" is position 7 and lands in tripMaxSpeed, and "ODO" is
     * position 4 and lands in tripODO.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vinNumber",
            "tripId", "startODO", "endODO", "ODO", "endTime", "duration", "highestSpeed", "averageSpeed", "startedAt", "endedAt", "mileageRemaining", "isComplete")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vinNumber")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tripId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "startODO")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isComplete")

    override fun fromJson(reader: JsonReader): VehicleLastTripInfo {
        reader.beginObject()
        // Each local stays null until its key is read, which lets the end of the method tell an
        // absent key apart from a present one. A key that appears twice keeps its last value.
        var vinNumber: String? = null
        var tripId: Int? = null
        var startODO: Long? = null
        var endODO: Long? = null
        var tripODO: Long? = null
        var tripEndTime: Long? = null
        var tripDuration: Long? = null
        var tripMaxSpeed: Long? = null
        var tripAvgSpeed: Long? = null
        var startedAt: Long? = null
        var endedAt: Long? = null
        var mileageRemaining: Long? = null
        var isComplete: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a known key throws JsonDataException instead of taking the
                // default, so absent and null differ: {"tripId":5} with other keys missing parses,
                // while {"tripId":null} fails. The messages use property names, so key "ODO" is
                // reported as 'tripODO'.
                0 -> vinNumber = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'vinNumber' was null at ${reader.path}")
                1 -> tripId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'tripId' was null at ${reader.path}")
                2 -> startODO = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'startODO' was null at ${reader.path}")
                3 -> endODO = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'endODO' was null at ${reader.path}")
                4 -> tripODO = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'tripODO' was null at ${reader.path}")
                5 -> tripEndTime = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'tripEndTime' was null at ${reader.path}")
                6 -> tripDuration = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'tripDuration' was null at ${reader.path}")
                7 -> tripMaxSpeed = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'tripMaxSpeed' was null at ${reader.path}")
                8 -> tripAvgSpeed = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'tripAvgSpeed' was null at ${reader.path}")
                9 -> startedAt = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'startedAt' was null at ${reader.path}")
                10 -> endedAt = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'endedAt' was null at ${reader.path}")
                11 -> mileageRemaining = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'mileageRemaining' was null at ${reader.path}")
                12 -> isComplete = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isComplete' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so skipName must run before
                    // skipValue, which then discards the whole value, even a nested object or
                    // array.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object for the
        // caller.
        reader.endObject()
        // Missing properties fall back to the defaults of a fresh instance.
        val info = VehicleLastTripInfo()
        // Example: JSON holding only vinNumber and tripId yields a copy of the default instance
        // with just those two fields replaced. Every other value comes from VehicleLastTripInfo's
        // no-argument constructor, so changing a default there changes what missing keys become
        // here.
        return info
                .copy(
                    vinNumber = vinNumber ?: info.vinNumber,
                    tripId = tripId ?: info.tripId,
                    startODO = startODO ?: info.startODO,
                    endODO = endODO ?: info.endODO,
                    tripODO = tripODO ?: info.tripODO,
                    tripEndTime = tripEndTime ?: info.tripEndTime,
                    tripDuration = tripDuration ?: info.tripDuration,
                    tripMaxSpeed = tripMaxSpeed ?: info.tripMaxSpeed,
                    tripAvgSpeed = tripAvgSpeed ?: info.tripAvgSpeed,
                    startedAt = startedAt ?: info.startedAt,
                    endedAt = endedAt ?: info.endedAt,
                    mileageRemaining = mileageRemaining ?: info.mileageRemaining,
                    isComplete = isComplete ?: info.isComplete
                )
    }

    /**
     * Writes all thirteen keys every time, using the same JSON names that options reads, so
     * fromJson can read back what this writes.
     */
    override fun toJson(writer: JsonWriter, value: VehicleLastTripInfo?) {
        if (value == null) {
            // Callers that need JSON null must wrap this adapter with nullSafe(), which writes
            // null without reaching this method.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vinNumber")
        stringAdapter.toJson(writer, value.vinNumber)
        writer.name("tripId")
        intAdapter.toJson(writer, value.tripId)
        writer.name("startODO")
        longAdapter.toJson(writer, value.startODO)
        writer.name("endODO")
        longAdapter.toJson(writer, value.endODO)
        // The property tripODO goes out under the key "ODO". This name and the next four must
        // match options, or fields written here would come back as defaults.
        writer.name("ODO")
        longAdapter.toJson(writer, value.tripODO)
        writer.name("endTime")
        longAdapter.toJson(writer, value.tripEndTime)
        writer.name("duration")
        longAdapter.toJson(writer, value.tripDuration)
        writer.name("highestSpeed")
        longAdapter.toJson(writer, value.tripMaxSpeed)
        writer.name("averageSpeed")
        longAdapter.toJson(writer, value.tripAvgSpeed)
        writer.name("startedAt")
        longAdapter.toJson(writer, value.startedAt)
        writer.name("endedAt")
        longAdapter.toJson(writer, value.endedAt)
        writer.name("mileageRemaining")
        longAdapter.toJson(writer, value.mileageRemaining)
        writer.name("isComplete")
        booleanAdapter.toJson(writer, value.isComplete)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter("
                + "VehicleLastTripInfo" + ")")
    }
}
