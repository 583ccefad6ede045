/*
 * Koin definition that ignores its scope and parameters and returns a new BleDataSourceImpl as the
 * VehicleApi on every call.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BleDataSourceDefinition: (Scope, DefinitionParameters) -> VehicleApi {
    override fun invoke(scope: Scope, paramsHold: DefinitionParameters): VehicleApi {
        return BleDataSourceImpl()
    }
}
