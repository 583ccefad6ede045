package com.solvino.sunray.tracker

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.LinkedHashMap

class TrackerTypeConverter {
    companion object{

        /**
         * Stores a map as JSON text, for example mapOf("a" to 1) becomes {"a":1}.
         */
        @TypeConverter
        @JvmStatic
        fun mapToJson(map: Map<String, Any>): String{
            val moshi = Moshi.Builder()
                .build()
            val mapAdapter = moshi.adapter<Map<String, Any>>(
                Types.newParameterizedType(MutableMap::class.java,
                    String::class.java, Any::class.java))
            return mapAdapter.toJson(map)
        }

        @TypeConverter
        @JvmStatic
        fun jsonToMap(json: String): Map<String, Any>{
            val moshi = Moshi.Builder()
                .build()

            // Values typed Any come back as Moshi's default types, so stored integers read back as
            // Double, for example 1 becomes 1.0.
            val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
                Types.newParameterizedType(MutableMap::class.java,
                    String::class.java, Any::class.java))
            // A stored "null" yields an empty map rather than null.
            return mapAdapter.fromJson(json) ?: LinkedHashMap()
        }

    }
}
