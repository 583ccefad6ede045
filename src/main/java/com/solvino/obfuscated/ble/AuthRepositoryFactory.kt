/*
 * Koin definition function that builds the auth repository as a CcuAuthRepository, passing it two
 * dependencies resolved from the requesting scope.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.repository.AuthRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AuthRepositoryFactory : Function2<Scope, DefinitionParameters, AuthRepository> {

    override fun invoke(scope: Scope, params: DefinitionParameters): AuthRepository {
        return CcuAuthRepository(scope.get(),
            scope.get())
    }
}
