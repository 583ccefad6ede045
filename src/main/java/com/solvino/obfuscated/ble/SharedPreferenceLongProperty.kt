/*
 * Property delegate that keeps a Long under a fixed preference key, reading it with a default and
 * writing it through an editor.
 */
package com.solvino.obfuscated.ble

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SharedPreferenceLongProperty(
    val preferences: SharedPreferences,
    val name : String,
    val defaultValue : kotlin.Long
) : ReadWriteProperty<Any, kotlin.Long> {

    override fun setValue(thisRef: Any, property: KProperty<*>, value: kotlin.Long) {
        val editor = preferences.edit()
        editor.putLong(name, value)
        // apply writes to disk asynchronously, but a read straight after it already returns the
        // new value.
        editor.apply()
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): kotlin.Long {
        return preferences.getLong(name,defaultValue)
    }

}
