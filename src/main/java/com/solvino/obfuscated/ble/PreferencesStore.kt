/*
 * Opens a private SharedPreferences file under prefName for subclasses and forwards
 * change-listener registration to it.
 */
package com.solvino.obfuscated.ble

import android.content.Context
import android.content.SharedPreferences

abstract class PreferencesStore(
    context: Context,
    prefName: String
) {
    val prefs: SharedPreferences =
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    /**
     * SharedPreferences holds listeners weakly, so callers must keep their own strong reference.
     */
    fun registerPreferenceListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }
}
