/*
 * Converts one source object to JSON with Moshi, and can map it to another class by round-tripping
 * through that JSON. mapTo first serialises the source. It then instantiates the target class so
 * it can collect that class's extra adapters, if it implements the project's JsonAdapter
 * interface, and finally parses the JSON into the target class. getMoshi builds a new Moshi on
 * every call from whatever adapters have been collected so far.
 */
package com.solvino.ccu.data.model.mapper

import com.solvino.ccu.data.model.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import timber.log.Timber

open class MoshiMapper<Source : Any>(val source: Source) {
    /**
     * Filled only by mapTo; entries stay for every later call on this mapper.
     */
    private val customAdapter = mutableListOf<Any>()

    private fun <T> fromJson(klass: Class<T>, json: String): T? {
        return getMoshi().adapter(klass).fromJson(json)
    }

    private fun toJson(klass: Class<Source>, value: Source): String {
        return getMoshi().adapter(klass).toJson(value)
    }

    /**
     * Custom adapters are added before KotlinJsonAdapterFactory, so Moshi consults them first for
     * the types they handle.
     */
    open fun getMoshi(): Moshi {
        return customAdapter
            .fold(
                Moshi.Builder()
            ) { acc, jsonAdapter -> acc.add(jsonAdapter) }
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    open fun <U> mapTo(targetClass: Class<U>): U? {
        // The source is serialised before the target's adapters are collected, so this step uses
        // only adapters gathered by earlier calls.
        val json = toJson(source.javaClass, source)
        // Needs a public no-argument constructor on the target class; without one this throws.
        val target = targetClass.newInstance()
        if (target is JsonAdapter) {
            customAdapter.addAll(target.getAdapter())
        }
        Timber.d("json: $json")
        return fromJson(targetClass, json)
    }

    fun toJson(): String {
        return toJson(source.javaClass, source)
    }
}
