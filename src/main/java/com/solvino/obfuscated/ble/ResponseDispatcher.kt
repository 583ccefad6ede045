/*
 * Logs each vehicle control response, then forwards it to every listener held by the given
 * VehicleControlMessages, in iteration order.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleControlResponse
import timber.log.Timber

class ResponseDispatcher(private val ownerSdk: VehicleControlMessages) :
    (VehicleControlResponse) -> Unit {

    override fun invoke(response: VehicleControlResponse) {
        Timber.i("onListenVehicleControl: $response")
        for (listener in ownerSdk.listeners) {
            listener.onVehicleControlResponse(response)
        }
    }
}
