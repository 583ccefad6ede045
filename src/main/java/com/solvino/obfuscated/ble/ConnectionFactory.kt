/*
 * Builds a Koin connection from two definition parameters: the MAC address and a flag that selects
 * the L3-authenticated variant.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConnectionFactory : Function2<Scope, DefinitionParameters, CcuBleCommandManager> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CcuBleCommandManager {
        val mac = parameters.component1<String>()
        // A true flag yields L3AuthBleConnection, and false yields the plain manager.
        return if (parameters.component2<Boolean>()) {
            L3AuthBleConnection(mac)
        } else {
            CcuBleCommandManager(mac)
        }
    }

}
