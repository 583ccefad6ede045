/*
 * Control command for the handle: fixed type CTRL_HANDLE with the status given at construction, as
 * built by the dispatcher.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType

class HandleCommand(
    private val commandControlStatus: CommandControlStatus
) : ControlCommandHandler() {

    override fun getControlType() = CommandType.CTRL_HANDLE

    override fun getControlStatus() = commandControlStatus
}
