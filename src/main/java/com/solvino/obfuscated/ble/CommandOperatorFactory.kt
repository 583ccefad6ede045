/*
 * Koin definition function that resolves CommandOperatorInterface to one shared operator object.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.control.service.CommandOperatorInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a Kotlin object, the factory is itself one instance that fits wherever a Koin definition
 * function is expected.
 */
object CommandOperatorFactory : Function2<Scope, DefinitionParameters, CommandOperatorInterface> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CommandOperatorInterface {
        // Ignores scope and parameters and returns the shared CcuCommandOperator.instance.
        return CcuCommandOperator.instance
    }
}
