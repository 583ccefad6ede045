/*
 * Converts AuthPayload to and from a JSON object with Moshi, reusing one String adapter for all
 * four fields. Reading matches each name against a prebuilt options table, keeps the last value
 * seen for a repeated name, skips unknown names and fills absent fields from the data class
 * defaults. Writing always emits all four names in a fixed order.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<AuthPayload>() {

    /**
     * Each name's index here is its branch number in the when of fromJson, so reordering this list
     * means renumbering those branches.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "uid",
        "accessToken",
        "refreshToken",
        "serviceRefreshToken"
    )

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "uid"
    )

    override fun fromJson(reader: JsonReader): AuthPayload {
        reader.beginObject()
        // These locals stay null until their name appears, which is how an absent field is told
        // apart from a present one.
        var localUid: String? = null
        var localAccessToken: String? = null
        var localRefreshToken: String? = null
        var localServiceRefreshToken: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected rather than defaulted: {"uid":null} throws
                // JsonDataException carrying the reader path.
                0 -> localUid = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'uid' was null at ${reader.path}")

                1 -> localAccessToken = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'accessToken' was null at ${reader.path}")

                2 -> localRefreshToken = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'refreshToken' was null at ${reader.path}")

                3 -> localServiceRefreshToken = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'serviceRefreshToken' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming the name, so both the unmatched name
                    // and its value are skipped to keep the reader aligned.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // For example {"uid":"a","x":1} yields uid a, with x skipped and the other three fields
        // left at their constructor defaults.
        val defaultPayload = AuthPayload()

        return defaultPayload.copy(
            uid = localUid ?: defaultPayload.uid,
            accessToken = localAccessToken ?: defaultPayload.accessToken,
            refreshToken = localRefreshToken ?: defaultPayload.refreshToken,
            serviceRefreshToken = localServiceRefreshToken ?: defaultPayload.serviceRefreshToken
            )
    }

    override fun toJson(writer: JsonWriter, value: AuthPayload?) {
        // Null input throws instead of writing JSON null; wrapping the adapter with nullSafe()
        // handles nullable values.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("serviceRefreshToken")
        stringAdapter.toJson(writer, value.serviceRefreshToken)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AuthPayload)"
    }
}
