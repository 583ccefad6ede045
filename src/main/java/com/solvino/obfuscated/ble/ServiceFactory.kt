package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServiceFactory : Function2<Scope, DefinitionParameters, AuthenticationRepository> {

    override fun invoke(scope: Scope, params: DefinitionParameters): AuthenticationRepository {
        // Both constructor arguments are resolved by type from the calling scope at creation time.
        return AuthenticationRepositoryImpl(scope.get(),
            scope.get())
    }
}
