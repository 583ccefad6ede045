/*
 * Serialises each element with MoshiMapper, parses the result into a JSONObject, and returns the
 * collection as a JSON array string. An empty collection gives "[]".
 */
@file:JvmName("MoshiMapperKt")

package com.solvino.ccu.data.model.mapper

import org.json.JSONArray
import org.json.JSONObject

fun <E : Any> Collection<E>.toJsonArray(): String {
    val jsonArray = JSONArray()
    forEach { e ->
        jsonArray.put(JSONObject(MoshiMapper(e).toJson()))
    }
    return jsonArray.toString()
}
