/*
 * Input command whose payload length is fixed at 1, both as the expected length and as the
 * minimum.
 */
package com.solvino.obfuscated.ble

class ConstantCommand(commandId: CommandCode, sequenceId: Int) : CcuBleInputCommand(commandId, sequenceId) {
	override fun getPayloadLength(): Int {
		return 0x01
	}
	override fun getPayloadLengthMin(): Int {
		return 0x01
	}
}
