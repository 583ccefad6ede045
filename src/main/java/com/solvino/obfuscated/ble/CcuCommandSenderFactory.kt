/*
 * Koin definition function that builds a CcuCommandSender from the first definition parameter,
 * which callers must pass as a String.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CcuCommandSenderFactory : (Scope, DefinitionParameters) -> CcuCommandSender {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CcuCommandSender {
        val gattOperator = parameters.component1<String>()

        return CcuCommandSender(gattOperator)
    }

}
