/*
 * Converts VehicleCcuInfo to and from JSON with Moshi, reading the property ccuState under the key
 * "state". fromJson accepts keys in any order and hands each value to an enum or boolean adapter.
 * It skips unknown keys and fills anything missing with UNKNOWN or false. toJson writes all three
 * keys.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class VehicleCcuInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VehicleCcuInfo>() {
  /**
   * Index 1 is "state", so the branch that fills ccuState is matched by that key rather than by
   * the property name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("movingState", "state", "isOnline")

  private val movingStateAdapter: JsonAdapter<MovingState> = moshi.adapter(MovingState::class.java,
      emptySet(), "movingState")

  private val ccuStateAdapter: JsonAdapter<CcuState> = moshi.adapter(CcuState::class.java,
      emptySet(), "ccuState")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isOnline")

  override fun fromJson(reader: JsonReader): VehicleCcuInfo {
    var movingState: MovingState? = null
    var ccuState: CcuState? = null
    var isOnline: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Any of the three keys given as JSON null throws, while an absent key only falls back to
        // its default.
        0 -> movingState = movingStateAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'movingState' was null at ${reader.path}")
        1 -> ccuState = ccuStateAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'ccuState' was null at ${reader.path}")
        2 -> isOnline = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isOnline' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example {"isOnline":true} yields movingState UNKNOWN, ccuState UNKNOWN and isOnline
    // true.
    return VehicleCcuInfo().copy(movingState = movingState ?: MovingState.UNKNOWN,
        ccuState = ccuState ?: CcuState.UNKNOWN, isOnline = isOnline ?: false)
  }

  override fun toJson(writer: JsonWriter, value: VehicleCcuInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("movingState")
    movingStateAdapter.toJson(writer, value.movingState)
    // Written under "state" so that the output reads back through the same options.
    writer.name("state")
    ccuStateAdapter.toJson(writer, value.ccuState)
    writer.name("isOnline")
    booleanAdapter.toJson(writer, value.isOnline)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(VehicleCcuInfo)"
}
