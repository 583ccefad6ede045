/*
 * Koin definition function that creates a new VehicleEventRepository on each call and ignores the
 * scope and parameters.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EventRepositoryFactory : Function2<Scope, DefinitionParameters, VehicleEventRepository> {
	override fun invoke(scope: Scope, params: DefinitionParameters): VehicleEventRepository {
		return VehicleEventRepository()
	}
}
