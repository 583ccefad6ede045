/*
 * Koin definition function that creates an OkHttp logging interceptor writing through
 * OkHttpLogger.INSTANCE at BASIC level, which logs request and response lines only.
 */
package com.solvino.obfuscated.ble

import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HttpLoggerFactory : (Scope, DefinitionParameters) -> HttpLoggingInterceptor {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): HttpLoggingInterceptor {
        return HttpLoggingInterceptor(OkHttpLogger.INSTANCE).apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
    }
}
