/*
 * Koin definition function that ignores its scope and parameters and returns a new CcuGattProfile
 * on every invocation.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GattProfileFactory : (Scope, DefinitionParameters) -> CcuGattProfile {
    override fun invoke(scope: Scope, params: DefinitionParameters): CcuGattProfile {
        return CcuGattProfile()
    }

}
