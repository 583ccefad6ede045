/*
 * Control command fixed to the CTRL_SCOOTER_BMS type, carrying whatever control status the caller
 * passes in.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType

class ScooterBmsCommand(private val myControlStatus: CommandControlStatus) : ControlCommandHandler() {
    override fun getControlStatus(): CommandControlStatus {
        return myControlStatus
    }

    override fun getControlType(): CommandType {
        return CommandType.CTRL_SCOOTER_BMS
    }
}
