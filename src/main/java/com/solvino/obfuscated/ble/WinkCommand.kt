/*
 * A control command of type CTRL_WINKER whose status is fixed at construction and returned
 * unchanged by getControlStatus.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType

// 转向灯控制命令
class WinkCommand(val status: CommandControlStatus) : ControlCommandHandler() {
	override fun getControlStatus(): CommandControlStatus = status

	override fun getControlType(): CommandType = CommandType.CTRL_WINKER

}
