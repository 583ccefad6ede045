/*
 * Koin definition function that wraps the scope's VehicleService in a RemoteDataSourceImpl and
 * ignores the definition parameters.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RemoteDataSourceFactory : (Scope, DefinitionParameters) -> RemoteDataSourceImpl
{
	override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteDataSourceImpl
	{
		val service = scope.get<VehicleService>()
		return RemoteDataSourceImpl(service)
	}
}
