package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CcuConnectionRegistryFactory : (Scope, DefinitionParameters) -> CcuConnectionRegistry {

    override fun invoke(scope: Scope, params: DefinitionParameters): CcuConnectionRegistry {
        // A new registry is built on each call, using KoinState.started as read at that moment.
        return CcuConnectionRegistry(KoinState.started)
    }
}
