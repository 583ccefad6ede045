/*
 * Koin definition function that returns a new BleCcuCommander on each call and ignores the scope
 * and parameters.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BleCcuCommanderFactory : Function2<Scope, DefinitionParameters, BleCcuCommander> {

    override fun invoke(scope: Scope, params: DefinitionParameters): BleCcuCommander {
        return BleCcuCommander()
    }
}
