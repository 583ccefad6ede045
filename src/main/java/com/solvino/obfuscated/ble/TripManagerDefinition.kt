/*
 * Koin definition that builds TripManagerImpl from two dependencies. The VehicleRepository comes
 * through CcuUtils.getFromScope with no qualifier or parameters. The second argument is resolved
 * from the scope by its inferred type.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.control.trip.TripManagerImpl
import com.solvino.ccu.data.repository.VehicleRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TripManagerDefinition: (Scope, DefinitionParameters) -> TripManagerImpl {
    override fun invoke(scope: Scope, paramsHold: DefinitionParameters): TripManagerImpl {
        return TripManagerImpl(
            CcuUtils.getFromScope(scope, paramsHold, VehicleRepository::class.java, null, null) as VehicleRepository,
            scope.get()
        )
    }
}
