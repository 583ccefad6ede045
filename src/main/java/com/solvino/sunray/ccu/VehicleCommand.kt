/*
 * Pairs each vehicle command with the component it targets and the control status to apply, so one
 * enum value carries both halves of a control request.
 */
package com.solvino.sunray.ccu

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.VehicleComponentType

enum class VehicleCommand(val componentType: VehicleComponentType,
                          val controlStatus: CommandControlStatus)
{
    COMMAND_KEY_UNLOCK(VehicleComponentType.HANDLE, CommandControlStatus.UNLOCK),
    COMMAND_KEY_LOCK(VehicleComponentType.HANDLE, CommandControlStatus.LOCK),
    /**
     * Key on and off act on the ignition component, while key lock and unlock act on the handle.
     */
    COMMAND_KEY_ON(VehicleComponentType.SCOOTER_IGN, CommandControlStatus.ON),
    COMMAND_KEY_OFF(VehicleComponentType.SCOOTER_IGN, CommandControlStatus.OFF),
    /**
     * Flashing the winkers uses BOTH_ON, the only entry here with that status.
     */
    COMMAND_WINKER_FLASHING(VehicleComponentType.WINKER, CommandControlStatus.BOTH_ON),
    COMMAND_HEADLIGHT_OPEN(VehicleComponentType.HEADLIGHT, CommandControlStatus.ON),
    COMMAND_HEADLIGHT_CLOSE(VehicleComponentType.HEADLIGHT, CommandControlStatus.OFF),
    COMMAND_SEAT_OPEN(VehicleComponentType.SEAT_OPEN, CommandControlStatus.OPEN)
}
