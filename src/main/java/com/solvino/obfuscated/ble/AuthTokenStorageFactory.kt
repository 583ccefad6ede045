/*
 * Builds an AuthTokenStorage for a Koin definition from the scope's Android context and ignores
 * any definition parameters.
 */
package com.solvino.obfuscated.ble

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AuthTokenStorageFactory : Function2<Scope, DefinitionParameters, AuthTokenStorage> {
	override fun invoke(scope: Scope, params: DefinitionParameters): AuthTokenStorage {
		return AuthTokenStorage(scope.androidContext())
	}
}
