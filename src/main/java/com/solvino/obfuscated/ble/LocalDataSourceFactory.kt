/*
 * A Koin definition that ignores its parameters and builds LocalDataSourceImpl from the
 * LocalVehicleStore and PreferenceCleaner resolved unqualified in the given scope.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocalDataSourceFactory : (Scope, DefinitionParameters) -> LocalDataSourceImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): LocalDataSourceImpl {
        val marker: LocalVehicleStore = scope.get(LocalVehicleStore::class, null, null)
        return LocalDataSourceImpl(
                marker,
                scope.get(PreferenceCleaner::class, null, null)
        )
    }
}
