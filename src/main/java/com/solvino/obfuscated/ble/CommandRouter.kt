/*
 * Routes decoded device notifications to the status, distance, trip and battery managers, but only
 * for MAC addresses that were registered through addAddress. Each listener callback first checks
 * the shared address list and returns early for unknown devices. It then unpacks whichever
 * optional parts of the command are present and forwards each one. Control-status overviews are
 * expanded into one VehicleComponent notification per supported flag. The managers are resolved
 * from the primary Koin's root scope, and one shared instance is handed out through the companion
 * object.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.control.battery.BatteryInfoManager
import com.solvino.ccu.control.distance.DistanceManager
import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.control.trip.TripManager
import com.solvino.ccu.data.model.VehicleComponent
import com.solvino.ccu.data.model.toCcuState
import com.solvino.ccu.data.model.toCommandType
import com.solvino.ccu.data.model.toVehicleComponentStatus
import org.koin.core.Koin

class CommandRouter : AppComponent, CcuNotifyListener, CcuStatusNotifyListener, RssiReadListener {
    /**
     * The injected managers are lazy delegates, resolved on first use from the Koin returned by
     * getKoin, so they need the primary Koin to be ready before the first notification arrives.
     */
    private val statusManager: StatusManager by getKoin().rootScope.inject()
    private val distanceManager: DistanceManager by getKoin().rootScope.inject()
    private val tripManager: TripManager by getKoin().rootScope.inject()
    private val batteryInfoManager: BatteryInfoManager by getKoin().rootScope.inject()

    /**
     * The registered devices. Every callback ignores addresses not in this list, and addAddress
     * keeps entries unique, so removeAddress drops a device completely.
     */
    private val addresses: MutableList<String> = mutableListOf()

    /**
     * Walks every ControlFlag and skips flags the status does not support or has no state for. It
     * converts each remaining state and publishes it under the component type derived from the
     * flag's command type.
     */
    private fun notifyComponentStatuses(statusMap: ScooterControlStatus) {

        for (controlFlag in ControlFlag.values()) {
            if (statusMap.isControlSupported(controlFlag)) {
                val data =statusMap.getControlState(controlFlag)
                data?.let {
                    // The converted status becomes the input of the next let. If conversion yields
                    // null, no notification is sent for this flag.
                    data.toVehicleComponentStatus()
                }?.let { componentStatus ->
                    statusManager.notifyComponentStatus(
                        VehicleComponent(
                            type = controlFlag.toCommandType().toVehicleComponentType(),
                            state = componentStatus
                        )
                    )
                }
            }
        }

    }

    override fun onBatteryInfo(macAddress: String, command: BatteryNotifyCommand) {
        if (!addresses.contains(macAddress)) {
            return
        }

        command.scooterBatteriesInfo?.let { scooterBatteriesInfo ->
            batteryInfoManager.notifyBatteryInfoChanged(macAddress, scooterBatteriesInfo)
        }
    }

    override fun onCcuStatus(macAddress: String, command: CcuStatusNotifyCommand) {
        if (!addresses.contains(macAddress)) {
            return
        }

        // Component statuses are published before the overall CCU state. Either part may be
        // absent, and then it is skipped.
        command.scooterControlStatusOverview?.let { scooterControlStatusOverview ->
            notifyComponentStatuses(scooterControlStatusOverview)
        }

        command.ccuSystemState?.let { ccuSystemState ->
            statusManager.notifyCcuState(ccuSystemState.toCcuState())
        }
    }

    override fun onDeviceCapability(macAddress: String, command: DeviceCapabilityCommand) {
        if (!addresses.contains(macAddress)) {
            return
        }

        command.controlStatus?.let { controlStatus ->
            notifyComponentStatuses(controlStatus)
        }
    }

    override fun onRssi(event: RssiReadEvent) {
        val address = event.bleAddress
        if (!addresses.contains(address)) {
            return
        }

        // The raw RSSI value is forwarded as read. Any conversion to a distance is left to the
        // distance manager.
        distanceManager.notifyRssi(event.bleAddress, event.rssi)
    }

    override fun onDeviceInfo(macAddress: String, command: ScooterStatusNotifyCommand) {
        if (!addresses.contains(macAddress)) {
            return
        }
        command.scooterControlStatusOverview?.let { scooterControlStatusOverview ->
            notifyComponentStatuses(scooterControlStatusOverview)
        }


    }

    override fun onTripBegin(macAddress: String, command: TripBeginCommand) {
        if (!addresses.contains(macAddress)) {
            return
        }

        // Component statuses are published first, then the trip start, then the battery info,
        // which is sent only when present.
        command.scooterControlStatusOverview?.let { scooterControlStatusOverview ->
            notifyComponentStatuses(scooterControlStatusOverview)
        }
        tripManager.notifyTripBegin(macAddress, command)
        command.scooterBatteriesInfo?.let { scooterBatteriesInfo ->
            batteryInfoManager.notifyBatteryInfoChanged(macAddress, scooterBatteriesInfo)
        }
    }

    override fun onTripEnd(macAddress: String, command: TripEndCommand) {
        if (!addresses.contains(macAddress)) {
            return
        }

        // Same order as onTripBegin: component statuses, then the trip end, then the optional
        // battery info.
        command.scooterControlStatusOverview?.let { scooterControlStatusOverview ->
            notifyComponentStatuses(scooterControlStatusOverview)
        }
        tripManager.notifyTripEnd(macAddress, command)
        command.scooterBatteriesInfo?.let { scooterBatteriesInfo ->
            batteryInfoManager.notifyBatteryInfoChanged(macAddress, scooterBatteriesInfo)
        }
    }

    /**
     * Returns true only when the address is newly added. For example, addAddress("A") returns
     * true, a second addAddress("A") returns false, and the list still holds "A" once.
     */
    fun addAddress(address: String): Boolean =
        if (!addresses.contains(address)) addresses.add(address) else false

    /**
     * Removing an address that is not registered leaves the list unchanged.
     */
    fun removeAddress(address: String) {
        addresses.remove(address)
    }

    /**
     * The injections above use this Koin, so they always come from the primary instance.
     */
    override fun getKoin(): Koin {
        return CcuHelper.getPrimaryKoin()
    }

    companion object {
        /**
         * The single shared router, which CommandRouterFactory hands out to every caller.
         */
        val instance = CommandRouter()
    }
}
