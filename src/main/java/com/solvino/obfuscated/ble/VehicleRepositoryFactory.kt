/*
 * Koin definition function building a CcuVehicleRepository from one dependency resolved in the
 * given scope, its type taken from the constructor; params are ignored.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VehicleRepositoryFactory : (Scope, DefinitionParameters) -> CcuVehicleRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): CcuVehicleRepository {
        return with(scope) {
            CcuVehicleRepository(
                get()
            )
        }
    }
}
