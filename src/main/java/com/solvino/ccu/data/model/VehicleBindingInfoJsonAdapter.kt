/*
 * Converts VehicleBindingInfo to and from JSON objects with Moshi. fromJson walks the object key
 * by key, matches each name against options by index, and hands the value to a per-type adapter.
 * It then builds the result from the class defaults. toJson writes all eight properties in a fixed
 * order, and the adapters are created once per instance from the Moshi passed in.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class VehicleBindingInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VehicleBindingInfo>() {
  /**
   * Indices 0 to 7 follow this order and are what the when branches in fromJson match, so the list
   * and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("canBind",
      "reason",
      "email",
      "name",
      "phone",
      "mysId",
      "vin",
      "engineNo")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "canBind")

  private val nullableFailureConnectCodeAdapter: JsonAdapter<FailureConnectCode?> =
      moshi.adapter(FailureConnectCode::class.java, emptySet(), "reason")

  /**
   * One string adapter serves all six string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  override fun fromJson(reader: JsonReader): VehicleBindingInfo {
    // Nullable so that an absent key can fall back to the default true afterwards.
    var canBind: Boolean? = null
    var reason: FailureConnectCode? = null
    var reasonSet = false
    var email: String? = null
    var emailSet = false
    var name: String? = null
    var nameSet = false
    var phone: String? = null
    var phoneSet = false
    var mysId: String? = null
    var mysIdSet = false
    var vin: String? = null
    var vinSet = false
    var engineNo: String? = null
    var engineNoSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for canBind is rejected, whereas a missing key later becomes true.
        0 -> canBind = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'canBind' was null at ${reader.path}")
        1 -> {
          reason = nullableFailureConnectCodeAdapter.fromJson(reader)
          reasonSet = true
        }
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
          emailSet = true
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        4 -> {
          phone = nullableStringAdapter.fromJson(reader)
          phoneSet = true
        }
        5 -> {
          mysId = nullableStringAdapter.fromJson(reader)
          mysIdSet = true
        }
        6 -> {
          vin = nullableStringAdapter.fromJson(reader)
          vinSet = true
        }
        7 -> {
          engineNo = nullableStringAdapter.fromJson(reader)
          engineNoSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects included, so the loop resumes at
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every nullable property defaults to null, so an absent key and an explicit null give the
    // same result; for example {"vin":"X"} yields canBind true, vin "X" and every other field
    // null.
    return VehicleBindingInfo().copy(canBind = canBind ?: true,
        reason = if (reasonSet) reason else null,
        email = if (emailSet) email else null,
        name = if (nameSet) name else null,
        phone = if (phoneSet) phone else null,
        mysId = if (mysIdSet) mysId else null,
        vin = if (vinSet) vin else null,
        engineNo = if (engineNoSet) engineNo else null)
  }

  override fun toJson(writer: JsonWriter, value: VehicleBindingInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("canBind")
    // Null properties are still passed on, and whether they appear in the output depends on the
    // writer's serializeNulls setting.
    booleanAdapter.toJson(writer, value.canBind)
    writer.name("reason")
    nullableFailureConnectCodeAdapter.toJson(writer, value.reason)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("mysId")
    nullableStringAdapter.toJson(writer, value.mysId)
    writer.name("vin")
    nullableStringAdapter.toJson(writer, value.vin)
    writer.name("engineNo")
    nullableStringAdapter.toJson(writer, value.engineNo)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(VehicleBindingInfo)"
}
