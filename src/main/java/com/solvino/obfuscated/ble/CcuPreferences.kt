package com.solvino.obfuscated.ble

import android.content.Context
import org.koin.core.Koin

/**
 * Status Manager (backed by shared Preferences).
 */
class CcuPreferences(context: Context) : PreferencesStore(context, "ccu"), AppComponent {
    /** Command timeout in miliseconds */
    val commandTimeoutDefaultValue: Long = 15_000L

    /** Current user ID */
    var currentUserId by PreferenceStringProperty(prefs, "current_user_id")

    /** IMEI's of ccu devices */
    var currentVehicleImeis by PreferenceStringProperty(prefs, "current_vehicle_imeis")

    /** VIN's of scooters */
    var currentVehicleVins by PreferenceStringProperty(prefs, "current_vehicle_vins")

    /** Pref of BLE MAC address */
    var currentBleAddress by PreferenceStringProperty(prefs, "current_ble_addresses")

    /** Command timeout in miliseconds */
    var ccuCommandTimeout: Long by SharedPreferenceLongProperty(prefs, "ccu_command_timeout", commandTimeoutDefaultValue)

    /** Application DI component */
    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()

}
