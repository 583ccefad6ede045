/*
 * Koin factory that builds a CcuBleConnection for the address supplied as the first definition
 * parameter.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class CcuBleConnectionFactory private constructor() : Function2<Scope, DefinitionParameters, CcuBleConnection> {
    companion object {
        val instance = CcuBleConnectionFactory()
    }

    /**
     * The first parameter must be given as a String when the connection is resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CcuBleConnection = CcuBleConnection(
        bleAddress = parameters.component1<String>()
    )
}
