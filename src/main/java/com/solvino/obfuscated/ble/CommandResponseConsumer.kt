/*
 * Checks a vehicle-control response inside an Rx chain. The response is always passed, with the
 * command history, to NetworkCommandReporter. Any state other than SERVER_RECEIVE is also reported
 * as an error with the failure reason and then rethrown, so the stream fails.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandState
import com.solvino.ccu.data.model.CommandType
import com.solvino.ccu.data.model.VehicleControlResponse
import io.reactivex.functions.Consumer

class CommandResponseConsumer(
	private val commands: MutableList<CommandProcessingHistory>,
	private val commandType: CommandType,
	private val controlStatus: CommandControlStatus
) : Consumer<Any> {
	override fun accept(t: Any) {
		// Any value that is not a VehicleControlResponse makes this cast throw ClassCastException.
		val response: VehicleControlResponse = t as VehicleControlResponse
		NetworkCommandReporter.addResponse(commands, response)
		if (response.commandState != CommandState.SERVER_RECEIVE) {
			val throwable = Throwable(response.failureReason.toString())
			NetworkCommandReporter.reportError(
				response.tid ?: "",
				commandType,
				controlStatus,
				commands,
				throwable
			)
			throw throwable
		}
	}
}
