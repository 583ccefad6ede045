/*
 * Defines each controllable vehicle component with the command that drives it, its starting
 * status, the statuses VehicleComponent.ifAcceptable will act on, and the control statuses a click
 * can send. It also maps ComponentData readings onto the shared VehicleComponentStatus values, so
 * a reading can be checked against a type's acceptStatus. For example, STATE_HANDLE_LOCK becomes
 * LOCK, which HANDLE accepts, so a callback passed to ifAcceptable runs.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass
import com.solvino.obfuscated.ble.ComponentData

/**
 * The type of the component. (VehicleComponent.type)
 *
 * @property commandType the command to control the component
 * @property defaultStatus default control status of the component
 * @property acceptStatus the component states accepted by [VehicleComponent.ifAcceptable]
 * @property clickStatus the control statuses of the component
 */
@JsonClass(generateAdapter = false)
enum class VehicleComponentType (
    val commandType: CommandType,
    val defaultStatus: VehicleComponentStatus,
    val acceptStatus: List<VehicleComponentStatus>?,
    val clickStatus: List<CommandControlStatus>?
) {
    SCOOTER_IGN(
        commandType = CommandType.CTRL_SCOOTER_IGN,
        defaultStatus = VehicleComponentStatus.OFF,
        acceptStatus = listOf(VehicleComponentStatus.ON, VehicleComponentStatus.OFF),
        clickStatus = listOf(CommandControlStatus.ON, CommandControlStatus.OFF)
    ),
    HEADLIGHT(
        commandType = CommandType.CTRL_HEADLIGHT,
        defaultStatus = VehicleComponentStatus.OFF,
        acceptStatus = listOf(VehicleComponentStatus.ON, VehicleComponentStatus.OFF),
        clickStatus = listOf(CommandControlStatus.ON, CommandControlStatus.OFF)
    ),
    /**
     * Clicks can choose both, left or right, but the only accepted states are ON and OFF. The
     * mapping below has a single STATE_WINKER_ON reading for all of them.
     */
    WINKER(
        commandType = CommandType.CTRL_WINKER,
        defaultStatus = VehicleComponentStatus.OFF,
        acceptStatus = listOf(VehicleComponentStatus.ON, VehicleComponentStatus.OFF),
        clickStatus = listOf(
            CommandControlStatus.BOTH_ON,
            CommandControlStatus.LEFT_ON,
            CommandControlStatus.RIGHT_ON,
            CommandControlStatus.OFF
        )
    ),
    /**
     * Only OPEN can be sent, although both OPEN and CLOSED are accepted states, so closing is not
     * offered as a click for the seat.
     */
    SEAT_OPEN(
        commandType = CommandType.CTRL_SEAT_OPEN,
        defaultStatus = VehicleComponentStatus.CLOSED,
        acceptStatus = listOf(VehicleComponentStatus.OPEN, VehicleComponentStatus.CLOSED),
        clickStatus = listOf(CommandControlStatus.OPEN)
    ),
    /**
     * Starts UNLOCK, unlike the other types, which start OFF or CLOSED.
     */
    HANDLE(
        commandType = CommandType.CTRL_HANDLE,
        defaultStatus = VehicleComponentStatus.UNLOCK,
        acceptStatus = listOf(VehicleComponentStatus.UNLOCK, VehicleComponentStatus.LOCK),
        clickStatus = listOf(CommandControlStatus.UNLOCK, CommandControlStatus.LOCK)
    ),
    /**
     * Like SEAT_OPEN, it can only be opened by click but is accepted as either open or closed.
     */
    FUEL_CAP(
        commandType = CommandType.CTRL_FUEL_CAP,
        defaultStatus = VehicleComponentStatus.CLOSED,
        acceptStatus = listOf(VehicleComponentStatus.OPEN, VehicleComponentStatus.CLOSED),
        clickStatus = listOf(CommandControlStatus.OPEN)
    ),
    /**
     * It can only be switched ON by click, and getActivateComponentTypes leaves it out.
     */
    SCOOTER_BMS(
        commandType = CommandType.CTRL_SCOOTER_BMS,
        defaultStatus = VehicleComponentStatus.OFF,
        acceptStatus = listOf(VehicleComponentStatus.OFF, VehicleComponentStatus.ON),
        clickStatus = listOf(CommandControlStatus.ON)
    ),
    /**
     * Unlike the seat and fuel cap, the battery bay offers both OPEN and CLOSE clicks.
     */
    BATT_BAY(
        commandType = CommandType.CTRL_BATT_BAY,
        defaultStatus = VehicleComponentStatus.CLOSED,
        acceptStatus = listOf(VehicleComponentStatus.OPEN, VehicleComponentStatus.CLOSED),
        clickStatus = listOf(CommandControlStatus.OPEN, CommandControlStatus.CLOSE)
    ),
    /**
     * A null clickStatus means no control statuses are listed for it, though its ON and OFF states
     * are still accepted. getActivateComponentTypes also leaves it out.
     */
    IQ_LED(
        commandType = CommandType.CTRL_IQ_LED,
        defaultStatus = VehicleComponentStatus.OFF,
        acceptStatus = listOf(VehicleComponentStatus.ON, VehicleComponentStatus.OFF),
        clickStatus = null
    ),
    /**
     * A null acceptStatus makes ifAcceptable skip its callback for every state. This type is also
     * what VehicleComponent's no-argument constructor uses.
     */
    UNKNOWN(
        commandType = CommandType.UNKNOWN,
        defaultStatus = VehicleComponentStatus.UNKNOWN,
        acceptStatus = null,
        clickStatus = null
    );

    companion object {
        /**
         * Builds a new list of seven types on each call, in this order, and excludes SCOOTER_BMS,
         * IQ_LED and UNKNOWN.
         */
        fun getActivateComponentTypes(): List<VehicleComponentType> =
            listOf(SCOOTER_IGN, HEADLIGHT, WINKER, SEAT_OPEN, HANDLE, BATT_BAY, FUEL_CAP)
    }
}

/**
 * Each component's own on/off, open/close or lock state becomes one shared status. Any
 * ComponentData not listed here maps to UNKNOWN instead of failing.
 */
fun ComponentData.toVehicleComponentStatus(): VehicleComponentStatus {
    return when (this) {
        ComponentData.STATE_SCOOTER_IGN_OFF,
        ComponentData.STATE_WINKER_OFF,
        ComponentData.STATE_HEADLIGHT_OFF,
        ComponentData.STATE_SCOOTER_BMS_OFF,
        ComponentData.STATE_IQ_LED_OFF -> VehicleComponentStatus.OFF

        ComponentData.STATE_SCOOTER_IGN_ON,
        ComponentData.STATE_WINKER_ON,
        ComponentData.STATE_HEADLIGHT_ON,
        ComponentData.STATE_SCOOTER_BMS_ON,
        ComponentData.STATE_IQ_LED_ON -> VehicleComponentStatus.ON

        ComponentData.STATE_SEAT_CLOSE,
        ComponentData.STATE_FUEL_CAP_CLOSE,
        ComponentData.STATE_BATT_BAY_CLOSE -> VehicleComponentStatus.CLOSED

        ComponentData.STATE_SEAT_OPEN,
        ComponentData.STATE_FUEL_CAP_OPEN,
        ComponentData.STATE_BATT_BAY_OPEN -> VehicleComponentStatus.OPEN

        // In this mapping, handle readings are the only source of LOCK and UNLOCK.
        ComponentData.STATE_HANDLE_UNLOCK -> VehicleComponentStatus.UNLOCK
        ComponentData.STATE_HANDLE_LOCK -> VehicleComponentStatus.LOCK

        else -> VehicleComponentStatus.UNKNOWN
    }
}
