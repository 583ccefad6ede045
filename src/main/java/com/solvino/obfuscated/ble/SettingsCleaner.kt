/*
 * Clears both the auth and CCU preference stores, but only when the returned Completable is
 * subscribed; each new subscription clears them again.
 */
package com.solvino.obfuscated.ble

import io.reactivex.Completable

class SettingsCleaner(private val sharedPrefStorage: VehicleCertificationStore) : PreferenceCleaner {

    override fun clean(): Completable {
        return Completable.fromAction {
            resetPref(sharedPrefStorage.authPref)
            resetPref(sharedPrefStorage.ccuPref)
        }
    }

    companion object {
        private fun resetPref(preferences: PreferencesStore) {
            val editor = preferences.prefs.edit()
            editor.clear()
            editor.apply()
        }
    }
}
