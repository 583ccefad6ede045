/*
 * Control command that always reports type CTRL_SEAT_OPEN and returns the status given at
 * construction as its control status.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType

class SeatOpenCommand(
    val commandControlStatus: CommandControlStatus
) : ControlCommandHandler() {

    override fun getControlStatus() = commandControlStatus

    override fun getControlType(): CommandType {
        return CommandType.CTRL_SEAT_OPEN
    }
}
