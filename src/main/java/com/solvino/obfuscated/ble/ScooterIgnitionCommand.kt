/*
 * Fixes the control type to CTRL_SCOOTER_IGN and hands the caller's status to
 * ControlCommandHandler through its overrides.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType

internal class ScooterIgnitionCommand(private val controlStatus: CommandControlStatus) : ControlCommandHandler() {
    override fun getControlStatus() = controlStatus
    override fun getControlType() = CommandType.CTRL_SCOOTER_IGN
}
