/*
 * Small helpers for Koin lookups, Moshi path strings, string builders and a two-entry unmodifiable
 * map.
 */
package com.solvino.obfuscated.ble

import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder
import com.squareup.moshi.JsonReader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

object CcuUtils {
    /**
     * paramsHold is not used. Only the class, qualifier and parameter supplier reach the scope
     * lookup.
     */
    fun getFromScope(scope: Scope, paramsHold: DefinitionParameters, clazz: Class<*>, qualifier: Qualifier?, parameters: (() -> DefinitionParameters)?): Any {
        return scope.get(clazz.kotlin, qualifier, parameters)
    }

    /**
     * Adds the reader's current JSON path to the caller's builder, which changes it, and returns
     * the builder's whole contents.
     */
    fun appendJsonPath(receiver: JsonReader, result: StringBuilder): String {
        result.append(receiver.path)
        return result.toString()
    }

    @JvmStatic
    fun createStringBuilder(clazzName: String): StringBuilder {
        return StringBuilder().append(clazzName)
    }

    @JvmStatic
    fun buildMap(initialCapacity: Int, name: String, clazzName: String, className: String, clazzName2: String): Map<String, String> {
        return UnmodifiableMapBuilder<String, String>(initialCapacity)
            .put(name, clazzName)
            .put(className, clazzName2)
            .build()
    }
}
