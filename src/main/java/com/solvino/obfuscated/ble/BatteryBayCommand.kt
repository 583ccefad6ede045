/*
 * Control handler that always reports CTRL_BATT_BAY as its type and returns the status it was
 * constructed with, unchanged.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType

class BatteryBayCommand(val commandControlStatus: CommandControlStatus): ControlCommandHandler() {

    override fun getControlType(): CommandType {
        return CommandType.CTRL_BATT_BAY
    }

    override fun getControlStatus(): CommandControlStatus {
        return commandControlStatus
    }
}
