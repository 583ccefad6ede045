/*
 * Koin definition that creates a new ConnectivityNetworkStateManager from the scope's Context on
 * each invocation and does not use the passed parameters.
 */
package com.solvino.obfuscated.ble

import android.content.Context

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NetworkStateManagerFactory : (Scope, DefinitionParameters) -> ConnectivityNetworkStateManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConnectivityNetworkStateManager {
        return ConnectivityNetworkStateManager(scope.get<Context>())
    }
}
