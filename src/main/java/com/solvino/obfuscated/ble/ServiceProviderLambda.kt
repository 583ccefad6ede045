package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServiceProviderLambda : Function2<Scope, DefinitionParameters, CommandDispatcher2<ControlRequest, CommandControl>> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CommandDispatcher2<ControlRequest, CommandControl> {
        // Builds a new CommandDispatcher2 on each call, using the TaskQueue from the same scope.
        return CommandDispatcher2(
            scope.get<TaskQueue<ControlRequest, CommandControl>>()
        )
    }
}
