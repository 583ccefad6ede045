/*
 * Builds a BleConnection for Koin from the scope's Context and two positional parameters, which
 * must be passed in this order: address, then profile.
 */
package com.solvino.obfuscated.ble

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BleConnectionFactory : (Scope, DefinitionParameters) -> BleConnection {
	override fun invoke(scope: Scope, parameters: DefinitionParameters): BleConnection {
		val (address: String, marker: CcuGattProfile) = parameters
		val context = scope.get<Context>()
		return BleConnection(context, address, marker)
	}
}
