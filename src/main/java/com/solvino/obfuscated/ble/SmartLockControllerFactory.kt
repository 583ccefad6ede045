/*
 * Koin definition function that builds a SmartLockControllerImpl from a DistanceManager and a
 * second dependency, both resolved from the given scope; params are not read.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.control.distance.DistanceManager
import com.solvino.ccu.smartlock.SmartLockControllerImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SmartLockControllerFactory : (Scope, DefinitionParameters) -> SmartLockControllerImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): SmartLockControllerImpl {
        return with(scope) {
            SmartLockControllerImpl(
                get<DistanceManager>(),
                get()
            )
        }
    }
}
