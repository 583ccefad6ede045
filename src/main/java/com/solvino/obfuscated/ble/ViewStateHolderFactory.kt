package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Ignores scope and parameters and builds the holder with ViewStateHolder.create().
 */
object ViewStateHolderFactory : (Scope, DefinitionParameters) -> ViewStateHolder {
    override fun invoke(_scope: Scope, _params: DefinitionParameters): ViewStateHolder {
        return ViewStateHolder.create()
    }
}
