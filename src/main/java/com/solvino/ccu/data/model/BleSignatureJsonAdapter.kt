/*
 * Converts a BleSignature to and from a JSON object with Moshi, using nine known keys. fromJson
 * reads each key into a nullable local, chosen by its index in options, and builds the object only
 * after the whole JSON object is consumed. Six fields are required and go to the constructor,
 * while imei, vin and bleAddress are applied afterwards with copy. toJson writes all nine keys in
 * a fixed order through the same two shared adapters. A key that is present with a JSON null is
 * rejected, whether it is required or copied.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BleSignatureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BleSignature>() {

    /**
     * The order here is the contract with fromJson: selectName returns a position in this list, so
     * index 0 is imei and 8 is extendedDuration. Reordering or inserting a name without
     * renumbering the when branches sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "imei",
        "vin",
        "bleAddress",
        "signature",
        "expireDuration",
        "time",
        "latitude",
        "longitude",
        "extendedDuration"
    )

    /**
     * Shared by all six string fields and looked up once when the adapter is built, not on every
     * read.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imei")

    /**
     * Shared by the three numeric fields: expireDuration, time and extendedDuration.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expireDuration")

    override fun toString(): String = "GeneratedJsonAdapter(BleSignature)"
    override fun fromJson(reader: JsonReader): BleSignature {
        // Each local stays null until its key is read, so null here means absent; a duplicate key
        // simply overwrites the earlier value.
        var signature: String? = null
        var expireDuration: Long? = null
        var time: Long? = null
        var latitude: String? = null
        var longitude: String? = null
        var extendedDuration: Long? = null
        var imei: String? = null
        var vin: String? = null
        var bleAddress: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    imei = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'imei' was null at ${reader.path}"
                    )
                1 ->
                    vin = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'vin' was null at ${reader.path}"
                    )
                2 ->
                    bleAddress = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'bleAddress' was null at ${reader.path}"
                    )
                3 ->
                    signature = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'signature' was null at ${reader.path}"
                    )
                4 ->
                    expireDuration = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'expireDuration' was null at ${reader.path}"
                    )
                5 ->
                    time = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'time' was null at ${reader.path}"
                    )
                6 ->
                    latitude = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'latitude' was null at ${reader.path}"
                    )
                7 ->
                    longitude = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'longitude' was null at ${reader.path}"
                    )
                8 ->
                    extendedDuration = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'extendedDuration' was null at ${reader.path}"
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so skipName must come first.
                    // skipValue then discards the whole value, nested objects included, so an
                    // extra key is ignored rather than failing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only after endObject. With the arguments in this order,
        // {"signature":"s","time":1} fails on expireDuration, the first missing one.
        val result = BleSignature(
            signature = signature ?: throw JsonDataException("Required property 'signature' missing at ${reader.path}"),
            expireDuration = expireDuration ?: throw
            JsonDataException("Required property 'expireDuration' missing at ${reader.path}"),
            time = time ?: throw JsonDataException("Required property 'time' missing at ${reader.path}"),
            latitude = latitude ?: throw JsonDataException("Required property 'latitude' missing at ${reader.path}"),
            longitude = longitude ?: throw JsonDataException("Required property 'longitude' missing at " +
                reader.path),
            extendedDuration = extendedDuration ?: throw
            JsonDataException("Required property 'extendedDuration' missing at ${reader.path}")
        )
        // An absent optional key keeps whatever result already holds from the constructor, so
        // input with only "vin":"X" among the three changes just vin. An explicit null for imei,
        // vin or bleAddress still throws above instead of reaching here.
        return result.copy(
            imei = imei ?: result.imei,
            vin = vin ?: result.vin,
            bleAddress = bleAddress ?: result.bleAddress
        )
    }

    override fun toJson(writer: JsonWriter, value: BleSignature?) {
        // A null BleSignature is refused rather than written as JSON null; callers that need null
        // output must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written each time, in the same order as options, so the output always
        // carries all nine names.
        writer.beginObject()
        writer.name("imei")
        stringAdapter.toJson(writer, value.imei)
        writer.name("vin")
        stringAdapter.toJson(writer, value.vin)
        writer.name("bleAddress")
        stringAdapter.toJson(writer, value.bleAddress)
        writer.name("signature")
        stringAdapter.toJson(writer, value.signature)
        writer.name("expireDuration")
        longAdapter.toJson(writer, value.expireDuration)
        writer.name("time")
        longAdapter.toJson(writer, value.time)
        writer.name("latitude")
        stringAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        stringAdapter.toJson(writer, value.longitude)
        writer.name("extendedDuration")
        longAdapter.toJson(writer, value.extendedDuration)
        writer.endObject()
    }
}
