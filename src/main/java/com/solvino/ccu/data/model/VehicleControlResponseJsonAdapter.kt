/*
 * Converts VehicleControlResponse to and from a JSON object with Moshi. fromJson matches each name
 * against the options table and passes its value to the field adapter held in a property for that
 * field. It builds the response only after endObject. toJson writes all four names in a fixed
 * order. The index returned by selectName must match the position of each name in options.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class VehicleControlResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<VehicleControlResponse>() {

    /**
     * Order matters: index 0 is tid, 1 is commandState, 2 is failureReason and 3 is epochDate,
     * matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tid", "commandState", "failureReason", "epochDate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tid")

    private val commandStateAdapter: JsonAdapter<CommandState> =
        moshi.adapter(CommandState::class.java, emptySet(), "commandState")

    private val nullableFailureReasonAdapter: JsonAdapter<FailureReason?> =
        moshi.adapter(FailureReason::class.java, emptySet(), "failureReason")

    /**
     * Asking for the boxed Long type gives a nullable adapter, so "epochDate": null reads as
     * Kotlin null instead of failing as a primitive would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "epochDate")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): VehicleControlResponse {
        // These flags record whether a key appeared, so a key that was present with a null value
        // can be told apart from one that was absent.
        var tidSet = false
        var failureReasonSet = false
        var epochDateSet = false

        var result: VehicleControlResponse? = null

        // 用於保存中間值的變量
        var tidValue: String? = null
        var commandStateValue: CommandState? = null
        var failureReasonValue: FailureReason? = null
        var epochDateValue: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                0 -> {
                    tidValue = nullableStringAdapter.fromJson(reader)
                    tidSet = true
                }
                1 -> {
                    commandStateValue = commandStateAdapter.fromJson(reader)
                    // If the adapter yields null, reading stops here with a JsonDataException that
                    // carries the JSON path of the bad value.
                    if (commandStateValue == null) {
                        throw JsonDataException(
                            "Non-null value 'commandState' was null at " + reader.path
                        )
                    }
                }
                2 -> {
                    failureReasonValue = nullableFailureReasonAdapter.fromJson(reader)
                    failureReasonSet = true
                }
                3 -> {
                    epochDateValue = nullableLongAdapter.fromJson(reader)
                    epochDateSet = true
                }
                else -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its whole value, nested or not, must be skipped to keep the reader in
                    // step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 如果 commandState 沒有在 JSON 中設置，則拋出異常
        if (commandStateValue == null) {
            throw JsonDataException(
                "Required property 'commandState' missing at " + reader.path
            )
        }

        // 創建一個默認實例
        val defaultInstance = VehicleControlResponse(
            tid = null,
            commandState = commandStateValue,
            failureReason = null,
            epochDate = null
        )

        // 使用可用的值創建結果對象
        result = VehicleControlResponse(
            tid = if (tidSet) tidValue else defaultInstance.tid,
            commandState = commandStateValue,
            failureReason = if (failureReasonSet) failureReasonValue else defaultInstance.failureReason,
            epochDate = if (epochDateSet) epochDateValue else defaultInstance.epochDate
        )

        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: VehicleControlResponse?) {
        if (value == null) {
            // A null value is refused outright; nullable values must be written through
            // nullSafe(), as the message says.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is always written, and a null field becomes a JSON null rather than being left
        // out, e.g. {"tid":null,"commandState":…,"failureReason":null,"epochDate":null}.
        writer.beginObject()
        writer.name("tid")
        nullableStringAdapter.toJson(writer, value.tid)
        writer.name("commandState")
        commandStateAdapter.toJson(writer, value.commandState)
        writer.name("failureReason")
        nullableFailureReasonAdapter.toJson(writer, value.failureReason)
        writer.name("epochDate")
        nullableLongAdapter.toJson(writer, value.epochDate)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VehicleControlResponse)"
    }
}
