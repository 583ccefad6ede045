/*
 * Control command handler fixed to the IQ LED control type, carrying whatever control status the
 * caller passes to its constructor.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType

class IqLedControlCommand(private val commandControlStatus: CommandControlStatus) :
        ControlCommandHandler() {
    override fun getControlStatus(): CommandControlStatus {
        return commandControlStatus
    }

    override fun getControlType(): CommandType {
        return CommandType.CTRL_IQ_LED
    }

}
