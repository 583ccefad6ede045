/*
 * Koin definition function that builds a DistanceManagerImpl around the DistanceFromRssiFormula
 * taken from the scope. It ignores any definition parameters passed in.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.control.distance.DistanceFromRssiFormula
import com.solvino.ccu.control.distance.DistanceManagerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DistanceManagerFactory : (Scope, DefinitionParameters) -> DistanceManagerImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DistanceManagerImpl {
        val distanceFromRssi = scope.get<DistanceFromRssiFormula>()
        return DistanceManagerImpl(distanceFromRssi)
    }
}
