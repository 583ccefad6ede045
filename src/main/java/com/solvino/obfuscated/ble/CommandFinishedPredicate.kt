/*
 * Rx predicate that is true only for control responses in state CCU_FINISH_COMMAND.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandState
import com.solvino.ccu.data.model.VehicleControlResponse
import io.reactivex.functions.Predicate

class CommandFinishedPredicate<T> : Predicate<VehicleControlResponse> {
    companion object {
        /**
         * A single shared instance; test keeps no state, so reuse is fine.
         */
        val instance = CommandFinishedPredicate<Any>()
    }

    override fun test(response: VehicleControlResponse): Boolean =
        response.commandState == CommandState.CCU_FINISH_COMMAND

}
