/*
 * One characteristic write request: the bytes, a task id and an optional listener.
 */
package com.solvino.obfuscated.ble

import java.util.UUID

data class CharacteristicWriteTask(
	val characteristicUUID: UUID,
	val taskId: Int,
	val data: ByteArray,
	val callback: ResultListener?
)
