package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class ScopedFactory : (Scope, DefinitionParameters) -> TaskQueue {

    /**
     * Builds a new TaskQueue on each call and ignores scope and parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TaskQueue =
        TaskQueue()

    companion object {
        val instance = ScopedFactory()
    }

}
