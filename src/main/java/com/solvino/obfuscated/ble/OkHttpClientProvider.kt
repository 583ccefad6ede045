/*
 * Koin definition that builds an OkHttpClient from the scope's AuthInterceptor and
 * HttpLoggingInterceptor, with 60-second connect, read and write timeouts and retry on connection
 * failure.
 */
package com.solvino.obfuscated.ble

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OkHttpClientProvider : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, params: DefinitionParameters): OkHttpClient {
        val authInterceptor: AuthInterceptor = scope.get()
        val logging: HttpLoggingInterceptor = scope.get()

        // Interceptors run in the order they are added, so the logger sees each request after
        // AuthInterceptor has changed it.
        return OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(logging)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }
}
