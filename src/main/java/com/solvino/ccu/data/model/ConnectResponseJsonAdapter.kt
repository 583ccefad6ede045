/*
 * Converts ConnectResponse to and from a JSON object with the keys vehicleCertification, result
 * and code. Reading walks the object once, matches each key by its index in options and hands the
 * value to a per-type adapter taken from the given Moshi. Unknown keys are skipped. Only result
 * must be present; the other two fall back to the data class defaults. Writing emits the three
 * keys in a fixed order.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConnectResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectResponse>() {
  /**
   * The index of each name here is the number that selectName returns in fromJson, so this order
   * must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vehicleCertification", "result",
      "code")

  private val vehicleCertificationAdapter: JsonAdapter<VehicleCertification> =
      moshi.adapter(VehicleCertification::class.java, emptySet(), "vehicleCertification")

  private val connectResultAdapter: JsonAdapter<ConnectResult> =
      moshi.adapter(ConnectResult::class.java, emptySet(), "result")

  private val nullableFailureConnectCodeAdapter: JsonAdapter<FailureConnectCode?> =
      moshi.adapter(FailureConnectCode::class.java, emptySet(), "code")

  override fun fromJson(reader: JsonReader): ConnectResponse {
    var vehicleCertification: VehicleCertification? = null
    var result: ConnectResult? = null
    var code: FailureConnectCode? = null
    // Tells an absent code key apart from an explicit JSON null; both leave code null, but only
    // the second sets this flag.
    var code_isSet: Boolean = false


    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a null value is rejected for certification and result, unlike
        // code, which accepts null.
        0 -> vehicleCertification = vehicleCertificationAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'vehicleCertification' was null at ${reader.path}")
        1 -> result = connectResultAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'result' was null at ${reader.path}")
        2 -> {
          code = nullableFailureConnectCodeAdapter.fromJson(reader)
          code_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A missing result fails only after the whole object is consumed; for example
    // {"code":"BOUND_BY_SELF"} throws here.
    val result_not_null = result ?: throw JsonDataException(
        "Required property 'result' missing at ${reader.path}")

    // Built with result alone so that the constructor supplies the defaults for the other
    // properties, which copy then overrides with what was read.
    val result_ = ConnectResponse(
        result = result_not_null
    )

    // An absent certification keeps the default empty VehicleCertification; when code_isSet is
    // false, the default null code is kept.
    return result_.copy(
        vehicleCertification = vehicleCertification ?: result_.vehicleCertification,
        code = if (code_isSet) code else result_.code
    )
  }

  override fun toJson(writer: JsonWriter, value: ConnectResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vehicleCertification")
    vehicleCertificationAdapter.toJson(writer, value.vehicleCertification)
    writer.name("result")
    connectResultAdapter.toJson(writer, value.result)
    writer.name("code")
    nullableFailureConnectCodeAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConnectResponse)"
}
