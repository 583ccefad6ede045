/*
 * On receiving the initial vehicle components, it notifies every registered listener. After all
 * listeners have been told, it asks the status manager to send its subscribe message.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleComponent
import timber.log.Timber

internal class VehicleStatusListener(
    private val statusManager: StatusHandler
) : (List<VehicleComponent>) -> Unit {

    override fun invoke(vehicleComponents: List<VehicleComponent>) {
        Timber.d("initVehicleStatus: $vehicleComponents")
        statusManager.listeners.forEach { listener ->
            listener.onVehicleComponentsLoaded(vehicleComponents)
        }
        statusManager.sendSubscribeMessage()
    }
}
