/*
 * Hands a loaded component list to each listener of the StatusHandler, in list order; an empty
 * list is still delivered.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleComponent

class VehicleComponentsDispatcher(
    private val service: StatusHandler
) : Function1<List<VehicleComponent>, Unit> {

    override fun invoke(vehicleComponents: List<VehicleComponent>) {
        service.listeners.forEach {
            it.onVehicleComponentsLoaded(vehicleComponents)
        }
    }

}
