/*
 * Pairs a command type with a control status as a dispatcher command factory, adding no overrides.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControl
import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType

class CommandKey(val type: CommandType, val status: CommandControlStatus) : ControlCommandDispatcher.CommandFactory<ControlRequest, CommandControl> {

}
