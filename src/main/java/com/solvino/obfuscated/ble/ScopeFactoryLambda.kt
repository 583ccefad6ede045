package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScopeFactoryLambda : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any {
        // Ignores scope and parameters and returns CcuCommandOperator.taskManager2 as is.
        return CcuCommandOperator.taskManager2
    }
}
