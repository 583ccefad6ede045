/*
 * Koin definition factory that ignores the scope and parameters and constructs a fresh
 * AuthInterceptor on every call, exposed as one shared factory instance.
 */
package com.solvino.obfuscated.ble

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class AuthInterceptorFactory private constructor() : Function2<Scope, DefinitionParameters, AuthInterceptor> {
    companion object {
        val instance = AuthInterceptorFactory()
    }

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthInterceptor = AuthInterceptor()
}
