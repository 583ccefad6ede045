package com.solvino.ccu.data.model

import com.solvino.obfuscated.ble.ControlState

/**
 * Each component's own on/off, open/close or lock state becomes one shared status. Any
 * ControlState not listed here maps to UNKNOWN instead of failing.
 */
fun ControlState.toVehicleComponentStatus(): VehicleComponentStatus {
    return when (this) {
        ControlState.STATE_SCOOTER_IGN_OFF,
        ControlState.STATE_WINKER_OFF,
        ControlState.STATE_HEADLIGHT_OFF,
        ControlState.STATE_SCOOTER_BMS_OFF,
        ControlState.STATE_IQ_LED_OFF -> VehicleComponentStatus.OFF

        ControlState.STATE_SCOOTER_IGN_ON,
        ControlState.STATE_WINKER_ON,
        ControlState.STATE_HEADLIGHT_ON,
        ControlState.STATE_SCOOTER_BMS_ON,
        ControlState.STATE_IQ_LED_ON -> VehicleComponentStatus.ON

        ControlState.STATE_SEAT_CLOSE,
        ControlState.STATE_FUEL_CAP_CLOSE,
        ControlState.STATE_BATT_BAY_CLOSE -> VehicleComponentStatus.CLOSED

        ControlState.STATE_SEAT_OPEN,
        ControlState.STATE_FUEL_CAP_OPEN,
        ControlState.STATE_BATT_BAY_OPEN -> VehicleComponentStatus.OPEN

        // The handle has its own LOCK/UNLOCK values rather than reusing OPEN/CLOSED.
        ControlState.STATE_HANDLE_UNLOCK -> VehicleComponentStatus.UNLOCK
        ControlState.STATE_HANDLE_LOCK -> VehicleComponentStatus.LOCK

        else -> VehicleComponentStatus.UNKNOWN
    }
}
