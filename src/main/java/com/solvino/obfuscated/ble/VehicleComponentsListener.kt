/*
 * Forwards each loaded vehicle component list to the owning VehicleControlSubject.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleComponent

class VehicleComponentsListener(private val owner: VehicleControlSubject) :
    StatusHandler.VehicleStatusListener {
    override fun onVehicleComponentsLoaded(vehicleComponents: List<VehicleComponent>) {
        owner.notifyVehicleComponents(vehicleComponents)
    }
}
