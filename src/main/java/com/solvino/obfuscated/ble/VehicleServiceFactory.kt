package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VehicleServiceFactory : (Scope, DefinitionParameters) -> VehicleEventService {
    /**
     * Returns a new VehicleEventService on each call. The scope and parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VehicleEventService {
        return VehicleEventService()
    }
}
