/*
 * Property delegate that stores a nullable string in SharedPreferences under the fixed key name.
 * Reads return defaultValue when the key is absent, and writes are applied asynchronously.
 */
package com.solvino.obfuscated.ble

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceStringProperty(
	private val preferences: SharedPreferences,
	val name: String,
	val defaultValue: String? = null
) : ReadWriteProperty<Any, String?>
{

	override fun setValue(thisRef: Any, property: KProperty<*>, value: String?)
	{
		preferences.edit().apply { putString(name, value); apply() }
	}

	override fun getValue(thisRef: Any, property: KProperty<*>): String?
	{
		return preferences.getString(name, defaultValue)
	}
}
