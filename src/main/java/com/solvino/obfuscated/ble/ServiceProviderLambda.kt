package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServiceProviderLambda : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any {
        // Builds a new CommandDispatcher2 on each call, using the TaskQueue from the same scope.
        return CommandDispatcher2(
            scope.get<TaskQueue>()
        )
    }
}
