/*
 * Converts VehicleEvent to and from a JSON object with Moshi, reusing per-type adapters that are
 * resolved once from the supplied Moshi at construction. Reading walks the object's names through
 * a fixed Options table, keeps each recognised value in a local, then builds the event and applies
 * desc separately so that a missing key keeps the class default. Writing emits all five keys in a
 * fixed order, and a null event is rejected, so callers that need nullable output wrap the adapter
 * with nullSafe().
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VehicleEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VehicleEvent>() {
    /**
     * Each name's position here is the index that selectName returns, so the when branches in
     * fromJson must stay in the same order as this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("eventId", "code", "title", "desc", "epochObdTime")

    /**
     * The trailing string only labels the property in Moshi's messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "eventId",
        )

    private val vehicleEventCodeAdapter: JsonAdapter<VehicleEventCode> =
        moshi.adapter(
            VehicleEventCode::class.java,
            emptySet(),
            "code",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    /**
     * This uses the same String type as stringAdapter but is declared nullable, because desc is
     * the one property whose JSON null is accepted instead of raising an exception.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "desc",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "epochObdTime",
        )

    override fun fromJson(reader: JsonReader): VehicleEvent {
        var eventId: Int? = null
        var code: VehicleEventCode? = null
        var title: String? = null
        var desc: String? = null
        var epochObdTime: Long? = null
        // This tells a desc key that is present with null apart from a missing key, which the
        // value of desc alone cannot do.
        var descSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required property throws at once on an explicit JSON null, while a missing key
                // is caught later, when the event is built.
                0 ->
                    eventId =
                        (
                            intAdapter.fromJson(
                                reader,
                            )
                                ?: throw JsonDataException(
                                    "Non-null value 'eventId' was null at ${reader.path}",
                                )
                        )
                1 ->
                    code =
                        (
                            vehicleEventCodeAdapter.fromJson(
                                reader,
                            )
                                ?: throw JsonDataException(
                                    "Non-null value 'code' was null at ${reader.path}",
                                )
                        )
                2 ->
                    title =
                        (
                            stringAdapter.fromJson(
                                reader,
                            )
                                ?: throw JsonDataException(
                                    "Non-null value 'title' was null at ${reader.path}",
                                )
                        )
                3 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    descSet = true
                }
                4 ->
                    epochObdTime =
                        (
                            longAdapter.fromJson(
                                reader,
                            )
                                ?: throw JsonDataException(
                                    "Non-null value 'epochObdTime' was null at ${reader.path}",
                                )
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so the reader stays positioned
                    // at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key fails here, with the path read after endObject. Input without
        // desc leaves descSet false and keeps the constructor default, while "desc": null sets
        // desc to null.
        return VehicleEvent(
            eventId = eventId ?: throw JsonDataException("Required property 'eventId' missing at ${reader.path}"),
            code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
            title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
            epochObdTime = epochObdTime ?: throw JsonDataException("Required property 'epochObdTime' missing at ${reader.path}"),
        ).let { event -> event.copy(desc = if (descSet) desc else event.desc) }
    }

    override fun toJson(writer: JsonWriter,value: VehicleEvent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventId")
        intAdapter.toJson(writer,value.eventId)
        writer.name("code")
        vehicleEventCodeAdapter.toJson(writer,value.code)
        writer.name("title")
        stringAdapter.toJson(writer,value.title)
        writer.name("desc")
        // desc is passed even when it is null, and whether its key then appears depends on the
        // writer's null handling.
        nullableStringAdapter.toJson(writer,value.desc)
        writer.name("epochObdTime")
        longAdapter.toJson(writer,value.epochObdTime)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("VehicleEvent").append(')') }
}
