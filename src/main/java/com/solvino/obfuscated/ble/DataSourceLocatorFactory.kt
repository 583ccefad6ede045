/*
 * Koin definition function that creates a new RemoteLocalDataSourceLocator on each invocation,
 * taking nothing from scope or parameters.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DataSourceLocatorFactory : Function2<Scope, DefinitionParameters, RemoteLocalDataSourceLocator> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteLocalDataSourceLocator {
        return RemoteLocalDataSourceLocator()
    }
}
