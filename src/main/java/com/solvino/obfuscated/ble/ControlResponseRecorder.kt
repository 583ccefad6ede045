/*
 * Rx consumer that passes each control response to NetworkCommandReporter together with the
 * pending-command list, then throws when the state is a failure.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandState
import com.solvino.ccu.data.model.FailureReason
import com.solvino.ccu.data.model.VehicleControlResponse
import io.reactivex.functions.Consumer

class ControlResponseRecorder<T> (
    private val pendingCommands: MutableList<CommandProcessingHistory>
) : Consumer<VehicleControlResponse> {

    override fun accept(response: VehicleControlResponse) {
        NetworkCommandReporter.addResponse(pendingCommands, response)
        // Recording comes first, so failed responses are added before the exception is thrown.
        if (response.commandState == CommandState.COMM_SERVER_FAILS_TO_RECEIVE
            || response.commandState == CommandState.CCU_FAILS_TO_RECEIVE
            || response.commandState == CommandState.CCU_FAILS_TO_EXECUTE_COMMAND) {
            // A TIME_OUT reason throws TaskException, any other reason CommandException; both
            // carry the tid, or an empty string when it is null.
            if (response.failureReason != FailureReason.TIME_OUT) {
                throw CommandException(response.tid ?: "", response.failureReason.toString())
            } else {
                throw TaskException(response.tid ?: "", response.failureReason.toString())
            }
        }
    }

}
