/*
 * One characteristic read request with its task id and an optional listener.
 */
package com.solvino.obfuscated.ble

import java.util.UUID

data class CharacteristicReadTask(
	var characteristicUUID: UUID,
	var taskId: Int,
	val callback: ResultListener?,
)
