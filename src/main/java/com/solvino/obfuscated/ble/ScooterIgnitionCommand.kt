package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType

/**
 * The control type is fixed to scooter ignition. Only the status comes from the caller.
 */
internal class ScooterIgnitionCommand2(override val controlStatus: CommandControlStatus) : ControlCommandHandler() {
    override val controlType = CommandType.CTRL_SCOOTER_IGN
}
