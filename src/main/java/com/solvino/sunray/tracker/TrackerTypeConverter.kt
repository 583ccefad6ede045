/*
 * Turns values Room cannot store directly into JSON text and back again: string-keyed maps through
 * Moshi, and component lists through Gson. All four functions are static companion members, so
 * Room calls them without creating an instance.
 */
package com.solvino.sunray.tracker

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.solvino.sunray.data.api.model.pairing.Component
import com.solvino.sunray.data.api.model.pairing.ComponentEntity
import com.solvino.sunray.data.api.model.pairing.toComponentEntities
import com.solvino.sunray.data.api.model.pairing.toComponents
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.LinkedHashMap

class TrackerTypeConverter {
    companion object{

        /**
         * The adapter for Any writes each nested value according to its runtime type.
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

        /**
         * Moshi reads JSON numbers back as Double, so a stored 5 returns as 5.0. A JSON null
         * yields an empty LinkedHashMap instead of null.
         */
        @TypeConverter
        @JvmStatic
        fun jsonToMap(json: String): Map<String, Any>{
            val moshi = Moshi.Builder()
                .build()

            val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
                Types.newParameterizedType(MutableMap::class.java,
                    String::class.java, Any::class.java))
            return mapAdapter.fromJson(json) ?: LinkedHashMap()
        }

        /**
         * Stores a vehicle's components as a JSON array of component entities, so that each one
         * reads back as its own subclass (picked by its name, as in the component table).
         */
        @TypeConverter
        @JvmStatic
        fun componentsToJson(components: List<Component>): String =
            Gson().toJson(components.toComponentEntities(""))

        /**
         * Gson returns null for empty input, and that case becomes an empty list.
         */
        @TypeConverter
        @JvmStatic
        fun jsonToComponents(json: String): List<Component> =
            Gson().fromJson(json, Array<ComponentEntity>::class.java)?.toList()?.toComponents() ?: listOf()

    }
}
