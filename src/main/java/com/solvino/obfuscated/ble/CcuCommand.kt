/*
 * Splits raw command bytes into a sequence id and a command code, both parsed by CcuHelper, and a
 * payload made of every byte from index 2 on.
 */
package com.solvino.obfuscated.ble

import java.util.Arrays

class CcuCommand(commandData: ByteArray)
{
	var sequenceId: Int = CcuHelper.parseIntValue(commandData, 0x11, 0, 1)
	var commandCode: CommandCode? = CommandCode.fromCode(CcuHelper.parseIntValue(commandData, 0x11, 1, 1))
	var payload: ByteArray = ByteArray(0)
	var commandData: ByteArray = ByteArray(0)

	init
	{
		this.commandData = commandData

		// With 2 or fewer bytes the payload stays empty, while 5 bytes give a 3-byte payload.
		if (commandData.size > 2)
		{
			payload = commandData.copyOfRange(2, commandData.size)
		}
	}

	override fun toString(): String {
		return "CCUCommand(sequenceId=$sequenceId, commandCode=$commandCode, payload=${Arrays.toString(payload)}, commandData=${Arrays.toString(commandData)})"
	}
}
