package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ControlCommandDispatcherFactory : Function2<Scope, DefinitionParameters, ControlCommandDispatcher<ControlRequest, CommandControl>> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ControlCommandDispatcher<ControlRequest, CommandControl> {
        // Builds a new ControlCommandDispatcher on each call, using the TaskQueue from the same scope.
        return ControlCommandDispatcher(
            scope.get<TaskQueue<ControlRequest, CommandControl>>()
        )
    }
}
