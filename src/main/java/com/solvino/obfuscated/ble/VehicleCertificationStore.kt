/*
 * Persists vehicle certifications as three parallel comma-joined preference strings (IMEIs, VINs,
 * BLE addresses), and exposes the auth token and change listening for both preference stores.
 */
package com.solvino.obfuscated.ble

import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import com.solvino.ccu.data.model.VehicleCertification

class VehicleCertificationStore(
    val ccuPref: CcuPreferences,
    val authPref: AuthTokenStorage
) {

    val authToken: String?
        get() = authPref.accessToken

    /**
     * Rebuilds certifications by index; a missing preference counts as empty, and differing list
     * lengths throw, e.g. two IMEIs with one VIN.
     */
    fun getCertifications(): List<VehicleCertification> {
        val imeis = ccuPref.currentVehicleImeis?.split(",") ?: emptyList()
        val vins = ccuPref.currentVehicleVins?.split(",") ?: emptyList()
        val addresses = ccuPref.currentBleAddress?.split(",") ?: emptyList()

        if (imeis.size != vins.size || imeis.size != addresses.size) {
            throw Exception("VehicleCertification corrupted")
        }
        return imeis.mapIndexed { index, s ->
            VehicleCertification(
                imei = s,
                vin = vins[index],
                bleAddress = addresses[index]
            )
        }
    }

    fun setCertifications(certifications: List<VehicleCertification>) {
        val imeis = mutableListOf<String>()
        val vins = mutableListOf<String>()
        val addresses = mutableListOf<String>()

        certifications.forEach {
            imeis.add(it.imei)
            vins.add(it.vin)
            addresses.add(it.bleAddress)
        }

        // An empty list stores null rather than an empty string, so reading back gives an empty
        // list instead of one blank entry.
        ccuPref.currentVehicleImeis = imeis.joinToString(",").ifEmpty { null }
        ccuPref.currentVehicleVins = vins.joinToString(",").ifEmpty { null }
        // Addresses are normalized with formatBleAddress on write only, so reads return the
        // formatted form.
        ccuPref.currentBleAddress = addresses
            .map { CcuHelper.formatBleAddress(it) }
            .joinToString(",")
            .ifEmpty { null }
    }

    /**
     * The same listener is passed to both stores, so it hears token changes and vehicle changes.
     */
    fun registerPrefListener(
        onSharedPreferenceChangeListener: OnSharedPreferenceChangeListener
    ) {
        authPref.registerPreferenceListener(onSharedPreferenceChangeListener)
        ccuPref.registerPreferenceListener(onSharedPreferenceChangeListener)
    }
}
