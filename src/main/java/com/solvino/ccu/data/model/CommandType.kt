/*
 * Identifies the vehicle function a command targets and links it to a BLE ControlFlag and to a
 * VehicleComponentType. The link to the component type is defined on the VehicleComponentType side
 * through its commandType property.
 */
package com.solvino.ccu.data.model

import com.solvino.obfuscated.ble.ControlFlag
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CommandType {
    CTRL_CANCEL_ALL,
    CTRL_SCOOTER_IGN,
    CTRL_SEAT_OPEN,
    CTRL_WINKER,
    CTRL_HEADLIGHT,
    CTRL_HANDLE,
    CTRL_FUEL_CAP,
    CTRL_SCOOTER_BMS,
    CTRL_BATT_BAY,
    CTRL_IQ_LED,

    UNKNOWN;

    /**
     * Returns a nullable value because UNKNOWN has no flag, so callers must handle null before
     * sending.
     */
    fun toBleControlType(): ControlFlag? =
        when (this) {
            CTRL_CANCEL_ALL -> ControlFlag.CTRL_CANCEL_ALL
            CTRL_SCOOTER_IGN -> ControlFlag.CTRL_SCOOTER_IGN
            CTRL_SEAT_OPEN -> ControlFlag.CTRL_SEAT_OPEN
            CTRL_WINKER -> ControlFlag.CTRL_WINKER
            CTRL_HEADLIGHT -> ControlFlag.CTRL_HEADLIGHT
            CTRL_HANDLE -> ControlFlag.CTRL_HANDLE
            CTRL_FUEL_CAP -> ControlFlag.CTRL_FUEL_CAP
            CTRL_SCOOTER_BMS -> ControlFlag.CTRL_SCOOTER_BMS
            CTRL_BATT_BAY -> ControlFlag.CTRL_BATT_BAY
            CTRL_IQ_LED -> ControlFlag.CTRL_IQ_LED
            UNKNOWN -> null
        }

    /**
     *  連結 vehicle component
     */
    fun toVehicleComponentType(): VehicleComponentType {
        // Scans every component type in declaration order. find keeps the first match, so if two
        // types share this command, the earlier one wins. No match gives UNKNOWN.
        return VehicleComponentType.values().find { it.commandType == this } ?: VehicleComponentType.UNKNOWN
    }
}
