package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EmptyDefinition : (Scope, DefinitionParameters) -> VehicleRemoteApi {
    /**
     * Returns a new VehicleRemoteApi on each call. The scope and parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VehicleRemoteApi {
        return VehicleRemoteApi()
    }
}
