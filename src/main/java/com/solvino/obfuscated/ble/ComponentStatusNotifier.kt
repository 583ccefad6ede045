/*
 * Passes each component of a list, in order, to the service locator's status manager; an empty
 * list does nothing.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleComponent

object ComponentStatusNotifier : (List<VehicleComponent>) -> Unit {

    override fun invoke(componentsRes: List<VehicleComponent>) {
            componentsRes.forEach {
                    ServiceLocator.statusManager.notifyComponentStatus(it)
            }
    }
}
