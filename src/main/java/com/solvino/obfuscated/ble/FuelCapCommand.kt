/*
 * Control handler that always reports CTRL_FUEL_CAP as its type and returns the status it was
 * constructed with, unchanged.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType

class FuelCapCommand(val commandControlStatus: CommandControlStatus): ControlCommandHandler() {

    override fun getControlType(): CommandType {
        return CommandType.CTRL_FUEL_CAP
    }

    override fun getControlStatus(): CommandControlStatus {
        return commandControlStatus
    }
}
