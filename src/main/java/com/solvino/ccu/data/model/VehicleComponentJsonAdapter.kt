/*
 * Reads and writes VehicleComponent as a JSON object with "type" and "state" keys, handing each
 * value to the enum adapter that the given Moshi instance supplies. When reading, both keys are
 * required and must not be null, and keys it does not know are skipped. Writing a null component
 * throws rather than emitting JSON null.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VehicleComponentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleComponent>() {
    /**
     * The index order here matches the when branches in fromJson: 0 is type and 1 is state.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "state")
    private val vehicleComponentTypeAdapter: JsonAdapter<VehicleComponentType> = moshi.adapter(VehicleComponentType::class.java, emptySet(), "type")
    private val vehicleComponentStatusAdapter: JsonAdapter<VehicleComponentStatus> = moshi.adapter(VehicleComponentStatus::class.java, emptySet(), "state")

    override fun fromJson(reader: JsonReader): VehicleComponent {
        var type: VehicleComponentType? = null
        var state: VehicleComponentStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options without consuming it, so skipName and
            // then skipValue are both needed before the loop reads the next key.
            when (reader.selectName(options)) {
                0 -> type = vehicleComponentTypeAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                1 -> state = vehicleComponentStatusAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'state' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so a missing key is reported only once the whole
        // object has been read. If a key appears twice, the later value overwrites the earlier
        // one.
        return VehicleComponent(
			type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
			state = state ?: throw JsonDataException("Required property 'state' missing at ${reader.path}")
		)
    }

    override fun toJson(writer: JsonWriter, value: VehicleComponent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        vehicleComponentTypeAdapter.toJson(writer, value.type)
        writer.name("state")
        vehicleComponentStatusAdapter.toJson(writer, value.state)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("VehicleComponent")
        append(')')
    }
}
