/*
 * Converts CommandControl to and from a JSON object with the keys "type" and
 * "commandControlStatus", handing each value to the adapter Moshi supplies for its enum. Reading
 * matches keys by index against the options list and skips keys it does not know. It throws on
 * null or missing values, so the data class defaults never apply when reading. Writing emits both
 * keys in a fixed order and refuses a null CommandControl.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommandControlJsonAdapter(moshi: Moshi) : JsonAdapter<CommandControl>() {
    /**
     * Index order must match the when branches in fromJson: 0 is type and 1 is
     * commandControlStatus.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "commandControlStatus")

    private val vehicleComponentTypeAdapter: JsonAdapter<VehicleComponentType> = moshi.adapter<VehicleComponentType>(VehicleComponentType::class.java, emptySet(), "type")

    private val commandControlStatusAdapter: JsonAdapter<CommandControlStatus> = moshi.adapter<CommandControlStatus>(CommandControlStatus::class.java, emptySet(), "commandControlStatus")

    override fun fromJson(reader: JsonReader): CommandControl {
        // A local that is still null after the loop means that key never appeared.
        var type: VehicleComponentType? = null
        var commandControlStatus: CommandControlStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options.
            when (reader.selectName(options)) {
                // If the enum adapter returns null, reading throws here instead of falling back to
                // UNKNOWN.
                0 -> type = vehicleComponentTypeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                1 -> commandControlStatus = commandControlStatusAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'commandControlStatus' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unmatched key and skipValue consumes its value, which
                    // keeps the reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value has overwritten the earlier one by this point.
        return CommandControl(
            type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
            commandControlStatus = commandControlStatus ?: throw JsonDataException("Required property 'commandControlStatus' missing at ${reader.path}")
        )
    }

    /**
     * Non-null only; nullSafe() wraps this adapter so that null is written instead.
     */
    override fun toJson(writer: JsonWriter, value: CommandControl?): Unit {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        vehicleComponentTypeAdapter.toJson(writer, value.type)
        writer.name("commandControlStatus")
        commandControlStatusAdapter.toJson(writer, value.commandControlStatus)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CommandControl)"
}
