package com.solvino.obfuscated.ble

class VehicleComponentsDispatcher(
    private val service: StatusHandler
) : Function1<List<VehicleComponentStatus>, Unit> {

    /**
     * Hands the list unchanged to every listener that StatusHandler.getListeners returns for this
     * service.
     */
    override fun invoke(vehicleComponents: List<VehicleComponentStatus>) {
        StatusHandler.getListeners(service).forEach {
            it.onVehicleComponentsLoaded(vehicleComponents)
        }
    }

}
