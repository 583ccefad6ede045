/*
 * Converts a Ride to and from a JSON object with Moshi. Reading matches each name against a fixed
 * option list and parses its value with a per-type delegate adapter. Only after the object is read
 * does it build the Ride from startTime and apply the other properties that appeared. Writing
 * passes every property, null or not, to its delegate in a fixed order.
 */
package com.solvino.sunray.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RideJsonAdapter(moshi: Moshi) : JsonAdapter<Ride>() {
    /**
     * The order of these names fixes the indices 0 to 5 matched by selectName below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "startTime", "endTime",
            "title", "isDeleted", "positions")

    /**
     * The delegate adapters are fetched once, when this adapter is built, and reused for every
     * read and write.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "startTime")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "endTime")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDeleted")

    private val mutableListOfPositionAdapter: JsonAdapter<MutableList<Position>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, Position::class.java),
                    emptySet(), "positions")

    /**
     * Only startTime is required. A property that is absent keeps the default of Ride's
     * constructor; the nullable ones take an explicit null as it is.
     */
    override fun fromJson(reader: JsonReader): Ride {
        var id: Int? = null
        var startTime: Long? = null
        var endTime: Long? = null
        // The flags are needed because these variables hold null both before any value is read and
        // after an explicit null is read.
        var endTimeSet = false
        var title: String? = null
        var titleSet = false
        var isDeleted: Boolean? = null
        var isDeletedSet = false
        var positions: MutableList<Position>? = null
        reader.beginObject()
        // A key that appears twice keeps its last value, since each branch simply overwrites its
        // variable.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for id, startTime or positions throws, naming the JSON path of
                // the value.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> startTime = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'startTime' was null at ${reader.path}")
                2 -> {
                    endTime = nullableLongAdapter.fromJson(reader)
                    endTimeSet = true
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                4 -> {
                    isDeleted = nullableBooleanAdapter.fromJson(reader)
                    isDeletedSet = true
                }
                5 -> positions = mutableListOfPositionAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'positions' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed together with their values, so the loop continues
                    // at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // startTime is checked only after the whole object has been read, so its absence is
        // reported with the reader's path after endObject.
        val result = Ride(
                startTime = startTime ?: throw JsonDataException(
                        "Required property 'startTime' missing at ${reader.path}")
        )
        // For {"startTime":5,"endTime":null}, the Ride is built with 5, endTime is set to null,
        // and id, title, isDeleted and positions keep what the constructor gave them.
        if (id != null) result.id = id
        if (endTimeSet) result.endTime = endTime
        if (titleSet) result.title = title
        if (isDeletedSet) result.isDeleted = isDeleted
        if (positions != null) result.positions = positions
        return result
    }

    override fun toJson(writer: JsonWriter, value: Ride?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // id and startTime go through non-null adapters, since their Kotlin types cannot be null
        // here.
        intAdapter.toJson(writer, value.id)
        writer.name("startTime")
        longAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        nullableLongAdapter.toJson(writer, value.endTime)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("isDeleted")
        nullableBooleanAdapter.toJson(writer, value.isDeleted)
        writer.name("positions")
        mutableListOfPositionAdapter.toJson(writer, value.positions)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Ride)"
}
