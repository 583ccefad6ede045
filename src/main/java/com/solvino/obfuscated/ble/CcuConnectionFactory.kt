package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that creates a [CcuConnection] from the String passed as the first definition parameter.
 */
class CcuConnectionFactory private constructor(): (Scope, DefinitionParameters) -> CcuConnection {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CcuConnection = parameters.let {
        val (bleAddress: String) = it

        CcuConnection(bleAddress)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every resolution. The private constructor
         * keeps it the only one.
         */
        val instance: CcuConnectionFactory = CcuConnectionFactory()
    }
}
